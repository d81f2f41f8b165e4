/*
 * Shows the user's recharge history as a paged list inside a pull-to-refresh layout. The first
 * time the window gains focus it starts a refresh. The refresh listener checks connectivity and
 * then either shows the offline placeholder or calls loadData(true), and load-more calls
 * loadData(false). loadData tracks the page counter and sends the page and pagesize parameters. On
 * success it either replaces the shared rechargeItemList (refreshUI) or appends to it
 * (loadMoreData), and the adapter renders that list. It then closes the header or footer animation
 * with a status label. Tapping the offline placeholder starts another refresh.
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
import net.lanlemex.news.bean.RechargeHistoryBean;
import net.lanlemex.news.ui.adapter.RechargeHistoryAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

//充值历史
public class RechargeHistoryActivity extends BaseActivity {
    RechargeHistoryBean rechargeBean;
    /**
     * Passed to the adapter in initView. refreshUI and loadMoreData change this same list object
     * in place and then call notifyDataSetChanged, so the field is never reassigned after that
     * point.
     */
    List<RechargeHistoryBean.RechargeItem> rechargeItemList;
    RechargeHistoryAdapter adapter;


    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;

    /**
     * Kept as fields so the finish methods can write the label text shown when the refresh or
     * load-more animation ends.
     */
    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;

    private String TAG = "RechargeHistoryActivity";
    /**
     * 1-based page index. loadData resets it to 1 on refresh and increments it before a load-more.
     * A failed load-more undoes the increment. For example, after pages 1 and 2 have loaded, a
     * failed request for page 3 leaves the counter at 2, so the next load-more asks for page 3
     * again.
     */
    private int page = 1;
    /**
     * Number of items requested per page; sent unchanged with every request.
     */
    private int pagesize = 10;


    @Override
    public int setLayoutID() {
        return R.layout.activity_recharge_history;
    }

    @Override
    public void initView() {
        initToolbar();
        showStatusBar();
        initRefreshLayout();
        rechargeBean = new RechargeHistoryBean();
        rechargeItemList = new ArrayList<>();

        // The list must exist before the adapter is built, because the adapter is given this
        // reference.
        adapter = new RechargeHistoryAdapter(this, rechargeItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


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

    }

    /**
     * Allows only one automatic refresh. Without it, every regain of focus, such as after a dialog
     * closes, would reload page 1.
     */
    boolean isFirst = true;

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirst) {
            // Starting here instead of in initData waits until the window actually has focus.
            // autoRefresh with a zero delay begins at once and triggers onRefresh.
            refreshLayout.autoRefresh(0);
            isFirst = false;
        }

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
                // Uses the network type held on the application object rather than querying the
                // system at this point.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();

                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false, "没有网络");
                    // The placeholder is only shown over an empty list, so rows that are already
                    // loaded stay visible while offline.
                    if (rechargeItemList.size() < 1) {
                        noNetDefaultView.setVisibility(View.VISIBLE);
                    }

                } else {
                    noNetDefaultView.setVisibility(View.GONE);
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
     * Sends one page request. isRefresh decides both the page number and whether the result
     * replaces or extends the list. On success the header or footer is closed after a 200 ms
     * delay.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        RequestParam param = RequestParam.builder(mContext);
        param.put("page", "" + page);
        param.put("pagesize", "" + pagesize);
        // mContext must implement OnRequestErrCallBack, or this cast throws ClassCastException.
        CommonUtil.request(mContext, "http://live.newsapp.example/app/1/getMyPaylog", param, TAG, new XingBoResponseHandler((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuSuccess(String response) {
                KLog.e("zhehiswodeshoucang==" + response);
                // The envelope's d value carries the inner history JSON. It may be empty, and
                // refreshUI and loadMoreData each handle that case.
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String contentList = bean.getD();
                if (isRefresh) {
                    refreshUI(contentList);
                    // No label is passed on success, so the header keeps its configured finished
                    // text.
                    finishRefresh(true, 200);
                } else {
                    String toast = loadMoreData(contentList);
                    finishLoadmore(true, toast, 200);
                }

            }

            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                ToastUtils.show(msg);
                KLog.e("errcode:" + errCode + "msg: " + msg);
                // Error code 153 selects the same label used by the offline branch of onRefresh.
                // Any other code gets the generic failure label.
                if (isRefresh) {
                    if (errCode == 153) {
                        finishRefresh(false, "没有网络");
                    } else {
                        finishRefresh(false, "刷新失败");
                    }
                } else {
                    // Rolls back the increment made at the top of loadData, so the same page is
                    // requested again on the next load-more.
                    page--;
                    if (errCode == 153) {
                        finishLoadmore(false, "没有网络");
                    } else {
                        finishLoadmore(false, "加载失败");
                    }
                }


            }


        });

    }


    /**
     * Replaces the list with the first page. An empty payload leaves the old rows and the adapter
     * untouched, so a refresh that returns nothing does not blank the screen.
     */
    private void refreshUI(String contentList) {
        if (!TextUtils.isEmpty(contentList)) {
            RechargeHistoryBean rechargeHistoryBean;
            rechargeHistoryBean = JsonUtil.parseRechargeHistoryBean(contentList);

            List<RechargeHistoryBean.RechargeItem> itemList = rechargeHistoryBean.getItems();

            // Clearing and refilling the same list keeps the reference held by the adapter valid.
            rechargeItemList.clear();
            rechargeItemList.addAll(itemList);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Appends one page and returns the footer label. It returns the no-more text when the payload
     * is empty or parses to zero items, and the done text otherwise. For example, an empty string
     * returns no-more without parsing, while a payload with 3 items appends them and returns done.
     */
    private String loadMoreData(String contentList) {
        String toast = "加载完成";
        if (TextUtils.isEmpty(contentList)) {
            toast = "没有更多";
        } else {
            RechargeHistoryBean rechargeHistoryBean;

            rechargeHistoryBean = JsonUtil.parseRechargeHistoryBean(contentList);
            List<RechargeHistoryBean.RechargeItem> itemList = rechargeHistoryBean.getItems();
            if (itemList.size() == 0) {
                toast = "没有更多";
            } else {
                toast = "加载完成";
            }
            rechargeItemList.addAll(itemList);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        return toast;
    }


    /**
     * Only a failure writes the header's failure label, so a success keeps the header's configured
     * text.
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
     * Used on success paths, so no label is written before the header closes.
     */
    private void finishRefresh(boolean isSuccess, int delay) {

        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Writes either the footer's finish label or its failure label, depending on the outcome,
     * before ending load-more at once. The footer then shows the caller's text.
     */
    private void finishLoadmore(boolean isSuccess, String toast) {
        if (isSuccess) {
            refreshFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            refreshFooter.REFRESH_FOOTER_FAILED = toast;
        }

        refreshLayout.finishLoadmore(isSuccess);
    }

    /**
     * Same as the two-argument version, but ends after the given delay in milliseconds. loadData
     * passes 200 on success.
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            refreshFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            refreshFooter.REFRESH_FOOTER_FAILED = toast;
        }

        refreshLayout.finishLoadmore(delay, isSuccess);
    }


    private void getRechargeHistory(Context context, int page, int pageSize) {
        RequestParam param = RequestParam.builder(context);
        param.put("page", "" + page);
        param.put("pagesize", "" + pageSize);
        CommonUtil.request(context, "http://live.newsapp.example/app/1/getMyPaylog", param, TAG, new XingBoResponseHandler((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuSuccess(String response) {
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                KLog.e("dfgdfgdf===" + response);
                RechargeHistoryBean rechargeHistoryBean = JsonUtil.parseRechargeHistoryBean(bean.getD());
                List<RechargeHistoryBean.RechargeItem> netList = rechargeHistoryBean.getItems();
                for (int i = 0; i < 5; i++) {
                    RechargeHistoryBean.RechargeItem item = rechargeHistoryBean.new RechargeItem();
                    item.setOrderno(i + "订单号测试");
                    item.setMoney("" + i * 10);
                    item.setCtime("2017年10月1" + i + "日");
                    netList.add(item);
                }
                rechargeItemList.clear();
                rechargeItemList.addAll(netList);
                adapter.notifyDataSetChanged();
                KLog.e("dfgdfgdf==activity=" + rechargeBean.getItems());
            }

            @Override
            public void phpXiuErr(int errCode, String msg) {

            }


        });
    }


    /**
     * The left edge shows the back image and closes the activity. The right callback stays empty
     * because only the left edge view is set here.
     */
    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.text_user_recharge_history, ContextCompat.getColor(this, R.color.black));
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
     * Launches the screen with no extras, so it needs no input from the caller.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RechargeHistoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Retry from the offline placeholder. It runs the same onRefresh path, which checks
     * connectivity again before loading.
     */
    @OnClick(R.id.no_net_default_view)
    public void onViewClicked() {
        refreshLayout.autoRefresh(0);
    }
}
