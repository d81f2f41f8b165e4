/*
 * Shows the user's blocked-user list in pages and lets rows be unblocked through events. initView
 * registers on EventBus and sets up the toolbar, status bar and refresh layout; initData then
 * binds the list to the adapter and loads page 1. Pull-to-refresh and load-more both go through
 * loadData, whose server callbacks replace or append rows in the shared list and end the header or
 * footer animation with a text written to static label fields. A BlackEvent arriving on the bus
 * calls cancelBlack, which drops the matching row once the server confirms.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.xingbobase.http.XingBoResponseHandler;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserBlackBean;
import net.lanlemex.news.eventbus.BlackEvent;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.adapter.UserBlackListAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing SwipeItemClickListener lets the activity itself be the recycler's item click
 * listener, set in initData.
 */
public class BlackListActivity extends BaseActivity implements SwipeItemClickListener {
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;
    private UserBlackListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Same instance the adapter holds, so it is only cleared and appended to in place after
     * initData; assigning a new list would leave the adapter showing the old one.
     */
    List<UserBlackBean.ItemsBean> list;
    /**
     * 1-based number of the last requested page: set to 1 on refresh and raised by one before each
     * load-more request.
     */
    private int page = 1;
    private int pagesize = 10;

    @Override
    public int setLayoutID() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy with the same object, so followState
        // receives BlackEvent only while this screen exists.
        EventBus.getDefault().register(mContext);
        initToolbar();
        showStatusBar();
        initRefreshLayout();
    }

    private void showStatusBar() {
        mImmersionBar
                .fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        mAdapter = new UserBlackListAdapter(this, list);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // First load of page 1 as soon as the adapter is attached.
        loadData(true);
    }

    /**
     * One-shot flag so only the first gain of window focus starts the automatic refresh.
     */
    boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KLog.e("wefrwe==" + AppContext.getInstance().categoryLoadBean.isTopCategoryLoad());

        if (hasFocus && isFirst) {
            // autoRefresh with no delay plays the header animation and fires the
            // OnRefreshListener, which checks the network before calling loadData(true).
            refreshLayout.autoRefresh(0);
            isFirst = false;
        }
    }

    /**
     * Creates the manager on first call and returns the cached one afterwards.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(this);
        }
        return mLayoutManager;
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, so cancelBlack's callbacks and the list
     * changes start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followState(BlackEvent blackEvent) {
        cancelBlack(blackEvent.getUid(), blackEvent.getPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);

    }

    /**
     * Page arithmetic example: after a refresh page is 1; two load-mores request pages 2 and 3; if
     * page 3 fails, page drops back to 2.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        // Page numbers and page size are sent as strings built by concatenating with an empty
        // string.
        UserPresent.getUserBlackList(mContext, "" + page, "" + pagesize, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                ToastUtils.show(msg);
                KLog.e("errcode:" + errCode + "msg: " + msg);
                // On a failed refresh, error code 153 gets one header text and every other code
                // another; the same split applies to load-more below.
                if (isRefresh) {
                    if (errCode == 153) {
                        finishRefresh(false, "没有网络");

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
                // The response wraps the list payload as a JSON string in its d field, which
                // refreshUI and loadMoreData parse a second time.
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String contentList = bean.getD();
                if (isRefresh) {
                    refreshUI(contentList);
                    // Success needs no failure text, so the overload without text is used, ending
                    // after 200 ms.
                    finishRefresh(true, 200);
                } else {
                    String toast = loadMoreData(contentList);
                    finishLoadmore(true, toast, 200);
                }
            }
        });
    }

    /**
     * Replaces all rows in place with the parsed items; an empty payload leaves the current rows
     * and adapter untouched.
     */
    private void refreshUI(String contentList) {
        if (!TextUtils.isEmpty(contentList)) {
            UserBlackBean userBlackBean = JsonUtil.parseUserBlackBean(contentList);
            List<UserBlackBean.ItemsBean> itemList = userBlackBean.getItems();
            list.clear();
            list.addAll(itemList);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Returns the footer text: an empty payload or zero items gives the no-more text, otherwise
     * the loaded text. Items are appended after existing rows, so 10 rows plus a page of 4 gives
     * 14.
     */
    private String loadMoreData(String contentList) {
        String toast;
        if (TextUtils.isEmpty(contentList)) {
            toast = "没有更多";
        } else {
            UserBlackBean userBlackBean = JsonUtil.parseUserBlackBean(contentList);
            List<UserBlackBean.ItemsBean> itemList = userBlackBean.getItems();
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
     * The failure text goes into a static ClassicsHeader field, shared by every header of that
     * class, before finishing so the header can show it; success leaves the field unchanged.
     */
    private void finishRefresh(boolean isSuccess, String toast) {

        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Success-only overload: no text is written and the header finishes after the given delay.
     */
    private void finishRefresh(boolean isSuccess, int delay) {
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Both outcomes write the given text into static InfoClassicsFooter fields, the finish text on
     * success and the failed text otherwise.
     */
    private void finishLoadmore(boolean isSuccess, String toast) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(isSuccess);
    }

    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delay, isSuccess);
    }

    /**
     * Starts this screen from any context with an intent carrying no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.no_net_default_view)
    public void onViewClicked() {
        refreshLayout.autoRefresh(0);
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    private void initRefreshLayout() {
        // Header and footer are given the shared defaults from RefreshConfig before being attached
        // to the layout.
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
                // The network type is read from the app-wide bean kept by AppContext instead of
                // being queried here.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {//没有网络
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false, "没有网络");
                    // The placeholder appears only when no rows are loaded; existing rows stay
                    // visible otherwise.
                    if (list.size() < 1) {

                        noNetDefaultView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Hidden before the request so a later successful load shows the list instead
                    // of the placeholder.
                    noNetDefaultView.setVisibility(View.GONE);
                    KLog.d("onRefresh ");
                    loadData(true);
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more makes no network check; a failed request is handled in phpXiuErr,
                // which also rolls back the page number.
                loadData(false);
            }
        });
    }


    /**
     * Both are created in initRefreshLayout, which initView calls before initData starts any load.
     */
    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;

    private void initToolbar() {
        // Sets the black title text and a left back image whose click finishes the activity.
        multToolbar.setMidTextView(true, R.string.user_black, ContextCompat.getColor(this, R.color.black));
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

    /**
     * The success callback removes the row by its user id, since the list may have changed since
     * the event's position was taken.
     */
    private void cancelBlack(final String uid, final int position) {
        UserPresent.cancelBlack(mContext, uid, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                ToastUtils.show("取消拉黑成功");
                // Linear search by user id removes only the first matching row; if none matches,
                // the list is unchanged but the adapter is still notified.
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
}
