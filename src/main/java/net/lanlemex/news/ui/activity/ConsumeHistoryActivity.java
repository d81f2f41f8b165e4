/*
 * Shows the user's consume history as a paged list with pull-to-refresh and load-more. Both
 * gestures on the SmartRefreshLayout go through loadData. loadData posts page and pagesize to the
 * server, then either replaces or appends items in the shared list that the adapter draws. The
 * page counter is shared state: a refresh resets it to 1, a load-more increments it, and a failed
 * load-more rolls it back. The first automatic refresh waits until the window gains focus and the
 * app-wide top-category flag is set.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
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
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.ConsumeHistoryBean;
import net.lanlemex.news.ui.adapter.ConsumeHistoryAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

public class ConsumeHistoryActivity extends BaseActivity {

    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Also passed as the request tag to CommonUtil.request.
     */
    private String TAG = "ConsumeHistoryActivity";

    /**
     * Holds the most recently parsed page; it is replaced on every successful response.
     */
    ConsumeHistoryBean consumeBean;
    /**
     * The adapter keeps this exact instance, so updates must mutate it with clear and addAll
     * rather than assign a new list, or the adapter would stop seeing changes.
     */
    List<ConsumeHistoryBean.ItemsBean> list;
    ConsumeHistoryAdapter adapter;
    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;

    /**
     * 1-based. After a refresh page is 1, and two load-mores request 2 and then 3. If the request
     * for 3 fails, page drops back to 2, so the next load-more asks for 3 again.
     */
    private int page = 1;
    private int pagesize = 10;

    /**
     * Launches the screen with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ConsumeHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_consume_history;
    }

    @Override
    public void initView() {
        // list and adapter are created here, before any refresh can fire from
        // onWindowFocusChanged, because the refresh callbacks read list and adapter.
        initToolbar();
        showStatusBar();

        initRefreshLayout();

        consumeBean = new ConsumeHistoryBean();
        list = new ArrayList<>();
        adapter = new ConsumeHistoryAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the status bar visible with dark icons on a white background and lays content out
     * below it.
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
    }

    /**
     * Guards the automatic refresh so it runs at most once per activity instance.
     */
    boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KLog.e("wefrwe==" + AppContext.getInstance().categoryLoadBean.isTopCategoryLoad());

        if (AppContext.getInstance().categoryLoadBean.isTopCategoryLoad()) {
            if (hasFocus) {
                if (isFirst) {
                    refreshLayout.autoRefresh(0);
                    isFirst = false;
                }
            }
        }
    }

    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(mContext);
        refreshFooter = new InfoClassicsFooter(mContext);

        // Default settings are applied to the layout, header and footer before the header and
        // footer are attached.
        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);

        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Uses the app-wide cached network type. With no network, the refresh ends as
                // failed with "no network". The empty-state view appears only when no items are
                // loaded, so items already shown stay visible.
                NetworkUtils.NetworkType currentNetworkType = AppContext.getInstance().networkBean.getNetworkType();
                if (currentNetworkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false, "没有网络");
                    if (list.size() < 1) {
                        noNetDefaultView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noNetDefaultView.setVisibility(View.GONE);
                    KLog.d("onRefresh ");
                    loadData(true);
                }
            }
        });

        // No network check here; a failed load-more is reported back through phpXiuErr.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // page changes before the request is built, so the parameters carry the new value.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        RequestParam param = RequestParam.builder(mContext);
        param.put("page", "" + page);
        param.put("pagesize", "" + pagesize);
        CommonUtil.request(mContext, "http://live.newsportal.example/app/1/getMySendLog", param,
                TAG, new XingBoResponseHandler((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        KLog.e("errcode:" + errCode, "msg: " + msg);
                        ToastUtils.show(msg);
                        KLog.e("errcode:" + errCode + "msg: " + msg);

                        if (isRefresh) {
                            if (errCode == 153) {
                                finishRefresh(false, "没有网络");
                            } else {
                                finishRefresh(false, "刷新失败");
                            }
                        } else {

                            // Undoes the increment from loadData so a retry requests the same
                            // page.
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
                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                        String contentList = bean.getD();
                        String toast;
                        if (isRefresh) {
                            refreshUI(contentList);
                            finishRefresh(true, 200);
                        } else {
                            toast = loadMoreData(contentList);
                            finishLoadmore(true, toast, 200);
                        }
                    }
                });
    }

    /**
     * Replaces the list only when the payload is non-empty; an empty payload leaves the old items
     * on screen.
     */
    private void refreshUI(String contentList) {
        if (!TextUtils.isEmpty(contentList)) {
            consumeBean = JsonUtil.parseConsumeHistoryBean(contentList);
            List<ConsumeHistoryBean.ItemsBean> itemList = consumeBean.getItems();
            list.clear();
            list.addAll(itemList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends one page and returns the footer text. If the payload is empty or has zero items, the
     * text is "no more" and the list is unchanged. Otherwise the text is "load complete".
     */
    private String loadMoreData(String contentList) {
        String toast;
        if (TextUtils.isEmpty(contentList)) {
            toast = "没有更多";
        } else {
            consumeBean = JsonUtil.parseConsumeHistoryBean(contentList);
            List<ConsumeHistoryBean.ItemsBean> itemList = consumeBean.getItems();
            if (itemList.size() == 0) {
                toast = "没有更多";
            } else {
                toast = "加载完成";
            }
            list.addAll(itemList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        return toast;
    }

    /**
     * REFRESH_HEADER_FAILED is static, so the text applies to every ClassicsHeader in the process.
     * It must be set before finishing so the header shows it.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    /**
     * Same as above, but the animation ends after delayed milliseconds.
     */
    private void finishRefresh(boolean isSuccess, String toast, int delayed) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delayed, isSuccess);
    }

    /**
     * Success path only; it leaves the header text untouched.
     */
    private void finishRefresh(boolean isSuccess, int delayed) {
        refreshLayout.finishRefresh(delayed, isSuccess);
    }

    /**
     * Success text goes to REFRESH_FOOTER_FINISH and failure text to REFRESH_FOOTER_FAILED. Both
     * are static fields shared by all InfoClassicsFooter instances.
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
     * Same as above, with a delay in milliseconds before the footer finishes.
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delayed) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delayed, isSuccess);
    }

    /**
     * Black centered title and a back image on the left. A left tap closes the screen; right taps
     * are ignored.
     */
    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.text_user_consume_history,
                ContextCompat.getColor(this, R.color.black));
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
     * Fetches the given page and replaces the list on success. It never touches the page field or
     * the refresh layout's header or footer state.
     */
    private void getConsumeHistory(Context context, int page, int pageSize) {

        RequestParam param = RequestParam.builder(context);
        param.put("page", "" + page);
        param.put("pagesize", "" + pageSize);
        CommonUtil.request(context, "http://live.newsportal.example/app/1/getMySendLog", param,
                TAG, new XingBoResponseHandler((OnRequestErrCallBack) context, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {

                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                        KLog.e("dfgdfgdf===" + TAG + response);

                        consumeBean = JsonUtil.parseConsumeHistoryBean(bean.getD());
                        List<ConsumeHistoryBean.ItemsBean> itemsBeanList = consumeBean.getItems();
                        list.clear();
                        list.addAll(itemsBeanList);
                        adapter.notifyDataSetChanged();
                        KLog.e("dfgdfgdf===" + TAG + consumeBean.getItems());

                    }
                });
    }

    /**
     * Tapping the no-network view starts a refresh, which repeats the network check in onRefresh.
     */
    @OnClick(R.id.no_net_default_view)
    public void onViewClicked() {
        refreshLayout.autoRefresh(0);
    }
}
