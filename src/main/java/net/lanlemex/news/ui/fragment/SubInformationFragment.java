/*
 * Shows a paged list of content items for the selected sub-category, with topic header views above
 * it, inside a pull-to-refresh layout. On the first lazy load it fills the list from a cached JSON
 * string, but only when index is 0, and then starts an automatic refresh. A refresh resets to page
 * 1 and replaces the list; a load-more moves to the next page and appends to it. Before asking for
 * content, loadData checks the category state shared through AppContext and InformationFragment:
 * it ends the gesture while categories are loading, and reloads them and calls itself again when
 * they failed. Every outcome ends the header or footer gesture through the
 * finishRefresh/finishLoadmore helpers, which first write a label into static text fields of the
 * header and footer classes.
 */
package net.lanlemex.news.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheUtils;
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
import com.xingbobase.http.XingBoResponseHandler;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CategoryLoadBean;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.InfoContentListResponseBean;
import net.lanlemex.news.bean.SubCategoryResponseBean;
import net.lanlemex.news.bean.TopCategoryResponseBean;
import net.lanlemex.news.eventbus.SubCategoryEvent;
import net.lanlemex.news.eventbus.TopCategoryEvent;
import net.lanlemex.news.present.CategoryPresent;
import net.lanlemex.news.present.InfoPresent;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.adapter.InfoItemAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.ui.entity.InfoMultipleItem;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubInfoTopicView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubInformationFragment extends LazyLoadFragment {
    @BindView(R.id.rv_sub_information)
    RecyclerView rvSubInformation;
    /**
     * Built in lazyInitView over data; refreshUI and loadMoreData change data and then call
     * notifyDataSetChanged on this adapter.
     */
    private InfoItemAdapter multipleItemAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;

    /**
     * Labels for the header and footer; the finish helpers copy them into the static text fields
     * of ClassicsHeader and InfoClassicsFooter.
     */
    private final String REFRESH_FAIL = "刷新失败";
    private final String REFRESH_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_FAIL = "加载失败";
    private final String LOAD_MORE_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_SUCCESS = "加载完成";
    private final String LOAD_MORE_NO_MORE = "没有更多";

    private String catid;
    /** This page's position among the sub-categories, set by InformationFragment. */
    int index;
    /**
     * Items now listed: replaced on refresh, appended on load-more, and read by position in the
     * item click listener.
     */
    private List<InfoContentListResponseBean.ItemsBean> data = new ArrayList<>();
    /**
     * One-based number of the last page asked for. Example: a refresh sets 1, a load-more asks for
     * 2, and if that fails page drops back to 1, so the next load-more asks for 2 again.
     */
    private int page=1;
    /**
     * Items per page, sent as a string with page.
     */
    private int pagesize = 10;

    /**
     * Set as the adapter's empty view by showEmptyView; tapping it starts a refresh.
     */
    NoInternetDefaultView noInternetDefaultView;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_sub_information;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

        multipleItemAdapter = new InfoItemAdapter(getActivity(), data);
        // A grid with one span lays the items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvSubInformation.setLayoutManager(manager);
        multipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.d("onItemClick");
                // Showtype "5" opens as a video article; every other showtype as a text one.
                int urlType = data.get(position).getShowtype().equals("5")? InfoArticleWithoutSonicActivity.TYPE_VIDEO:InfoArticleWithoutSonicActivity.TYPE_TEXT;
                InfoArticleWithoutSonicActivity.startActivity(getActivity(), data.get(position).getUrl(),urlType);
            }
        });
        rvSubInformation.setAdapter(multipleItemAdapter);
        multipleItemAdapter.bindToRecyclerView(rvSubInformation);
        initRefreshLayout();
        initDefaultView();
    }

    private void initDefaultView() {
        noInternetDefaultView = new NoInternetDefaultView(getActivity());
        noInternetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh(0) starts a refresh with no delay, which runs onRefresh and so
                // loadData(true).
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
                // The empty view is hidden first so that a retry starts without it; it comes back
                // below if there is still no network and nothing to show.
                hideEmptyView();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false, REFRESH_NO_NETWORK);
                    // With no network, the first sub-tab keeps its cached list on screen when a
                    // cache string exists. Any other tab, or tab 0 with no cache, gets the empty
                    // view. The check reads InformationFragment.subTabIndex, not this fragment's
                    // index.
                    if (InformationFragment.subTabIndex == 0) {
                        String cache = CacheUtils.getInstance().getString("CACHE_INFO_CATE_CONTENT_LIST");
                        if(!TextUtils.isEmpty(cache)){
                            return;
                        }
                    }
                    KLog.d("multipleItemAdapter setEmptyView");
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
                // There is no network check here; loadData handles that case itself.
                loadData(false);
            }
        });
    }

    @Override
    public void lazyInitData(View view, Bundle savedInstanceState) {
        // The cached list shows at once, then the refresh replaces it with fresh data.
        loadLocalData();
        KLog.d("refreshLayout.autoRefresh(0);");
        refreshLayout.autoRefresh(0);
    }

    private List<InfoMultipleItem> getData() {
        List<InfoMultipleItem> list = new ArrayList<>();
        InfoMultipleItem item;
        for (int i = 0; i < 50; i++) {
            item = new InfoMultipleItem(i % 5 + 1, "--- " + i + " ---");
            list.add(item);
        }
        return list;
    }

     /**
      * Wraps one special in a SubInfoTopicView with the given click listener, for use as an
      * adapter header.
      */
     private View getHeaderView(InfoContentListResponseBean.SpecialsBean specialBean, int type, View.OnClickListener onClickListener) {
           SubInfoTopicView view = new SubInfoTopicView(getActivity());
           view.setOnClickListener(onClickListener);
           view.initView(specialBean);
           return view;
       }

    /**
     * Delivered on the main thread, and only between onStart and onStop, while the fragment is
     * registered. A refresh starts only if canLoadData() allows it and the top category index is
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SubCategoryEvent event) {
        KLog.d("subInfoFragment onMessage");
        if (canLoadData() && HomeActivity.getTopCategoryIndex() == 0) {
            refreshLayout.autoRefresh(0);
        }
    }

    // 先加载本地数据
    private void loadLocalData() {
        // Only index 0 reads the cache; cacheNewData writes the same key, also only for index 0.
        if (index == 0) {
            String oldContentList = CacheUtils.getInstance().getString("CACHE_INFO_CATE_CONTENT_LIST", "");
            refreshUI(oldContentList);
        }
    }

    // 加载网络数据
    private void loadData(boolean isRefresh) {

        // Without the sub-category list there is no category to ask content for, so the refresh
        // ends as failed.
        if(InformationFragment.subInfoCategoryResponseBeen==null){
            KLog.d("subInfoCategoryResponseBeen is null");
            finishRefresh(false, REFRESH_FAIL);
            return;
        }
        // The empty view goes up here, but the request still goes on below.
        if(AppContext.getInstance().networkBean.isNoNet()){
            showEmptyView();
        }
        // Content needs a loaded category, so while categories are loading the current gesture
        // simply ends as failed.
        if (AppContext.getInstance().categoryLoadBean.getCategoryLoadState() == CategoryLoadBean.STATE_LOADING) {
            KLog.d("category is loading");
            if (isRefresh) {
                finishRefresh(false, REFRESH_FAIL);
            } else {
                finishLoadmore(false, LOAD_MORE_FAIL);
            }
            // 看是否是topCategory 在加载
            if (AppContext.getInstance().categoryLoadBean.isTopCategoryLoad()) {
                // If the top categories are what is loading, the cached top categories are parsed
                // and posted as a TopCategoryEvent.
                String topCategory = CacheUtils.getInstance().getString("CACHE_TOP_CATEGORY", "");
                List<TopCategoryResponseBean> topCategoryResponseBeen = JSON.parseArray(topCategory, TopCategoryResponseBean.class);
                EventBus.getDefault().post(new TopCategoryEvent(topCategoryResponseBeen));
            }
            return;
        }
        //若进行到这里，则说明CATEGORY没有在loading状态，即LOADED_FAIL 或 LOADED_NORMAL
        SubCategoryResponseBean bean = InformationFragment.subInfoCategoryResponseBeen.get(InformationFragment.subTabIndex);
        //若为LOADED_FAIL,加载分类（加载失败，再次加载），成功后,再加载内容
        if (AppContext.getInstance().categoryLoadBean.getCategoryLoadState() == CategoryLoadBean.STATE_LOAD_FAIL) {
            // On success loadData runs again with the same isRefresh and checks the category state
            // afresh before it asks for content. On failure, errCode 153 gets the empty view and
            // the no-network label, and any other code gets the plain failure label.
            CategoryPresent.loadNewSubInfoCategory(getActivity(), new CategoryPresent.OnLoadListener() {
                @Override
                public void onSuccess(String data, boolean isChange) {
                    loadData(isRefresh);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (isRefresh) {
                        KLog.d("loadNewSubInfoCategory onFail");
                        if(errCode==153){
                            showEmptyView();
                            finishRefresh(false, REFRESH_NO_NETWORK );
                        } else {
                            finishRefresh(false, REFRESH_FAIL);
                        }
                    } else {
                        finishLoadmore(false, LOAD_MORE_FAIL);
                    }
                }
            });
            // The content is asked for once, when the categories are back.
            return;
        }

        //加载内容
        if (isRefresh) {
            // Page 1 for a refresh; a load-more moves on one page, and phpXiuErr undoes that if it
            // fails.
            page = 1;
        } else {
            page++;
        }

        //加载ContentList
        InfoPresent.getCateContentList(getActivity(), bean.getCatid(), page + "", pagesize + "", new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {

            // On a failed refresh with code 153, the empty view is shown only when the list is
            // empty, so items already listed stay visible. A failed load-more steps page back so
            // that the same page is asked for next time.
            @Override
            public void phpXiuErr(int errcode, String msg) {
                setHasLoaded(false);
                KLog.e("errcode:" + errcode, "msg: " + msg);
                if (isRefresh) {
                    if (errcode == 153) {
                        if (data.size() <= 0) {
                            showEmptyView();
                        }
                        finishRefresh(false, REFRESH_NO_NETWORK);
                    } else {
                        finishRefresh(false, REFRESH_FAIL);
                    }
                } else {
                    page--;
                    if (errcode == 153) {
                        finishLoadmore(false, LOAD_MORE_NO_NETWORK);
                    } else {
                        finishLoadmore(false, LOAD_MORE_FAIL);
                    }
                }
            }

            // The response is parsed into a CommentResponseBean whose d field holds the
            // content-list JSON. A refresh caches it (index 0 only), replaces the list and
            // finishes the header. A load-more appends the items and finishes the footer with the
            // label from loadMoreData.
            @Override
            public void phpXiuSuccess(String response) {
                KLog.d("getCateContentList phpXiuSuccess");
                setHasLoaded(true);
                KLog.d(response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String contentList = bean.getD();
                if (isRefresh) {
                    //缓存新数据
                    if (index == 0)
                        cacheNewData(contentList);
                    //刷新界面
                    refreshUI(contentList);
                    // This overload takes a delay and no label, since labels are only set on
                    // failure.
                    finishRefresh(true, 200);
                } else {
                    //刷新界面
                    String toast = loadMoreData(contentList);
                    finishLoadmore(true, toast, 200);
                }
            }
        });
    }

    /**
     * Writes the cache only when the new string differs from the stored one, so an unchanged list
     * causes no write.
     */
    private void cacheNewData(String contentList) {
        CacheUtils instance = CacheUtils.getInstance();
        String oldContentList = instance.getString("CACHE_INFO_CATE_CONTENT_LIST", "");
        if (!oldContentList.equals(contentList)) {
            instance.put("CACHE_INFO_CATE_CONTENT_LIST", contentList);
        }
    }

    private void showEmptyView(){
        // The view is set each time because hideEmptyView only switches empty-view use off.
        multipleItemAdapter.isUseEmpty(true);
        multipleItemAdapter.setEmptyView(noInternetDefaultView);
    }
    private void hideEmptyView(){
        multipleItemAdapter.isUseEmpty(false);
    }

    /**
     * An empty string leaves the list and headers as they are, for example when loadLocalData
     * finds no cache. Otherwise the headers are rebuilt from specials and the item list is
     * replaced.
     */
    private void refreshUI(String contentList) {
        if(!TextUtils.isEmpty(contentList)){
            InfoContentListResponseBean infoContentListResponseBean = JSON.parseObject(contentList, InfoContentListResponseBean.class);
            //初始化专题栏
            List<InfoContentListResponseBean.SpecialsBean> specials = infoContentListResponseBean.getSpecials();
            KLog.d("initSpecials");
            initSpecials(specials);

            List<InfoContentListResponseBean.ItemsBean> items = infoContentListResponseBean.getItems();
            data.clear();
            data.addAll(items);
            if(multipleItemAdapter!=null)
                multipleItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the footer label. An empty string, or a page with zero items, gives the no-more
     * label; any items give the success label. Example: a page of 10 items appends 10 and returns
     * the success label.
     */
    private String loadMoreData(String contentList) {
        String toast = null;
        if (TextUtils.isEmpty(contentList)) {
            toast = LOAD_MORE_NO_MORE;
        } else {
            InfoContentListResponseBean infoContentListResponseBean = JSON.parseObject(contentList, InfoContentListResponseBean.class);
            List<InfoContentListResponseBean.ItemsBean> items = infoContentListResponseBean.getItems();
            if (items.size() == 0) {
                toast = LOAD_MORE_NO_MORE;
            } else {
                toast = LOAD_MORE_SUCCESS;
            }
            data.addAll(items);
            if(multipleItemAdapter!=null)
                multipleItemAdapter.notifyDataSetChanged();
        }
        return toast;
    }

    private void initSpecials(List<InfoContentListResponseBean.SpecialsBean> specials) {
        // Old headers are removed first so that repeated refreshes do not stack topic views.
        multipleItemAdapter.removeAllHeaderView();
        KLog.d("specials.size: " + specials.size());
        for (int i = 0; i < specials.size(); i++) {
            KLog.d("for specials : " + i);
            // The anonymous listener needs a final copy of the loop index to find its own special.
            final int finalI = i;
            multipleItemAdapter.addHeaderView(getHeaderView(specials.get(i), 2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String webUrl = specials.get(finalI).getWeburl();
                    InfoArticleWithoutSonicActivity.startActivity(getActivity(), webUrl, InfoArticleWithoutSonicActivity.TYPE_TEXT);
                }
            }));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so events are not received while the fragment is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, any refresh or load-more still running ends as failed.
        // refreshLayout is null until views are bound, hence the check.
        if (refreshLayout != null && !isVisibleToUser) {
            finishRefresh(false, REFRESH_FAIL);
            finishLoadmore(false, LOAD_MORE_FAIL);
        }
    }

    /**
     * The failure label goes into the static ClassicsHeader.REFRESH_HEADER_FAILED field, read by
     * any header that uses it. The header finishes after a fixed 200 ms.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(200, isSuccess);
    }

    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        KLog.d("finishRefresh3: " + isSuccess);
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Finishes without changing any label; used for success.
     */
    private void finishRefresh(boolean isSuccess, int delay) {
        KLog.d("finishRefresh2: " + isSuccess);
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * The label goes into the static finish or failure field of InfoClassicsFooter, depending on
     * isSuccess, before the footer finishes without a delay.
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
     * Same as the two-argument form, but finishes after the given delay in milliseconds.
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delay, isSuccess);
    }
}
