/*
 * Shows one video sub-tab as a two-column grid with pull-to-refresh and load-more paging. The
 * category comes from the static category list and tab index held by VODFragment. loadData
 * requests one page of that category, first reloading the categories when the app-wide load state
 * reports failure, and then either replaces the list on refresh or appends to it on load more.
 * Each request path ends through the finishRefresh or finishLoadmore helpers, which write the
 * header or footer message before stopping the animation. Tapping an item opens its URL in a video
 * page, and a child tap opens a share popup.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;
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
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.bean.SubCategoryResponseBean;
import net.lanlemex.news.bean.VODListResponseBean;
import net.lanlemex.news.eventbus.SubCategoryEvent;
import net.lanlemex.news.eventbus.WebShareEvent;
import net.lanlemex.news.popup.SharePop;
import net.lanlemex.news.present.CategoryPresent;
import net.lanlemex.news.present.VODPresent;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.adapter.VODItemAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.RecyclerViewDivider2;
import net.lanlemex.news.ui.widget.SubInfoTopicView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubVODFragment extends LazyLoadFragment {

    @BindView(R.id.rv_sub_information)
    RecyclerView rvSubInformation;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_sub_info_root)
    LinearLayout llSubInfoRoot;

    /**
     * Messages written into the refresh header's or footer's text just before the matching finish
     * call; the two no-network constants are kept apart because one feeds the header and the other
     * the footer.
     */
    private final String REFRESH_FAIL = "刷新失败";
    private final String REFRESH_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_FAIL = "加载失败";
    private final String LOAD_MORE_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_SUCCESS = "加载完成";
    private final String LOAD_MORE_NO_MORE = "没有更多";


    private String catid;
    private InfoClassicsFooter refreshFooter;
    private ClassicsHeader refreshHeader;
    /**
     * Backing list shared with the adapter; the click handlers index into it by adapter position,
     * so each change here is followed by notifyDataSetChanged.
     */
    private List<VODListResponseBean.ItemsBean> data = new ArrayList<>();
    private VODItemAdapter multipleItemAdapter;
    /**
     * Number of the last requested page: refresh resets it to 1, load more increments it before
     * the request and decrements it again on error, so a failed page is asked for again on the
     * next load more.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Set for the content request that follows a category reload: reloading the video categories
     * leaves the load state at 2, so that request must not reload them again.
     */
    private boolean categoryReloaded;
    private RecyclerViewDivider2 heightDiv;
    private RecyclerViewDivider2 widthDiv;

    /**
     * Built in initDefaultView and set as the adapter's empty view only when a refresh fails while
     * no items are shown; tapping it starts a new refresh.
     */
    NoInternetDefaultView noInternetDefaultView;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_sub_information;
    }


    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        multipleItemAdapter = new VODItemAdapter(getActivity(), data);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rvSubInformation.setLayoutManager(manager);
        multipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.d("onItemClick");
                // Opens the clicked item's URL in the video-type article page.
                InfoArticleWithoutSonicActivity.startActivity(getActivity(), data.get(position).getUrl(), InfoArticleWithoutSonicActivity.TYPE_VIDEO);
            }
        });

        multipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WebShareEvent event = new WebShareEvent();
                event.setUrl(data.get(position).getUrl());
                event.setTitle(data.get(position).getTitle());
                // The thumbnail is copied only when non-empty; share() also requires it to start
                // with "http" before using it as the logo.
                if (!TextUtils.isEmpty(data.get(position).getThumb())) {
                    event.setThumb(data.get(position).getThumb());
                }
                share(event);
            }
        });

        rvSubInformation.setAdapter(multipleItemAdapter);

        // Decorations are created and added only while widthDiv is still null, so a repeat call on
        // the same instance does not add a second set of spacing.
        if (widthDiv == null) {
            // Vertical spacing comes from the dp_5 dimension and horizontal spacing from dp_3,
            // truncated to whole pixels by the int cast.
            int divHeight = (int) getResources().getDimension(R.dimen.dp_5);
            int divWidth = (int) getResources().getDimension(R.dimen.dp_3);
            heightDiv = new RecyclerViewDivider2(RecyclerViewDivider2.VERTICAL, divHeight, 0x999999);
            widthDiv = new RecyclerViewDivider2(RecyclerViewDivider2.HORIZONTAL, divWidth, 0x999999);
            rvSubInformation.addItemDecoration(heightDiv);
            rvSubInformation.addItemDecoration(widthDiv);
        }


        multipleItemAdapter.bindToRecyclerView(rvSubInformation);
        initRefreshLayout();
        // Runs after the adapter exists, because showEmptyView hands this view to the adapter.
        initDefaultView();
    }

    private void initDefaultView() {
        noInternetDefaultView = new NoInternetDefaultView(getActivity());
        noInternetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh(0) starts the refresh at once and goes through the same onRefresh
                // listener as a pull.
                refreshLayout.autoRefresh(0);
            }
        });
    }

    /**
     * Header and footer are kept in fields because the finish helpers rewrite their message text
     * before each finish call.
     */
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
                // Uses the network type cached on the app context; with no network the refresh
                // ends immediately with the no-network message and the empty view, and no request
                // is sent.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                // Clears any empty view left from an earlier failure before the new attempt.
                hideEmptyView();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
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
                // Load more goes straight to loadData with no network check; a failure is reported
                // through phpXiuErr instead.
                loadData(false);
            }
        });
    }

    /**
     * Starts the first refresh only when the top categories are already loaded; otherwise nothing
     * happens here, and a later SubCategoryEvent starts it through onMessage.
     */
    @Override
    public void lazyInitData(View view, Bundle savedInstanceState) {
        KLog.d("lazyInitData");
        if (!AppContext.getInstance().categoryLoadBean.isTopCategoryLoad()) {
            KLog.d("category is loading");
        } else {
            refreshLayout.autoRefresh(0);
        }


    }

    private View getHeaderView(InfoContentListResponseBean.SpecialsBean specialBean, int type, View.OnClickListener listener) {
        SubInfoTopicView view = new SubInfoTopicView(getActivity());
        view.setOnClickListener(listener);
        view.initView(specialBean);
        return view;
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, where the fragment
     * registers and unregisters with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SubCategoryEvent event) {
        KLog.d("subVODFragment onMessage");
        if (canLoadData()) {
            refreshLayout.autoRefresh(0);
        }

    }

    private void loadLocalData() {
        if (VODFragment.subVODTabIndex == 0) {
            String oldContentList = CacheUtils.getInstance().getString("CACHE_INFO_CATE_CONTENT_LIST", "");
            refreshUI(oldContentList);
        }
    }

    /**
     * Needs the category list from VODFragment; get(subVODTabIndex) assumes the index is inside
     * that list.
     */
    private void loadData(boolean isRefresh) {
        if (VODFragment.subVodCategoryResponseBeen == null) {
            finishRefresh(false, REFRESH_FAIL);
        } else {
            KLog.d("vod subVODTabIndex: " + VODFragment.subVODTabIndex);
            SubCategoryResponseBean bean = VODFragment.subVodCategoryResponseBeen.get(VODFragment.subVODTabIndex);

            int categoryLoadState = AppContext.getInstance().categoryLoadBean.getCategoryLoadState();
            // load state 2: sub categories need to be reloaded
            if (categoryLoadState == CategoryLoadBean.STATE_LOAD_FAIL && !categoryReloaded) {

                CategoryPresent.loadNewSubInfoCategory(getActivity(), new CategoryPresent.OnLoadListener() {
                    @Override
                    public void onSuccess(String data, boolean isChange) {
                        categoryReloaded = true;
                        // Repeats the same kind of load once; the flag makes this second call skip
                        // the reload branch even if the state is still 2.
                        loadData(isRefresh);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        if (isRefresh) {
                            finishRefresh(false, REFRESH_FAIL);
                            // Error code 153 also shows the empty view when the list has no items,
                            // and then ends the refresh with the no-network message.
                            if (errCode == 153) {
                                if (SubVODFragment.this.data.size() <= 0) {
                                    showEmptyView();
                                }
                                finishRefresh(false, REFRESH_NO_NETWORK);
                            }
                        } else {
                            finishLoadmore(false, LOAD_MORE_FAIL);
                        }
                    }
                });
                // The content is asked for once, when the categories are back.
                return;
            }
            // Cleared here so only the one request right after a reload skips the state check, and
            // the next user load checks it again.
            categoryReloaded = false;

            // Example: after pages 1 and 2, page is 2; load more sends 3 and drops back to 2 on
            // error; a refresh always sends 1.
            if (isRefresh) {
                page = 1;
            } else {
                page++;
            }

            // Page and page size are sent as strings, and mContext is cast to
            // OnRequestErrCallBack, so the hosting context must implement that interface or the
            // cast throws ClassCastException.
            VODPresent.getVODContentList(getActivity(), bean.getCatid(), page + "", pagesize + "", new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                @Override
                public void phpXiuErr(int errCode, String msg) {
                    setHasLoaded(false);
                    KLog.e("errcode:" + errCode, "msg: " + msg);
                    if (isRefresh) {
                        if (errCode == 153) {
                            if (SubVODFragment.this.data.size() <= 0) {
                                showEmptyView();
                            }
                            finishRefresh(false, REFRESH_NO_NETWORK);

                        } else {
                            finishRefresh(false, REFRESH_FAIL);
                        }
                    } else {
                        // Undoes the increment made before the request, so the failed page number
                        // is sent again.
                        page--;
                        if (errCode == 153) {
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
                    // The response wraps the video list as a JSON string in getD, which refreshUI
                    // or loadMoreData parses in turn.
                    CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                    String contentList = bean.getD();
                    if (isRefresh) {
                        // An empty list string leaves the shown items unchanged, yet the refresh
                        // is still reported as successful.
                        refreshUI(contentList);
                        finishRefresh(true, 200);
                    } else {
                        String toast = loadMoreData(contentList);
                        // The footer shows the message chosen by loadMoreData after a 200 ms
                        // delay.
                        finishLoadmore(true, toast, 200);
                    }
                }
            });
        }
    }

    /**
     * Replaces every shown item with the parsed page; an empty or null string changes nothing.
     */
    private void refreshUI(String contentList) {
        if (!TextUtils.isEmpty(contentList)) {
            VODListResponseBean vodContentListResponseBean = JSON.parseObject(contentList, VODListResponseBean.class);
            List<VODListResponseBean.ItemsBean> items = vodContentListResponseBean.getItems();
            data.clear();
            data.addAll(items);
            if (multipleItemAdapter != null) {
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * BaseQuickAdapter shows the empty view only while its data list is empty, so existing items
     * stay visible.
     */
    private void showEmptyView() {
        multipleItemAdapter.isUseEmpty(true);
        multipleItemAdapter.setEmptyView(noInternetDefaultView);
    }

    private void hideEmptyView() {
        multipleItemAdapter.isUseEmpty(false);
    }

    /**
     * Returns the footer message: "no more" when the body is empty or holds zero items, otherwise
     * "load done". Example: 10 shown items plus 4 new ones gives 14 items and the done message.
     */
    private String loadMoreData(String contentList) {
        String toast;
        if (TextUtils.isEmpty(contentList)) {
            toast = LOAD_MORE_NO_MORE;
        } else {

            VODListResponseBean vodListResponseBean = JSON.parseObject(contentList, VODListResponseBean.class);
            List<VODListResponseBean.ItemsBean> items = vodListResponseBean.getItems();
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
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the tab is hidden, any running refresh or load-more animation is stopped with failure
     * text; the null check covers calls made before the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (refreshLayout != null) {
            if (!isVisibleToUser) {
                finishRefresh(false, REFRESH_FAIL);
                finishLoadmore(false, LOAD_MORE_FAIL);
            }
        }
    }

    /**
     * Sets the header's failure text only on failure, then stops the refresh after a fixed 200 ms
     * delay.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            refreshHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(200, isSuccess);
    }

    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        if (!isSuccess) {
            refreshHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Writes no message and checks refreshLayout for null, unlike the other two overloads.
     */
    private void finishRefresh(boolean isSuccess, int delay) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(delay, isSuccess);
        }
    }


    /**
     * Writes the footer's finish or failure text, then stops load more with the layout's default
     * timing.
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
     * Same as above, but with a delay chosen by the caller.
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            refreshFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            refreshFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delay, isSuccess);
    }

    /**
     * The popup gets the link and title; the thumbnail becomes both logo and site logo only when
     * it is non-null and starts with "http".
     */
    private void share(WebShareEvent event) {
        SharePop popShare = new SharePop(mContext, UMShareAPI.get(mContext));
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setHref(event.getUrl());
        shareInfo.setTitle(event.getTitle());
        if (event.getThumb() != null && event.getThumb().startsWith("http")) {
            shareInfo.setLogo(event.getThumb());
            shareInfo.setSite_logo(event.getThumb());
        }
        popShare.setShareContent(shareInfo);
        popShare.show();
    }

    @Override
    public void onDestroy() {
        // widthDiv and heightDiv are always set together, so this one check covers both; the view
        // check avoids touching a RecyclerView that is no longer bound.
        if(widthDiv!=null && rvSubInformation!=null){
            rvSubInformation.removeItemDecoration(heightDiv);
            rvSubInformation.removeItemDecoration(widthDiv);
        }
        super.onDestroy();
    }
}
