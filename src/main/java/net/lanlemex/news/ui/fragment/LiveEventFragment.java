/*
 * Shows a paged list of live events in a pull-to-refresh RecyclerView and opens an event's detail
 * screen when a row is tapped. A pull-down, or a tap on the no-network placeholder, runs the
 * refresh listener, which checks connectivity and calls loadData(true); a pull-up calls
 * loadData(false). loadData requests one page through LivePresent. On success it either caches the
 * raw payload and replaces the shared data list, or appends to it, and then notifies the adapter.
 * Each request ends in the finishRefresh or finishLoadmore helpers, which write the text the
 * header or footer shows before closing it.
 */
package net.lanlemex.news.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheUtils;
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

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.EventDetailBean;
import net.lanlemex.news.bean.InfoContentListResponseBean;
import net.lanlemex.news.bean.LivingEventBean;
import net.lanlemex.news.present.LivePresent;
import net.lanlemex.news.ui.activity.EventDetailActivity;
import net.lanlemex.news.ui.adapter.LivingEventListAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubInfoTopicView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.NetUtils;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

public class LiveEventFragment extends LazyLoadFragment {

    private String TAG = "LiveEventFragment";
    private final String REFRESH_FAIL = "刷新失败";
    private final String REFRESH_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_FAIL = "加载失败";
    private final String LOAD_MORE_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_SUCCESS = "加载完成";
    private final String LOAD_MORE_NO_MORE = "没有更多";
    /**
     * Kept as fields because the finish helpers write their failed and finish texts into these
     * views before each close.
     */
    private InfoClassicsFooter refreshFooter;
    private ClassicsHeader refreshHeader;
    private int fragmentType;
    CacheUtils cacheUtils;
    /**
     * Last cached payload: lazyInitView fills it from one cache key, and cacheNewData replaces it
     * from another before comparing.
     */
    String oldContentList;

