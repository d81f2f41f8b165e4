/*
 * Shows the signed-in user's followed users as a paged list with pull-to-refresh and load-more,
 * and removes a row when an unfollow event arrives. Refresh and load-more both go through
 * loadData, which keeps the page number and fetches through UserPresent using the profile id from
 * UserSharePreferences. The success callback either replaces or appends to the one shared list and
 * notifies the adapter. Every outcome ends by closing the header or footer with a label.
 * FollowEvent posts reach followState, which asks the server to unfollow and then drops the
 * matching row.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.XingBoResponseHandler;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserFollowBean;
import net.lanlemex.news.eventbus.FollowEvent;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.adapter.UserAttentionAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAttentionActivity extends BaseActivity implements SwipeItemClickListener {

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based page of the last request. It is reset to 1 on refresh and raised by one for each
     * load-more, then sent as a string along with pagesize.
     */
    private int page = 1;
    private int pagesize = 10;

    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;

    private UserAttentionAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Backing rows for the adapter. Every update changes this one object in place (clear, addAll,
     * remove) rather than assigning a new list.
     */
    List<UserFollowBean.ItemsBean>  list;

    @Override
    public int setLayoutID() {
        return R.layout.activity_user_attention;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy, so events stop arriving once the screen is
        // destroyed.
        EventBus.getDefault().register(mContext);
        initToolbar();
        initRefreshLayout();
    }

    @Override
    public void initData() {
        // The list and adapter must exist before loadData runs, because its callback writes into
        // list and notifies mAdapter.
        list = new ArrayList<>();
        mAdapter = new UserAttentionAdapter(this, list);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // The first load goes through the refresh path, so it starts at page 1 and replaces the
        // rows.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * 设置订阅者
     * 可以取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followState(FollowEvent followEvent){
        // With ThreadMode.MAIN the event is handled on the main thread. The event's uid later
        // picks the row to remove once the server agrees.
        cancelFollow(followEvent.getUid(),followEvent.getPosition());
    }
    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(mContext);
        refreshFooter = new InfoClassicsFooter(mContext);

        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);

        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                // With no network the refresh closes at once as failed and no request is sent. The
                // load-more listener below has no such check and always calls loadData.
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false,"没有网络");
                } else {
                    KLog.d("onRefresh ");
                    loadData(true);
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
    }

    /**
     * 加载数据
     * 请求我的关注列表.
     */
    private void loadData(final boolean isRefresh) {

        // Example: a refresh sets page to 1, then two load-mores ask for pages 2 and 3.
        if (isRefresh) {
            page = 1;
        } else {
            ++page;
        }

        UserPresent.getUserFollowList(mContext, UserSharePreferences.getProFile(mContext).getId(), page + "",
                pagesize + "", new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        KLog.e("errcode:" + errCode, "msg: " + msg);
                        ToastUtils.show(msg);
                        KLog.e("errcode:" + errCode + "msg: " + msg);
                        if (isRefresh) {
                            // Code 153 gets the no-network label and any other code gets the
                            // generic failure label, so the header or footer shows why it stopped.
                            if (errCode == 153) {
                                finishRefresh(false,"没有网络");
                            }else{
                                finishRefresh(false,"刷新失败");
                            }
                        } else {
                            // The next load-more asks for the same page again.
                            page--;
                            if (errCode == 153) {
                                finishLoadmore(false,"没有网络");
                            }else{
                                finishLoadmore(false,"加载失败");
                            }
                        }
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        KLog.e("zhehiswodeshoucang==" + response);
                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                        // The follow list arrives as a string payload inside the response bean;
                        // refreshUI or loadMoreData parses it a second time.
                        String contentList = bean.getD();
                        if (isRefresh) {
                            refreshUI(contentList);
                            // 200 is the delay in milliseconds before SmartRefreshLayout closes
                            // the header.
                            finishRefresh(true, 200);
                        } else {
                            String toast = loadMoreData(contentList);
                            // The footer shows the label returned by loadMoreData, either no-more
                            // or load-complete.
                            finishLoadmore(true, toast, 200);
                        }
                    }
                });
    }

    /**
     * 刷新UI
     * 刷新当前列表
     */
    private void refreshUI(String contentList) {
        // An empty payload leaves the current rows untouched, so a refresh that returns nothing
        // keeps the old list.
        if (!TextUtils.isEmpty(contentList)) {
            UserFollowBean userFollowBean = JsonUtil.parseUserFollowBean(contentList);
            List<UserFollowBean.ItemsBean> itemList = userFollowBean.getItems();
            // Clearing before addAll makes a refresh replace the rows instead of appending to
            // them.
            list.clear();
            list.addAll(itemList);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载更多数据
     * 添加到原列表
     */
    private String loadMoreData(String contentList) {
        String toast;
        // Example: a page of 10 items is appended with the load-complete label. A page of 0 items
        // appends nothing and gets the no-more label. An empty payload skips parsing entirely.
        if (TextUtils.isEmpty(contentList)) {
            toast = "没有更多";
        } else {
            UserFollowBean userFollowBean = JsonUtil.parseUserFollowBean(contentList);
            List<UserFollowBean.ItemsBean> itemList = userFollowBean.getItems();
            if (itemList.size() == 0) {
                toast = "没有更多";
            } else {
                toast = "加载完成";
            }
            list.addAll(itemList);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        return toast;
    }

    /**
     * The failure text is written into the header's failure label before the finish call, so the
     * closing header displays it. On success the label is left as it was.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            refreshHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        if (!isSuccess) {
            refreshHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);

    }

    /**
     * Success path from loadData: closes after the delay without touching any label.
     */
    private void finishRefresh(boolean isSuccess, int delay) {
        refreshLayout.finishRefresh(delay, isSuccess);

    }

    /**
     * Writes the text into the footer's finish or failure label according to the outcome, then
     * closes the footer at once.
     */
    private void finishLoadmore(boolean isSuccess, String toast) {
        if (isSuccess) {
            refreshFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            refreshFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(isSuccess);
    }

    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            refreshFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            refreshFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delay, isSuccess);
    }
    /**
     * The row is removed only after the server confirms, found by its user id, since the list may
     * have changed since the event's position was taken. An error just shows the server's message.
     */
    private void cancelFollow(final String uid, final int position) {
        UserPresent.cancelFollow(mContext, uid, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {

            @Override
            public void phpXiuErr(int errCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                ToastUtils.show("取消关注成功");
                // Only the first row whose id equals uid is removed. If none match, the list is
                // unchanged but the adapter is still notified.
                for (int i = 0; i < list.size(); i++) {
                    if (uid.equals(list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.user_attention, ContextCompat.getColor(this, R.color.black));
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

    @Override public void onItemClick(View itemView, int position) {

    }

    /**
     * Opens this screen from the given activity with no extras; everything it shows is fetched
     * after it starts.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserAttentionActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Created on the first call and reused afterwards, so every call returns the same manager.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(this);
        }
        return mLayoutManager;
    }
}
