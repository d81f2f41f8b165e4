/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. A refresh first checks
 * the app-wide network state, then resets to page 1 and replaces the list contents. A load-more
 * asks for the next page and appends it. The list is shared by reference with the adapter, and the
 * `page` counter is shared between the two paths. The result text for each finished request is
 * written into static label fields on the header and footer classes just before the refresh layout
 * is told to finish. `initView` must run before `initData`, because the automatic refresh uses the
 * list, the adapter and the listeners set up there.
 */
package net.lanlemex.news.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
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
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.MessageSysListBean;
import net.lanlemex.news.bean.MessageSystem;
import net.lanlemex.news.ui.adapter.MsgSystemAdapter;
import net.lanlemex.news.ui.base.BaseFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;

public class SystemMsgFragment extends BaseFragment implements SwipeItemClickListener{

    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;
    private String TAG = "SystemMsgFragment";
    /**
     * 1-based page number of the last requested page; loadData resets it to 1 on refresh, raises
     * it before a load-more request and lowers it again if that request fails.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Same instance the adapter was built with, so it is only ever changed in place (clear/addAll)
     * and never reassigned; otherwise the adapter would keep showing a stale list.
     */
    List<MessageSystem> list;
    MsgSystemAdapter mAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_system_msg;
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MsgSystemAdapter(mContext, list);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        initRefreshLayout();
    }

    @Override
    public void initData() {
        // Starts a refresh with no delay, which calls the OnRefreshListener installed in
        // initRefreshLayout and so performs the first page load.
        refreshLayout.autoRefresh(0);
    }

    @OnClick(R.id.no_net_default_view)
    public void onViewClicked() {
    }

    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(getActivity());
        refreshFooter = new InfoClassicsFooter(getActivity());
        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only refresh checks connectivity before requesting; load-more goes straight to
                // loadData.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh " + "没有网络");
                    finishRefresh(false, "没有网络");
                    // The no-network placeholder is shown only when nothing has been loaded yet,
                    // so already loaded messages stay visible while offline.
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
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
    }

    /**
     * isRefresh chooses both the page number and how the response is applied: refresh replaces the
     * list via refreshUI, load-more appends via loadMoreData.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            // For example, after pages 1 and 2 have loaded, page is 2 and this load-more requests
            // page 3; on error phpXiuErr sets it back to 2.
            page++;
        }
        RequestParam params = RequestParam.builder(mContext);
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        // The handler casts mContext to OnRequestErrCallBack, so the hosting context must
        // implement that interface or the cast fails at runtime.
        CommonUtil.requestGet(mContext, "http://live.sample-news.example/app/1/getSystemMessages", params, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            // errCode 153 means there is no network
            @Override
            public void phpXiuErr(int errCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                String threadName = Thread.currentThread().getName();
                KLog.e("errcode:" + errCode, "threadName: " + threadName, "msg: " + msg);
                KLog.e("errcode:" + errCode, "msg: " + msg);
                if (isRefresh) {
                    if (errCode == 153) {
                        finishRefresh(false, "没有网络");
                    }else {
                        finishRefresh(false, "刷新失败");
                    }
                } else {
                    // The next load-more asks for the same page again.
                    page--;
                    if (errCode == 153) {
                        finishLoadmore(false, "没有网络");
                    }else {
                        finishLoadmore(false, "加载失败");
                    }
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.d("phpXiuSuccess: " + response);
                // The response envelope is parsed first; its d field carries the JSON of the
                // message page, which is parsed again below.
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String contentList = bean.getD();
                if (isRefresh) {
                    refreshUI(contentList);
                    // Uses the delay-only overload, so the header's failure label is left as it
                    // was on success.
                    finishRefresh(true, 200);
                } else {
                    String toast = loadMoreData(contentList);
                    // The footer's finish label comes from loadMoreData and tells whether more
                    // items arrived.
                    finishLoadmore(true, toast, 200);
                }
            }
        });
    }

    private void refreshUI(String contentList) {
        // An empty payload on refresh leaves the current list and adapter untouched, though the
        // refresh still finishes as successful.
        if (!TextUtils.isEmpty(contentList)) {
            MessageSysListBean bean = JSON.parseObject(contentList, MessageSysListBean.class);
            List<MessageSystem> items = bean.getItems();
            // Clearing first makes a refresh replace the list instead of appending to it.
            list.clear();
            list.addAll(items);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private String loadMoreData(String contentList) {
        String toast;
        // With an empty payload nothing is appended and page keeps its raised value.
        if (TextUtils.isEmpty(contentList)) {
            toast = "没有更多";
        } else {
            MessageSysListBean bean = JSON.parseObject(contentList, MessageSysListBean.class);
            List<MessageSystem> items = bean.getItems();
            // A page with zero items still counts as a successful load but labels the footer with
            // the no-more text; the addAll below then adds nothing.
            if (items.size() == 0) {
                toast = "没有更多";
            } else {
                toast = "加载完成";
            }
            list.addAll(items);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        return toast;
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // refreshLayout is null until the views are bound, and this hint can arrive earlier. After
        // binding, every visibility change, shown or hidden, ends any running refresh and
        // load-more as failed.
        if (refreshLayout != null) {
            finishRefresh(false, "刷新失败");
            finishLoadmore(false, "加载失败");
        }
    }

    /**
     * The failure text goes into a static field of ClassicsHeader, shared by every header, and
     * must be set before finishRefresh so the header shows it; on success the label is left alone.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    /**
     * Same as the two-argument form, but the layout waits the given milliseconds before finishing.
     */
    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);

    }

    private void finishRefresh(boolean isSuccess, int delay) {
        refreshLayout.finishRefresh(delay, isSuccess);

    }

    /**
     * Success and failure texts go to separate static footer labels, each set before finishing so
     * the footer shows the matching one.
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
     * Delayed form of finishLoadmore; the label is set at once, the layout finishes after the
     * delay.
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
     * Sends the same request with an explicit page and size, without touching page, list or the
     * refresh layout; on success the response is only logged and parsed.
     */
    private void getSystemMsg( int page, int pageSize) {
        RequestParam params = RequestParam.builder(mContext);
        params.put("page", page + "");
        params.put("pagesize", pageSize + "");
        CommonUtil.requestGet(mContext, "http://live.sample-news.example/app/1/getSystemMessages", params, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                String threadName = Thread.currentThread().getName();
                KLog.e("errcode:" + errCode, "threadName: " + threadName, "msg: " + msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void phpXiuSuccess(String response) {
                String threadName = Thread.currentThread().getName();
                KLog.d("threadName: " + threadName);
                KLog.d("phpXiuSuccess: " + response);
                JsonUtil.parseCommentBean(response);
            }
        });
    }
}
