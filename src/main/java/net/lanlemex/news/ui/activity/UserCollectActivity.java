/*
 * Shows the user's favourites as a paged pull-to-refresh list and lets the user tick entries and
 * cancel them as favourites. A refresh starts on the first window focus, on a pull, or on a tap on
 * the no-network placeholder. loadData asks the server for page 1 or the next page, and its
 * success callback either replaces list or appends to it before closing the header or footer. The
 * toolbar's right button switches an edit mode in which each row's left marker adds the item to
 * deleteList or removes it. The delete label then sends those ids and, on success, removes the
 * matching rows from list. list is the same instance the adapter draws from, so it is changed in
 * place and followed by notifyDataSetChanged.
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
import net.lanlemex.news.bean.FaveriteBean;
import net.lanlemex.news.bean.UserOptionBaseItemBean;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.adapter.BatchRemoveAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

public class UserCollectActivity extends BaseActivity {
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;

    @BindView(R.id.rv_sub_information)
    RecyclerView rvSubInformation;

    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;
    /**
     * Page to request next. It starts at 1, is reset to 1 on refresh and is sent as a string along
     * with pagesize.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Created once in initView and handed to the adapter, so it is only mutated in place and never
     * reassigned.
     */
    List<UserOptionBaseItemBean> list;
    BatchRemoveAdapter multipleItemAdapter;
    /**
     * Limits the automatic refresh to the first time the window gains focus.
     */
    boolean isFirst = true;
    /**
     * Items ticked in edit mode. They are the same objects as in list, and the delete label shows
     * their count.
     */
    List<UserOptionBaseItemBean> deleteList;

    @BindView(R.id.tv_delete_num)
    TextView tvDeleteNum;

    @BindView(R.id.rll_delete_num)
    RelativeLayout rllDeleteNum;
    /**
     * True while edit mode is on; onRightClick reads it to decide which way to switch.
     */
    private boolean isDelete;
    /**
     * Counts removals during one delete-success pass and is set back to 0 when the pass ends.
     */
    int deleteNum;
    @BindView(R.id.refresh_layout_live)
    SmartRefreshLayout refreshLayout;
    /**
     * Ids sent in a cancel request, copied from deleteList when the delete label is clicked.
     */
    List<String> fids = new ArrayList<>();
    NoInternetDefaultView noInternetDefaultView;

    @Override
    public int setLayoutID() {
        return R.layout.activity_user_collect;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KLog.e("wefrwe==" + AppContext.getInstance().categoryLoadBean.isTopCategoryLoad());
        // Only the first focus gain triggers a refresh, so coming back to this screen later does
        // not reload it.
        if (hasFocus && isFirst) {
            refreshLayout.autoRefresh(0);
            isFirst = false;
        }
    }

    @Override
    public void initView() {
        initToolbar();
        showStatusBar();
        list = new ArrayList<>();
        deleteList = new ArrayList<>();

        // The adapter receives the list instance itself, so list must exist before this line.
        multipleItemAdapter = new BatchRemoveAdapter(this, list);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvSubInformation.setLayoutManager(manager);
        rvSubInformation.setAdapter(multipleItemAdapter);
        multipleItemAdapter.bindToRecyclerView(rvSubInformation);
        initRefreshLayout();
        initDefaultView();
        initListener();
    }

    private void initDefaultView() {
        noInternetDefaultView = new NoInternetDefaultView(this);
        noInternetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the placeholder retries by starting a refresh with no delay.
                refreshLayout.autoRefresh(0);
            }
        });
    }

    private void showStatusBar() {
        // Keeps the status bar visible with dark icons on white and lets content fit the system
        // windows.
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initData() {

    }

    private void initRefreshLayout() {
        this.refreshHeader = new ClassicsHeader(this.mContext);
        this.refreshFooter = new InfoClassicsFooter(this.mContext);
        RefreshConfig.setDefaultRefreshConfig(this.refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(this.refreshHeader);
        RefreshConfig.setDefaultFooterConfig(this.refreshFooter);
        this.refreshLayout.setRefreshHeader(this.refreshHeader);
        this.refreshLayout.setRefreshFooter(this.refreshFooter);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                // The placeholder is hidden before each attempt. It is shown again only when the
                // device has no network or the server answers with error code 153.
                hideEmptyView();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
                    // Without a connection no request is made and the header closes as failed.
                    finishRefresh(false, "没有网络");
                    showEmptyView();
                } else {
                    KLog.d("onRefresh ");
                    loadData(true);
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced inside loadData, not here.
                loadData(false);
            }
        });
    }

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.user_collect, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_edit, ContextCompat.getColor(this, R.color.black));
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Edit mode can only be switched while the list has items. The right label reads
                // edit while the mode is off and cancel while it is on.
                if (list.size() > 0) {
                    if (isDelete) {
                        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_edit, ContextCompat.getColor(UserCollectActivity.this, R.color.black));
                        closeDelete();
                    } else {
                        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_cancel, ContextCompat.getColor(UserCollectActivity.this, R.color.black));
                        openDelete();
                    }
                }
            }
        });
    }

    private void initListener() {
        multipleItemAdapter.setOnRVItemClickListener(new BatchRemoveAdapter.OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A showtype of "5" opens the entry as a video; any other value opens it as text.
                int urlType= list.get(position).getShowtype().equals("5") ? InfoArticleWithoutSonicActivity.TYPE_VIDEO : InfoArticleWithoutSonicActivity.TYPE_TEXT;
                InfoArticleWithoutSonicActivity.startActivity(mContext, list.get(position).getUrl(),urlType);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        multipleItemAdapter.setOnRVItemLeftClickListener(new BatchRemoveAdapter.OnRVItemLeftClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                KLog.e("sdfsdgdfgdf:" + position, "msg: " + view);
                // Toggles the tapped row. Unticking removes the first deleteList entry with the
                // same id, and ticking appends the item. The label then shows the new size, so
                // ticking two rows gives a count of 2.
                if (list.get(position).isSelect()) {
                    view.setBackgroundResource(R.mipmap.project_select_no);
                    list.get(position).setSelect(false);
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i).getId().equals(list.get(position).getId())) {
                            deleteList.remove(i);
                            break;
                        }
                    }
                    tvDeleteNum.setText("删除(" + deleteList.size() + ")");
                } else {
                    view.setBackgroundResource(R.mipmap.project_select_yes);
                    list.get(position).setSelect(true);
                    deleteList.add(list.get(position));
                    tvDeleteNum.setText("删除(" + deleteList.size() + ")");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // A refresh restarts at page 1, while load-more advances the page before the request, so
        // page names the page being fetched.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // mContext must implement OnRequestErrCallBack, or this cast throws ClassCastException
        // before the request is sent.
        UserPresent.getFaveriteContentListOKGO(this.mContext, "" + page, "" + pagesize, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) this.mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                ToastUtils.show(msg);
                KLog.e("errcode:" + errCode + "msg: " + msg);
                if (isRefresh) {
                    // Error code 153 gets the no-network treatment. On refresh the placeholder is
                    // shown as well, and on load-more only the footer text differs.
                    if (errCode==153){
                        showEmptyView();
                        finishRefresh(false, "没有网络");
                    }else {
                        finishRefresh(false, "刷新失败");
                    }
                } else {
                    // Undoes the increment so the next load-more asks for the same page again. For
                    // example, page 3 becomes 4 for the request and returns to 3 on failure.
                    page--;
                    if (errCode==153){
                        finishLoadmore(false, "没有网络");
                    }else {
                        finishLoadmore(false, "加载失败");
                    }
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.e("zhehiswodeshoucang==" + response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                // The payload string holds the favourites JSON and may be empty.
                String contentList = bean.getD();
                if (isRefresh) {
                    // A refresh leaves edit mode and resets the right button before replacing the
                    // rows, so no selection points at rows that are gone.
                    closeDelete();
                    multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_edit, ContextCompat.getColor(mContext, R.color.black));
                    refreshUI(contentList);
                    // On success no header text is needed, so the overload without text is used
                    // with a 200 ms delay.
                    finishRefresh(true, 200);
                } else {
                    // Load-more keeps edit mode as it is; the footer text comes from loadMoreData.
                    String toast = loadMoreData(contentList);
                    finishLoadmore(true, toast, 200);
                }
            }
        });
    }

    private void showEmptyView() {
        multipleItemAdapter.isUseEmpty(true);
        multipleItemAdapter.setEmptyView(noInternetDefaultView);
    }

    private void hideEmptyView() {
        multipleItemAdapter.isUseEmpty(false);
    }

    private void refreshUI(String contentList) {
        // An empty payload leaves the current rows untouched; otherwise the whole list is replaced
        // by the parsed items.
        if (!TextUtils.isEmpty(contentList)) {
            FaveriteBean faveriteBean = JsonUtil.parseFaveriteBean(contentList);
            List<FaveriteBean.ItemsBean> itemList = faveriteBean.getItems();
            list.clear();
            list.addAll(itemList);
            if (multipleItemAdapter != null) {
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
    }

    private String loadMoreData(String contentList) {
        String toast;
        // Both an empty payload and an empty items list give the no-more text. A non-empty page
        // gives the loaded text and is appended.
        if (TextUtils.isEmpty(contentList)) {
            toast = "没有更多";
        } else {
            FaveriteBean faveriteBean = JsonUtil.parseFaveriteBean(contentList);
            List<FaveriteBean.ItemsBean> itemList = faveriteBean.getItems();
            if (itemList.size() == 0) {
                toast = "没有更多";
            } else {
                toast = "加载完成";
            }
            list.addAll(itemList);
            if (multipleItemAdapter != null) {
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
        return toast;
    }

    private void finishRefresh(boolean isSuccess, String toast) {
        // The failure text is written to a static field of ClassicsHeader, so every header shares
        // it. It must be set before finishRefresh for the header to show it.
        if (!isSuccess)
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        // Fixed 200 ms delay before the header closes.
        this.refreshLayout.finishRefresh(200, isSuccess);
    }

    private void finishRefresh(boolean isSuccess, String toast,int delay) {
        if (!isSuccess)
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        this.refreshLayout.finishRefresh(delay, isSuccess);
    }

    private void finishRefresh(boolean isSuccess, int delay) {
        this.refreshLayout.finishRefresh(delay, isSuccess);
    }

    private void finishLoadmore(boolean isSuccess, String toast) {
        // Finish and failure texts go to separate static fields shared by every
        // InfoClassicsFooter. Only the one matching isSuccess is overwritten.
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        // No delay argument is given, so the refresh layout's own default timing applies.
        this.refreshLayout.finishLoadmore(isSuccess);
    }

    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        this.refreshLayout.finishLoadmore(delay, isSuccess);
    }

    /**
     * Opens this screen from any activity with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserCollectActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_delete_num)
    public void onViewClicked() {
        // With nothing ticked, no request is sent.
        if (deleteList.size() < 1) {
            return;
        }
        // fids is filled from the selection here and cleared again when the reply comes.
        for (int i = 0; i < deleteList.size(); i++) {
            fids.add(deleteList.get(i).getId());
        }
        UserPresent.cancelFaveriteOKGO(mContext, fids, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("sdfsdfsdaw=" + msg);
                ToastUtils.show(msg);
                // The selection stays; a retry fills fids from it again.
                fids.clear();
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.e("sdfsdfsdaw=" + response);
                // Remove the cancelled items; stop once as many removals as ids were counted
                outer:
                for (int i = 0; i < list.size(); i++) {
                    // Checks whether the id of row i is among fids.
                    for (int j = 0; j < fids.size(); j++) {
                        if (list.get(i).getId().equals(fids.get(j))) {
                            list.remove(i);
                            // Stepping i back keeps the row that slid into index i from being
                            // skipped. Removing b from [a,b,c] at i = 1 moves c to index 1, and
                            // the loop's i++ returns i to 1.
                            i--;
                            deleteNum++;
                            if (deleteNum == fids.size()) {
                                deleteNum = 0;
                                break outer;
                            }
                            // Each row matches at most once, so the inner search stops and the
                            // outer loop moves to the next row.
                            break;
                        }
                    }
                }
                multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_edit, ContextCompat.getColor(UserCollectActivity.this, R.color.black));
                closeDelete();
                // closeDelete notifies the adapter once per remaining row, so it notifies nothing
                // when the list is now empty; this call covers that case.
                if (list.size() < 1) {
                    multipleItemAdapter.notifyDataSetChanged();
                }
                fids.clear();
                deleteNum = 0;
            }
        });
    }

    private void openDelete() {
        // Shows each row's marker and unticks it. The adapter is notified inside the loop, once
        // per row.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShow(true);
            list.get(i).setSelect(false);
            multipleItemAdapter.notifyDataSetChanged();
        }
        rllDeleteNum.setVisibility(View.VISIBLE);
        isDelete = true;
    }

    private void closeDelete() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShow(false);
            list.get(i).setSelect(false);
            multipleItemAdapter.notifyDataSetChanged();
        }
        // Leaving edit mode hides the delete bar and drops the selection and pending ids, so the
        // label returns to a count of 0.
        rllDeleteNum.setVisibility(View.GONE);
        deleteList.clear();
        fids.clear();
        tvDeleteNum.setText("删除(" + deleteList.size() + ")");
        isDelete = false;
    }
}
