/*
 * Shows a two-column grid of recorded videos for the user whose uid is held by the hosting
 * UserHomepageAct, one page of results per request. Pull-to-refresh resets the page to 1 and
 * replaces the list. Load-more moves to the next page and appends to it. Both go through loadData,
 * whose response handler parses the reply twice: first into CommentResponseBean, then its D string
 * into RecodeVideoListBean. The finish helpers write the header and footer text into static fields
 * before ending the animation, so that text is shared with every other header and footer in the
 * process.
 */
package net.lanlemex.news.ui.fragment;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.xingbobase.http.XingBoResponseHandler;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.RecodeVideoListBean;
import net.lanlemex.news.present.LivePresent;
import net.lanlemex.news.ui.activity.UserHomepageAct;
import net.lanlemex.news.ui.adapter.HomePagePlaybackAdapter;
import net.lanlemex.news.ui.base.BaseFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ScreenUtils;

public class HomepagePlaybackFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout_playback)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;


    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;

    HomePagePlaybackAdapter adapter;
    /**
     * Given to the adapter as the same object, so refreshUI and loadMoreData change it in place
     * and then notify the adapter; reassigning it would leave the grid showing a stale list.
     */
    private List<RecodeVideoListBean.ItemsBean> data;

    private final String REFRESH_FAIL="刷新失败";
    private final String REFRESH_NO_NETWORK="没有网络";
    private final String LOAD_MORE_FAIL="加载失败";
    private final String LOAD_MORE_NO_NETWORK="没有网络";
    private final String LOAD_MORE_SUCCESS="加载完成";
    private final String LOAD_MORE_NO_MORE="没有更多";

    /**
     * 1-based page number sent to the server. Refresh sets it to 1, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page=1;
    private int pagesize=10;



    @Override
    public int getLayoutID() {
        return R.layout.fragment_homepage_playback;
    }

    @Override
    public void initView() {

        KLog.e("sdfsdfsdf==");
        initRefreshLayout();
        data=new ArrayList<>();
        adapter=new HomePagePlaybackAdapter(mContext,data);

        // The item decoration depends on this column count, since it treats even adapter positions
        // as the left column.
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new PlaybackItemDecoration((int) ScreenUtils.dpToPx(mContext,5)));

    }


    @Override
    public void initData() {
        KLog.e("wefrwe=="+AppContext.getInstance().categoryLoadBean.isTopCategoryLoad());
        //自动展开刷新数据
        refreshLayout.autoRefresh(0);
    }




    /**
     * 初始化刷新布局
     */
    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(mContext);
        refreshFooter=new InfoClassicsFooter(mContext);

        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);

        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only refresh checks the network up front; load-more always sends its request and
                // relies on error code 153 instead.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false, REFRESH_NO_NETWORK);
                    // The no-network view appears only while nothing is loaded. If items are
                    // already shown they stay visible and only the header reports the failure.
                    if(data.size()<1){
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
     * 从服务器加载数据
     */
    private void loadData(final boolean isRefresh) {


        // Example: a refresh requests page 1 and two load-mores request pages 2 and 3. If page 3
        // fails, page drops back to 2, so the next load-more asks for 3 again.
        if(isRefresh){
            page=1;
        }else{
            page++;
        }

        // The host activity must be a UserHomepageAct, or this cast throws; the same cast supplies
        // the uid for the request.
        KLog.e("sdgfsdfsdf="+((UserHomepageAct)getActivity()).uid);
        // page and pagesize are sent as strings, and mContext must implement OnRequestErrCallBack
        // for the handler cast to work.
        LivePresent.getRecodeVideoList(mContext, ((UserHomepageAct) getActivity()).uid, "" + page,
                "" + pagesize, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext,
                        BaseResponseModel.class) {


                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        KLog.e("errcode:" + errCode + "msg: " + msg);
                        // 153: 没有网络
                        if (isRefresh) {
                            // Any code other than 153 gets the generic refresh-failure text.
                            if (errCode == 153) {
                                finishRefresh(false, REFRESH_NO_NETWORK);
                            } else {
                                finishRefresh(false, REFRESH_FAIL);
                            }
                        } else {
                            // The next load-more asks for the same page again.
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
                        KLog.d("dgfrdfgdf++" + response);
                        // The D field carries the video list as a JSON string, which refreshUI or
                        // loadMoreData then parses again.
                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                        String contentList = bean.getD();
                        if (isRefresh) {
                            refreshUI(contentList);
                            // Uses the overload that changes no header text, so a successful
                            // refresh keeps the header's own finish text and closes after 200 ms.
                            finishRefresh(true, 200);
                        } else {
                            // The footer's finish text becomes whatever loadMoreData returns, so
                            // an empty page still counts as a successful load-more.
                            String toast = loadMoreData(contentList);
                            finishLoadmore(true, toast, 200);
                        }
                    }
                });
    }


    /**
     * 刷新
     */
    private void refreshUI(String contentList) {
        // Empty content or null items leave the current list as it was, while the caller still
        // ends the refresh as a success.
        if(!TextUtils.isEmpty(contentList)){
            RecodeVideoListBean videoListBean = JSON.parseObject(contentList, RecodeVideoListBean.class);
            List<RecodeVideoListBean.ItemsBean> items = videoListBean.getItems();
            if (items != null) {
                data.clear();
                data.addAll(items);

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 加载更多数据
     */
    private String loadMoreData(String contentList) {
        // Empty content, null items and an empty item list each produce LOAD_MORE_NO_MORE. The
        // page counter is not rolled back in these cases, so the next load-more asks for the
        // following page.
        String toast;
        if (TextUtils.isEmpty(contentList)) {
            toast = LOAD_MORE_NO_MORE;
        } else {
            RecodeVideoListBean videoListBean = JSON.parseObject(contentList, RecodeVideoListBean.class);
            List<RecodeVideoListBean.ItemsBean> items = videoListBean.getItems();
            if (items == null) {
                toast = LOAD_MORE_NO_MORE;
            } else {
                if (items.size() == 0) {
                    toast = LOAD_MORE_NO_MORE;
                } else {
                    toast = LOAD_MORE_SUCCESS;
                }

                data.addAll(items);
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        return toast;
    }


    /**
     * 结束刷新
     *
     * @param isSuccess 是否成功
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        // Only the failure text is replaced. Because REFRESH_HEADER_FAILED is static, the new text
        // stays for every ClassicsHeader until it is set again.
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    /**
     * 结束刷新
     *
     * @param isSuccess 是否成功
     */
    private void finishRefresh(boolean isSuccess, String toast, int delayTime) {
        if (!isSuccess) {
            refreshHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delayTime, isSuccess);
    }

    private void finishRefresh(boolean isSuccess, int delayTime) {
        refreshLayout.finishRefresh(delayTime, isSuccess);
    }


    /**
     * 结束加载更多
     *
     * @param isSuccess 是否成功
     */
    private void finishLoadmore(boolean isSuccess, String toast) {
        // These footer texts are static on InfoClassicsFooter, so the last value written applies
        // to every footer.
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(isSuccess);
    }

    /**
     * 结束加载更多
     *
     * @param isSuccess 是否成功
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delayTime) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delayTime, isSuccess);
    }

    /**
     * The retry link on the no-network view repeats the same auto-refresh used at startup.
     */
    @OnClick(R.id.waring_tv)
    public void onViewClicked() {
        refreshLayout.autoRefresh(0);
    }





    public class PlaybackItemDecoration extends RecyclerView.ItemDecoration {

        public int space;

        public PlaybackItemDecoration(int value) {
            space = value;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // With 5 dp converted to pixels, position 0 gets right and bottom gaps and position 1
            // gets only a bottom gap. That leaves one gap between the columns and none on the
            // outer left or top.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = space;
                outRect.bottom = space;

            } else {
                outRect.bottom = space;

            }


        }

    }



}
