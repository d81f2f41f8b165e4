/*
 * Shows one category of list items in a pull-to-refresh RecyclerView, with the category picked
 * from the type argument DoubleCenterFragment sets. A refresh restarts at page one and replaces
 * the list. A load-more asks for the next page and appends it, stepping the page back if the
 * request fails. SnNewsResponseHandler callbacks parse the response, update the data list the
 * adapter displays, and close the header or footer with a status text. Tapping an item opens the
 * article screen in video or text mode, and the no-network view or a network EventBus event starts
 * a new refresh.
 */
package net.lanlemex.news.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import net.lanlemex.news.bean.DoubleCenterListResponseBean;
import net.lanlemex.news.bean.InfoContentListResponseBean;
import net.lanlemex.news.eventbus.NetConnectEvent;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.present.DoubleCenterPresent;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.adapter.DoubleCenterItemAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubInfoTopicView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoubleCenterSubFragment extends LazyLoadFragment {
    /**
     * Marker in an item URL that selects the video article screen.
     */
    private final String TAG_VIDEO = "a=showvideo";
    /**
     * Status texts written into the refresh header or footer when a refresh or load-more ends.
     */
    private final String REFRESH_FAIL = "刷新失败";
    private final String REFRESH_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_FAIL = "加载失败";
    private final String LOAD_MORE_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_SUCCESS = "加载完成";
    private final String LOAD_MORE_NO_MORE = "没有更多";
    @BindView(R.id.refresh_layout_double_center)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_sub_double_center)
    RecyclerView rvSubDoubleCenter;
    String catid;
    NoInternetDefaultView noInternetDefaultView;
    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;
    /**
     * Backing list shared with the adapter. Changes show only after notifyDataSetChanged.
     */
    private List<DoubleCenterListResponseBean.ItemsBean> data = new ArrayList<>();
    private DoubleCenterItemAdapter multipleItemAdapter;
    private int fragmentType;
    /**
     * Page last requested, starting at 1; pagesize is sent along as the page length.
     */
    private int page = 1;
    private int pagesize = 10;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_sub_double_center;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments must have been set by the parent. A type other than the two known codes leaves
        // catid null.
        fragmentType = bundle.getInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE");
        if (fragmentType == DoubleCenterFragment.TYPE_PROJECT) {
            catid = "28";
        } else if (fragmentType == DoubleCenterFragment.TYPE_CAPITAL) {
            catid = "29";
        }
        multipleItemAdapter = new DoubleCenterItemAdapter(getActivity(), data, fragmentType);

        // A single span makes the grid a one-column list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvSubDoubleCenter.setLayoutManager(manager);

        multipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.d("onItemClick");
                // position indexes data, the same list the adapter was built with.
                String url = data.get(position).getUrl();

                startArticleActivity(url);

            }
        });
        rvSubDoubleCenter.setAdapter(multipleItemAdapter);

        multipleItemAdapter.bindToRecyclerView(rvSubDoubleCenter);

        initRefreshLayout();
        initDefaultView();
    }


    private void initDefaultView() {
        noInternetDefaultView = new NoInternetDefaultView(getActivity());
        // Tapping the no-network view runs the refresh listener again with no delay.
        noInternetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh(0);
            }
        });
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
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                // The empty view is hidden first so it does not stay up while a new load runs. It
                // returns only when there is no network.
                hideEmptyView();
                // With no network the request is skipped, and the header ends at once as failed.
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh " + REFRESH_NO_NETWORK);
                    finishRefresh(false, REFRESH_NO_NETWORK);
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
                loadData(false);
            }
        });

    }

    @Override
    public void lazyInitData(View view, Bundle savedInstanceState) {
        // The first load goes through autoRefresh, so initial and later loads share the same
        // onRefresh path and its network check.
        refreshLayout.autoRefresh(0);
    }

    private View getHeaderView(InfoContentListResponseBean.SpecialsBean specialBean, int type, View.OnClickListener listener) {
        SubInfoTopicView view = new SubInfoTopicView(getActivity());
        view.setOnClickListener(listener);
        view.initView(specialBean);

        return view;
    }

    private void showEmptyView() {
        // Turns the adapter's empty view back on and points it at the no-network view.
        multipleItemAdapter.isUseEmpty(true);
        multipleItemAdapter.setEmptyView(noInternetDefaultView);
    }

    private void hideEmptyView() {
        multipleItemAdapter.isUseEmpty(false);
    }

    private void startArticleActivity(String url) {
        // Example: a URL such as ...?a=showvideo&id=5 opens as TYPE_VIDEO, and any URL without
        // that marker opens as TYPE_TEXT.
        int type = InfoArticleWithoutSonicActivity.TYPE_TEXT;
        // 10图文 11视频
        if (url.contains(TAG_VIDEO)) {
            type = InfoArticleWithoutSonicActivity.TYPE_VIDEO;
        } else {
            type = InfoArticleWithoutSonicActivity.TYPE_TEXT;
        }
        KLog.d("type: " + type + " ; url: " + url);
        InfoArticleWithoutSonicActivity.startActivity(getActivity(), url, type, false);


    }


    private void loadData(final boolean isRefresh) {
        // Example: after pages 1 to 3, a load-more requests page 4. If that fails, page drops back
        // to 3, so the next attempt asks for 4 again. A refresh always restarts at 1.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // Page and size are sent as strings. Errors are reported through mContext cast to
        // OnRequestErrCallBack, so the host must implement it or the cast throws.
        DoubleCenterPresent.getDoubleCenterList("" + page, "" + pagesize, catid, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errcode, String msg) {
                // A failed request clears the loaded flag and a success sets it.
                setHasLoaded(false);
                KLog.e("errcode:" + errcode, "msg: " + msg);
                if (isRefresh) {
                    // Error code 153 gets the no-network text, and every other code gets the
                    // generic failure text. The no-network view appears only when nothing is
                    // listed yet, so rows already shown stay visible.
                    if (errcode == 153) {
                        finishRefresh(false, REFRESH_NO_NETWORK);
                        if (data.size() <= 0) {
                            showEmptyView();
                        }
                    } else {
                        finishRefresh(false, REFRESH_FAIL);
                    }
                } else {
                    // Undoes the increment from loadData so the failed page is requested again.
                    page--;
                    if (errcode == 153) {
                        finishLoadmore(false, LOAD_MORE_NO_NETWORK);
                    } else {
                        finishLoadmore(false, LOAD_MORE_FAIL);
                    }
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                setHasLoaded(true);
                KLog.d(response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                // getD() holds the list JSON as a string; it is parsed later with fastjson.
                String contentList = bean.getD();
                if (isRefresh) {
                    // A refresh with empty content leaves the old list in place, because refreshUI
                    // ignores it.
                    refreshUI(contentList);
                    // The success path uses the overload without a text, so the header's failure
                    // text is left as it was.
                    finishRefresh(true, 200);
                } else {
                    String toast = loadMoreData(contentList);
                    // The footer shows the text loadMoreData picked, after a 200 ms delay.
                    finishLoadmore(true, toast, 200);
                }
            }
        });
    }


    private void refreshUI(String contentList) {
        // Empty content keeps the current rows. Otherwise the list is cleared and refilled with
        // the new page's items, so a refresh never appends.
        if (!TextUtils.isEmpty(contentList)) {
            DoubleCenterListResponseBean doubleCenterListResponseBean = JSON.parseObject(contentList, DoubleCenterListResponseBean.class);
            List<DoubleCenterListResponseBean.ItemsBean> items = doubleCenterListResponseBean.getItems();
            data.clear();
            data.addAll(items);
            if (multipleItemAdapter != null) {
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
    }

    private String loadMoreData(String contentList) {
        String toast;
        // Empty content or an empty items list both yield the no-more text. A non-empty page is
        // appended after the existing rows and yields the success text; for example, 20 rows plus
        // a page of 10 gives 30 rows and LOAD_MORE_SUCCESS.
        if (TextUtils.isEmpty(contentList)) {
            toast = LOAD_MORE_NO_MORE;
        } else {
            DoubleCenterListResponseBean doubleCenterListResponseBean = JSON.parseObject(contentList, DoubleCenterListResponseBean.class);
            List<DoubleCenterListResponseBean.ItemsBean> items = doubleCenterListResponseBean.getItems();
            if (items.size() == 0) {
                toast = LOAD_MORE_NO_MORE;
            } else {
                toast = LOAD_MORE_SUCCESS;
            }
            data.addAll(items);
            if (multipleItemAdapter != null) {
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
        return toast;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout stays null until views are bound, and the pager can set the hint before
        // then. When the page is hidden, any running refresh or load-more ends as failed.
        if (refreshLayout != null && !isVisibleToUser) {
            finishRefresh(false, REFRESH_FAIL);
            finishLoadmore(false, LOAD_MORE_FAIL);
        }
    }

    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            // REFRESH_HEADER_FAILED is static, so the text is shared by every ClassicsHeader. It
            // is set before finishing so the header shows it.
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        // Finishes after a fixed 200 ms delay.
        refreshLayout.finishRefresh(200, isSuccess);
    }

    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    private void finishRefresh(boolean isSuccess, int delay) {
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    private void finishLoadmore(boolean isSuccess, String toast) {
        if (isSuccess) {
            // The footer texts are static too. Success and failure each have their own field, and
            // only the one matching isSuccess changes.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectMessage(NetConnectEvent event) {
        // A network event refreshes the list only when canLoadData() allows it.
        if (canLoadData()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop mean events arrive only while the fragment
        // is started. This pairing also avoids registering twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}