    /**
     * Backing list shared with the adapter; refreshUI replaces its contents and loadMoreData
     * appends to it, each followed by notifyDataSetChanged, and it is never reassigned, so the
     * adapter always sees this same instance.
     */
    private List<LivingEventBean.ItemsBean> data = new ArrayList<>();
    private LivingEventListAdapter eventAdapter;
    /**
     * One-based page number sent with each list request; pagesize is sent as the page length.
     */
    private int page = 1;
    private int pagesize = 10;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;
    @BindView(R.id.rv_sub_live)
    RecyclerView rvSubLive;
    @BindView(R.id.refresh_layout_live)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_event_live;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {
        // getArguments() must be non-null here or this line throws.
        fragmentType = getArguments().getInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE");
        // Builds the header and footer that the finish helpers dereference, so it must run before
        // any request can complete.
        this.initRefreshLayout();
        eventAdapter = new LivingEventListAdapter(getActivity(), data, this.rootView);
        // A one-column grid lays the rows out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvSubLive.setLayoutManager(manager);
        rvSubLive.setAdapter(eventAdapter);
        cacheUtils = CacheUtils.getInstance();
        oldContentList = cacheUtils.getString("CACHE_LIVING_HOST_CONTENT_LIST", "");
        eventAdapter.setOnRVItemClickListener(new LivingEventListAdapter.OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Detail is fetched only when connected; otherwise only the toast appears and
                // nothing opens.
                if (NetUtils.isConnected(getActivity())) {
                    // The tapped event, kept for the reply: the list may change before it comes.
                    final LivingEventBean.ItemsBean item = data.get(position);
                    // The response handler casts mContext to OnRequestErrCallBack, so the hosting
                    // context must implement it or this throws ClassCastException.
                    LivePresent.getEventDetail(mContext, item.getId(), new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                        @Override
                        public void phpXiuErr(int errCode, String msg) {
                            ToastUtils.show(msg);
                        }

                        @Override
                        public void phpXiuSuccess(String response) {
                            // The reply's d field is parsed into an EventDetailBean, which is
                            // passed to the detail screen together with the tapped item.
                            CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                            EventDetailBean eventDetailBean = JsonUtil.parseEventDetailBean(bean.getD());
                            EventDetailActivity.startActivity(mContext, item, item.getId(), eventDetailBean);
                        }
                    });

                } else {
                    ToastUtils.show("网络不给力,请检查网络状态");
                }

            }
        });
        noNetDefaultView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A zero-delay autoRefresh runs the refresh listener below, which checks the
                // network again and hides this placeholder when connected.
                refreshLayout.autoRefresh(0);
            }
        });
    }

    private void initRefreshLayout() {
        this.refreshHeader = new ClassicsHeader(getActivity());
        this.refreshFooter = new InfoClassicsFooter(getActivity());

        // Shared defaults are applied before the header and footer are attached to the layout.
        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
                // Connectivity here comes from the app-wide network state, not from NetUtils as in
                // the item click.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh " + LiveEventFragment.this.REFRESH_NO_NETWORK);
                    // With no network the request is skipped and the header closes as failed with
                    // the no-network text.
                    finishRefresh(false, LiveEventFragment.this.REFRESH_NO_NETWORK);
                    if (data.size() < 1) {//没有数据时才显示无网络占位布局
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
            public void onLoadmore(RefreshLayout refreshlayout) {//上拉加载
                // Load-more does no network precheck; a failure is reported through the error
                // callback instead.
                loadData(false);

            }
        });
    }

    @Override
    public void lazyInitData(View rootView, Bundle savedInstanceState) {
        // Starts the first load by running the refresh listener with no delay.
        this.refreshLayout.autoRefresh(0);
    }

    private View getHeaderView(final InfoContentListResponseBean.SpecialsBean specialBean, final int type,
                               View.OnClickListener onClickListener) {
        SubInfoTopicView view = new SubInfoTopicView(getActivity());
        view.setOnClickListener(onClickListener);
        view.initView(specialBean);
        return view;
    }

    /**
     * Example: pages 1 and 2 are shown and a pull-up sets page to 3; if that fails, phpXiuErr sets
     * it back to 2, so the next pull-up asks for 3 again. A refresh always restarts at 1.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // page and pagesize go out as strings; the handler again casts mContext to
        // OnRequestErrCallBack.
        LivePresent.getEventLiveList(mContext, page + "", pagesize + "", new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                // Any error marks the fragment as not loaded; success sets the flag back to true.
                setHasLoaded(false);
                KLog.e("errcode:" + errCode + "msg: " + msg);
                if (isRefresh) {
                    // Error code 153 picks the no-network text and any other code the generic
                    // failure text.
                    if (errCode == 153) {
                        finishRefresh(false, LiveEventFragment.this.REFRESH_NO_NETWORK);
                    } else {
                        finishRefresh(false, LiveEventFragment.this.REFRESH_FAIL);
                    }

                } else {
                    page--;
                    if (errCode == 153) {
                        finishLoadmore(false, LiveEventFragment.this.LOAD_MORE_NO_NETWORK);
                    } else if (errCode == 0) {//没有更多了
                        finishLoadmore(false, LiveEventFragment.this.LOAD_MORE_NO_MORE);
                    } else {
                        finishLoadmore(false, LiveEventFragment.this.LOAD_MORE_FAIL);
                    }
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                setHasLoaded(true);
                KLog.d("dgfrdfgdf++" + response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                // The list JSON sits in the reply's d field; it may be empty, and refreshUI and
                // loadMoreData both handle that case.
                String contentList = bean.getD();
                if (isRefresh) {
                    // The payload is cached before the UI updates, and it is written only when it
                    // has changed.
                    cacheNewData(contentList);//保存最新的数据
                    refreshUI(contentList);
                    // Success closes the header after 200 ms and leaves its failed text untouched.
                    finishRefresh(true, 200);
                } else {//上拉加载
                    // loadMoreData both appends the page and chooses the footer's finish text.
                    String toast = loadMoreData(contentList);
                    finishLoadmore(true, toast, 200);
                }
            }
        });

    }

    private void cacheNewData(String contentList) {
        // Reads the stored payload for this list and writes only when the new one differs, so a
        // refresh that returns the same JSON leaves the cache untouched.
        oldContentList = cacheUtils.getString("CACHE_LIVING_EVENT_CONTENT_LIST", "");
        if (!oldContentList.equals(contentList)) {
            cacheUtils.put("CACHE_LIVING_EVENT_CONTENT_LIST", contentList);
        }

    }

    private void refreshUI(String contentList) {
        // An empty payload leaves the current rows in place instead of clearing them.
        if (!TextUtils.isEmpty(contentList)) {
            LivingEventBean eventListBean = JSON.parseObject(contentList, LivingEventBean.class);
            List<LivingEventBean.ItemsBean> items = eventListBean.getItems();
            // Clear followed by addAll keeps the same list instance that the adapter holds.
            data.clear();
            data.addAll(items);
            if (eventAdapter != null) {
                eventAdapter.notifyDataSetChanged();
            }
        }

    }

    private String loadMoreData(String contentList) {

        String toast;
        // An empty payload means there are no more pages, and nothing is appended.
        if (TextUtils.isEmpty(contentList)) {
            toast = LOAD_MORE_NO_MORE;
        } else {
            LivingEventBean eventListBean = JSON.parseObject(contentList, LivingEventBean.class);
            List<LivingEventBean.ItemsBean> items = eventListBean.getItems();
            if (items.size() == 0) {//没有更多数据了
                toast = LOAD_MORE_NO_MORE;

            } else {//有数据,加载完成
                toast = LOAD_MORE_SUCCESS;
            }
            // An empty page appends nothing; a full page grows the list by pagesize rows, for
            // example from 10 to 20.
            data.addAll(items);
            if (eventAdapter != null) {
                eventAdapter.notifyDataSetChanged();
            }
        }
        return toast;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before the views are bound. On any visibility
        // change, a running refresh or load-more is closed as failed, so no spinner stays up while
        // the page is hidden.
        if (refreshLayout != null) {
            finishRefresh(false, REFRESH_FAIL);
            finishLoadmore(false, LOAD_MORE_FAIL);
        }
    }

    /**
     * Sets the header's failed text only on failure, then closes the header at once.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            refreshHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    /**
     * Same as the overload above, but the header closes after the given delay in milliseconds.
     */
    private void finishRefresh(boolean isSuccess, String toast, int delayed) {
        if (!isSuccess) {
            refreshHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delayed, isSuccess);

    }

    /**
     * Closes without changing any header text; loadData uses it on the success path.
     */
    private void finishRefresh(boolean isSuccess, int delayed) {
        refreshLayout.finishRefresh(delayed, isSuccess);

    }

    /**
     * Success writes the footer's finish text and failure its failed text, so the footer shows
     * whichever applies when it closes.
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
     * Delayed variant; loadData calls it with 200 ms after a successful load-more.
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delayed) {

        if (isSuccess) {
            refreshFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            refreshFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delayed, isSuccess);

    }

}
