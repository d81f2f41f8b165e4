/*
 * Shows the signed-in user's own releases as a paged pull-to-refresh list and lets the user mark
 * items for deletion. initView builds the adapter over one shared list and wires the refresh
 * layout, the offline placeholder and the item listeners. initData calls autoRefresh, which runs
 * onRefresh and then loadData(true). loadData asks UniversalReleasePresent for a page and, on
 * success, parses the response's d payload into ReleaseBean items that replace the list on refresh
 * or are appended on load-more. Each request ends through a finishRefresh or finishLoadmore
 * helper, which first writes the status text into static fields of the header or footer class.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.ReleaseBean;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.present.UniversalReleasePresent;
import net.lanlemex.news.ui.adapter.UserReleaseAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

public class UserReleaseActivity extends BaseActivity {

    /**
     * 我的发布列表
     */

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.rv_user_release)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;
    /**
     * One-based page number. loadData sets it to 1 on refresh, raises it before each load-more,
     * and lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Sent as the page size of every request, so each page asks for up to 10 items.
     */
    private int pagesize = 10;
    UserReleaseAdapter userReleaseAdapter;
    NoInternetDefaultView noInternetDefaultView;
    /**
     * The single list shown by the adapter. Refresh, load-more and selection all change this
     * instance in place.
     */
    List<ReleaseBean.ItemsBean> list;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.tv_delete_num)
    TextView tvDeleteNum;
    @BindView(R.id.rll_delete_num)
    RelativeLayout rllDeleteNum;

    /**
     * Status value that marks a release as passed. Only items with this status open as an article
     * when tapped.
     */
    private final int STATUS_CHECK_PASS=99;
    /**
     * 代表是否打开删除
     */
    boolean isDelete;
    /**
     * 代表要删除的项目数
     */
    int deleteNum;
    /**
     * Holds the same ItemsBean objects as list for the items currently selected. Deselection finds
     * the entry by id.
     */
    List<ReleaseBean.ItemsBean> deleteList;

    List<String> fids=new ArrayList<>();

    @Override
    public int setLayoutID() {
        return R.layout.activity_user_release;
    }

    @Override
    public void initView() {
        initToolbar();
        showStatusBar();
        list = new ArrayList<>();
        deleteList=new ArrayList<>();
        // The adapter keeps this same list instance. refreshUI and loadMoreData change its contents
        // rather than replacing it, so notifyDataSetChanged is enough for the adapter to see new
        // items.
        userReleaseAdapter = new UserReleaseAdapter(this, list);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(userReleaseAdapter);
        // Called after setAdapter so the adapter has its RecyclerView before empty views are
        // switched on or off.
        userReleaseAdapter.bindToRecyclerView(recyclerView);

        initRefreshLayout();
        initDefaultView();
        initListener();
    }

    /**
     * White status bar with dark icons. fitsSystemWindows keeps the content below the bar.
     */
    private void showStatusBar() {
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initData() {
        KLog.e("wefrwe=="+ AppContext.getInstance().categoryLoadBean.isTopCategoryLoad());
        // With a zero delay the header starts at once and the refresh listener fires, so the first
        // page loads through the same path as a manual pull.
        refreshLayout.autoRefresh(0);
    }


    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(mContext);
        refreshFooter = new InfoClassicsFooter(mContext);
        // The shared defaults are applied to the layout, header and footer before the header and
        // footer are attached.
        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reads the network type cached in AppContext, so an offline device skips the
                // request and gets no server round trip.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                // Runs on every refresh, so a placeholder from an earlier offline attempt is
                // removed. It comes back only if the device is still offline or the server reports
                // error 153.
                hideEmptyView();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false, "没有网络");
                    showEmptyView();
                } else {
                    KLog.d("onRefresh ");
                    loadData(true);
                }

            }
        });

        // Load-more has no offline check. A network failure reaches phpXiuErr, which also rolls
        // the page back.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });

    }

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.user_release, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

    }

    private void initListener() {

        userReleaseAdapter.setOnRVItemClickListener(new UserReleaseAdapter.OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转
                int status=Integer.parseInt(list.get(position).getStatus());
                // The status string must parse as an int, otherwise the tap throws. 99 opens the
                // article, 0 shows the not-passed toast, 1 to 4 show the in-review toast, and any
                // other value does nothing.
                if(status==STATUS_CHECK_PASS){
                    int type;
                    // Showtype "5" opens the article as TYPE_VIDEO, and every other showtype as
                    // TYPE_TEXT.
                    if(list.get(position).getShowtype().equals("5")){
                        type=InfoArticleWithoutSonicActivity.TYPE_VIDEO;
                    }else {
                        type=InfoArticleWithoutSonicActivity.TYPE_TEXT;
                    }
                    // Opens the item's URL in the article screen with the type chosen above.
                    InfoArticleWithoutSonicActivity.startActivity(mContext,
                            list.get(position).getUrl(), type);
                }else if(status==0){
                    Toast.makeText(mContext,R.string.universal_release_toast_check_not_pass,Toast.LENGTH_SHORT).show();
                }else if(status>=1&&status<=4){
                    Toast.makeText(mContext,R.string.universal_release_toast_checking,Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // A tap on an item's left-side control flips its isSelect flag, swaps that view's
        // background between the selected and unselected images, and keeps deleteList and the
        // counter label in step.
        userReleaseAdapter.setOnRVItemLeftClickListener(new UserReleaseAdapter.OnRVItemLeftClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                KLog.e("sdfsdgdfgdf:"+position,"msg: "+view);

                Toast.makeText(mContext, "onItemleftClick" + position, Toast.LENGTH_SHORT).show();
                //选中该项！
                if (list.get(position).isSelect()) {
                    //变更为未选择
                    view.setBackgroundResource(R.mipmap.project_select_no);
                    list.get(position).setSelect(false);
                    // Deselection matches by id, not by reference, and stops at the first match,
                    // so exactly one entry is removed. Example: select A and then B, giving [A, B]
                    // and a count of 2; deselect A, giving [B] and a count of 1.
                    for (int i = 0; i < deleteList.size(); i++) {
                        if(deleteList.get(i).getId().equals(list.get(position).getId())){
                            deleteList.remove(i);
                            break;
                        }
                    }
                    tvDeleteNum.setText("删除(" + deleteList.size() + ")");
                } else {
                    //变更为选择
                    view.setBackgroundResource(R.mipmap.project_select_yes);
                    list.get(position).setSelect(true);
                    // No duplicate check is needed here, because this branch runs only while the
                    // item's isSelect flag is false.
                    deleteList.add(list.get(position));
                    tvDeleteNum.setText("删除(" + deleteList.size() + ")");

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Switches the adapter to its empty view and sets the no-network placeholder, whose click
     * starts a new refresh.
     */
    private void showEmptyView() {
        userReleaseAdapter.isUseEmpty(true);
        userReleaseAdapter.setEmptyView(noInternetDefaultView);
    }

    private void hideEmptyView() {
        // Turns the empty view off so the list rows show again.
        userReleaseAdapter.isUseEmpty(false);
    }

    /**
     * Universal release list
     * 加载数据
     */
    private void loadData(final boolean isRefresh) {
        // Example: a refresh sets page to 1, and two load-mores raise it to 3. If the third
        // load-more fails, page goes back to 3, so the next try requests page 4 again.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // The page and page size are sent as strings. mContext is cast to OnRequestErrCallBack, so
        // the activity must implement that interface or the cast throws here.
        UniversalReleasePresent.getUniversalReleaseList(page + "", pagesize + "", new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                ToastUtils.show(msg);
                KLog.e("errcode:" + errCode + "msg: " + msg);
                //没有网络errcode=153
                if (isRefresh) {
                    if (errCode == 153) {
                        finishRefresh(false, "没有网络");
                        showEmptyView();
                    } else {
                        finishRefresh(false, "刷新失败");
                    }
                } else {
                    // The next load-more asks for the same page again.
                    page--;
                    if (errCode == 153) {
                        finishLoadmore(false, "没有网络");
                    } else {
                        finishLoadmore(false, "加载失败");
                    }
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.e("zhehiswodeshoucang==" + response);
                // The list comes as a string in the d field of the wrapper, which is parsed a
                // second time into a ReleaseBean.
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String contentList = bean.getD();
                String toast;
                if (isRefresh) {
                    refreshUI(contentList);
                    // On success the header closes after 200 ms. The success text is not changed.
                    finishRefresh(true, 200);
                } else {
                    // loadMoreData appends the items and returns the text the footer shows when it
                    // closes.
                    toast = loadMoreData(contentList);

                    finishLoadmore(true, toast, 200);
                }
            }
        });
    }

    /**
     * Replaces the list in place with the page just fetched. If the payload is empty, the current
     * rows stay and the list is not cleared.
     */
    private void refreshUI(String contentList) {
        if (!TextUtils.isEmpty(contentList)) {
            ReleaseBean releaseBean = JsonUtil.parseReleaseBean(contentList);
            List<ReleaseBean.ItemsBean> itemList = releaseBean.getItems();
            list.clear();
            list.addAll(itemList);
            if (userReleaseAdapter != null) {
                userReleaseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A tap on the placeholder calls autoRefresh, so the retry goes through onRefresh and its
     * network check.
     */
    private void initDefaultView() {
        noInternetDefaultView = new NoInternetDefaultView(this);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh(0);
            }
        };
        noInternetDefaultView.setOnClickListener(onClickListener);
    }


    /**
     * Appends one page and picks the footer text. An empty payload appends nothing and returns the
     * no-more text. An empty item list also returns the no-more text. Load-more itself stays
     * enabled.
     */
    private String loadMoreData(String contentList) {
        String toast;
        if (TextUtils.isEmpty(contentList)) {
            toast = "没有更多";
        } else {
            ReleaseBean releaseBean = JsonUtil.parseReleaseBean(contentList);
            List<ReleaseBean.ItemsBean> itemList = releaseBean.getItems();
            if (itemList.size() == 0) {
                toast = "没有更多";
            } else {
                toast = "加载完成";
            }
            list.addAll(itemList);
            if (userReleaseAdapter != null) {
                userReleaseAdapter.notifyDataSetChanged();
            }
        }
        return toast;
    }

    /**
     * The failure text goes into a static field shared by every ClassicsHeader. It is set before
     * finishRefresh so the closing header shows it. A success leaves the field as it was.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    /**
     * Same as above, but the header closes after the given delay in milliseconds.
     */
    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Used for success, so no header text is written.
     */
    private void finishRefresh(boolean isSuccess, int delay) {
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * The success text goes into REFRESH_FOOTER_FINISH and the failure text into
     * REFRESH_FOOTER_FAILED. Both are static fields of InfoClassicsFooter, so every footer of that
     * class sees them.
     */
    private void finishLoadmore(boolean isSuccess, String toast) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;

        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;

        }
        refreshLayout.finishLoadmore(isSuccess);
    }

    /**
     * Same as above, but the footer closes after the given delay in milliseconds.
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;

        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;

        }
        refreshLayout.finishLoadmore(delay, isSuccess);
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserReleaseActivity.class);
        activity.startActivity(intent);
    }



    /**
     * Enters delete mode. Each item shows its selection control and starts unselected, the delete
     * bar appears, and isDelete is set.
     */
    private void openDelete() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShow(true);
            list.get(i).setSelect(false);
            userReleaseAdapter.notifyDataSetChanged();
        }
        rllDeleteNum.setVisibility(View.VISIBLE);
        isDelete = true;
    }
    /**
     * Leaves delete mode. Controls and selections are reset, deleteList and fids are emptied, the
     * bar is hidden, and the counter text shows 0.
     */
    private void closeDelete() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShow(false);
            list.get(i).setSelect(false);
            userReleaseAdapter.notifyDataSetChanged();
        }
        rllDeleteNum.setVisibility(View.GONE);
        deleteList.clear();
        fids.clear();
        tvDeleteNum.setText("删除(" + deleteList.size() + ")");
        isDelete = false;
    }

    /**
     * Both delete-bar buttons only show a toast and change no data.
     */
    @OnClick({R.id.tv_delete_all, R.id.tv_delete_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_all:
                ToastUtils.show("清空");
                break;
            case R.id.tv_delete_num:
                ToastUtils.show("删除");
                break;
        }
    }
}
