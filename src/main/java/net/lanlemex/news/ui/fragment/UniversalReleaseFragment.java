/*
 * Shows a paged list of ReleaseBean items in a pull-to-refresh RecyclerView, with header buttons
 * that start a text or image post or a short video recording. Loading starts in lazyInitData,
 * which calls autoRefresh; the refresh and load-more listeners call loadData, which moves the
 * shared page counter and asks UniversalReleasePresent for one page of pagesize items. The
 * response callback parses the JSON and either replaces data (refresh) or appends to it (load
 * more). It then closes the header or footer animation with a status text written into static
 * fields of the header and footer classes. The hasLoaded flag set by each callback decides whether
 * onResume reloads, and EventBus delivers SubCategoryEvent only while the fragment is started.
 */
package net.lanlemex.news.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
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
import net.lanlemex.news.bean.ReleaseBean;
import net.lanlemex.news.eventbus.SubCategoryEvent;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.present.UniversalReleasePresent;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.ReleaseMediaRecorderActivity;
import net.lanlemex.news.ui.activity.SendSmallVideoActivity;
import net.lanlemex.news.ui.activity.UReleaseTextWithImageActivity;
import net.lanlemex.news.ui.adapter.UserReleaseAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.UniversalReleaseHeader;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission annotations on showSDCard, showCamera, showAudio and their denial handlers are
 * matched by UniversalReleaseFragmentPermissionsDispatcher, whose request codes route each answer
 * back through onRequestPermissionsResult.
 */
@RuntimePermissions
public class UniversalReleaseFragment extends LazyLoadFragment {
    @BindView(R.id.rv_universal_release)
    RecyclerView rvUniversalRelease;
    /**
     * Created in lazyInitView over data; refreshUI and loadMoreData change data in place and then
     * notify this adapter.
     */
    private UserReleaseAdapter multipleItemAdapter;
    @BindView(R.id.universal_release_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.universal_release_header)
    UniversalReleaseHeader universalReleaseHeader;
    /**
     * Not bound from the layout: initDefaultView creates it, and showEmptyView installs it as the
     * adapter's empty view, where a tap retries the refresh.
     */
    NoInternetDefaultView noInternetDefaultView;
    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;
    /**
     * Status texts that finishRefresh and finishLoadmore copy into the static header and footer
     * label fields before closing the animation.
     */
    private final String REFRESH_FAIL = "刷新失败";
    private final String REFRESH_NO_NETWORK = "没有网络";

    private final String LOAD_MORE_FAIL = "加载失败";
    private final String LOAD_MORE_NO_NETWORK = "没有网络";
    private final String LOAD_MORE_SUCCESS = "加载完成";
    private final String LOAD_MORE_NO_MORE = "没有更多";

    /**
     * Only this status value opens the article; see the item click handling in lazyInitView.
     */
    private final int STATUS_CHECK_PASS = 99;

    /**
     * Backing list for the adapter: cleared and refilled on each successful refresh that has a
     * payload, and appended to on each successful load more.
     */
    private List<ReleaseBean.ItemsBean> data = new ArrayList<>();
    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_viewpager_universal_release;
    }

    /**
     * 1-based page number sent with each request; loadData resets it to 1 or increments it, and
     * the error callbacks undo the increment.
     */
    private int page = 1;
    /**
     * Number of items requested per page, sent as a string.
     */
    private int pagesize = 10;

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        initHeader();
        multipleItemAdapter = new UserReleaseAdapter(getActivity(),data);
        // A span count of 1 lays the items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvUniversalRelease.setLayoutManager(manager);
        multipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.d("onItemClick");
                // An item with an empty status is only logged and ignores the tap.
                if(TextUtils.isEmpty(data.get(position).getStatus())){
                    KLog.e("status is null");
                }else {
                    // The status string is parsed as an int: STATUS_CHECK_PASS opens the item's
                    // URL as a text article, 0 shows the check-not-pass toast, 1 to 4 show the
                    // checking toast, and any other value does nothing. For example "3" shows the
                    // checking toast.
                    int status = Integer.parseInt(data.get(position).getStatus());
                    if(status==STATUS_CHECK_PASS){
                        InfoArticleWithoutSonicActivity.startActivity(getActivity(),data.get(position).getUrl(),InfoArticleWithoutSonicActivity.TYPE_TEXT);
                    }
                    else if(status==0){
                        Toast.makeText(getActivity(), R.string.universal_release_toast_check_not_pass, Toast.LENGTH_SHORT).show();
                    }else if(status>=1&&status<=4){
                        Toast.makeText(getActivity(), R.string.universal_release_toast_checking, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Child clicks are accepted but have no effect.
        multipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvUniversalRelease.setAdapter(multipleItemAdapter);
        multipleItemAdapter.bindToRecyclerView(rvUniversalRelease);
        initRefreshLayout();
        // noInternetDefaultView must exist before showEmptyView can run; the first refresh is
        // started from lazyInitData.
        initDefaultView();
    }

    private void initHeader(){
        // The header receives the host as a BaseActivity, so this fragment must sit in a
        // BaseActivity or the cast throws ClassCastException.
        universalReleaseHeader.setBaseActivity((BaseActivity) getActivity());
        universalReleaseHeader.setOnItemClickListener(new UniversalReleaseHeader.OnItemClickListener() {
            @Override
            public void onWordClick() {
                // The word and image buttons open the same editor with the same false argument.
                UReleaseTextWithImageActivity.startActivity(getActivity(),false);
            }

            @Override
            public void onImageClick() {
                UReleaseTextWithImageActivity.startActivity(getActivity(),false);
            }

            @Override
            public void onVideoClick() {
                // storage, camera and audio permissions are requested in turn before recording
                UniversalReleaseFragmentPermissionsDispatcher.showSDCardWithPermissionCheck(UniversalReleaseFragment.this);
            }
        });
    }

    private void initDefaultView() {
        noInternetDefaultView = new NoInternetDefaultView(getActivity());
        noInternetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries by starting the same refresh as a pull-down, with
                // no delay.
                refreshLayout.autoRefresh(0);
            }
        });
    }

    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(getActivity());
        refreshFooter = new InfoClassicsFooter(getActivity());
        // Shared default settings are applied to the layout, header and footer before the header
        // and footer are attached.
        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The network type is read from the app-wide AppContext state, not queried here.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                // The empty view is hidden first so a retry starts from the list. It is shown
                // again if there is still no network, or if the request reports code 153 while the
                // list is empty.
                hideEmptyView();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    KLog.d("onRefresh " + REFRESH_NO_NETWORK);
                    // With no network no request is made, and the refresh ends at once as failed.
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
                // Load more has no network pre-check; a lost network shows up as an error callback
                // instead.
                loadData(false);
            }
        });
    }

    private void showEmptyView() {
        multipleItemAdapter.isUseEmpty(true);
        multipleItemAdapter.setEmptyView(noInternetDefaultView);
    }

    private void hideEmptyView() {
        multipleItemAdapter.isUseEmpty(false);
    }

    @Override
    public void lazyInitData(View view, Bundle savedInstanceState) {
        // autoRefresh(0) starts the pull-down at once, which fires onRefresh and so
        // loadData(true).
        refreshLayout.autoRefresh(0);
    }

    private View getHeaderView() {
        // A new header view is inflated on each call; refreshUI removes all headers before adding
        // one, so at most one is shown.
        return View.inflate(getActivity(), R.layout.header_ur_list, null);
    }

    /**
     * 点击具体分类子项之后，刷新的事件，收到事件通知，刷新分类列表和数据，显示到UI上面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SubCategoryEvent event) {
        // canLoadData gates the reload; any refresh in progress is finished first and a new one is
        // started at once.
        if (canLoadData()) {
            refreshLayout.finishRefresh();
            refreshLayout.autoRefresh(0);
        }
    }

    /**
     * @param isRefresh true to refresh, false to load more
     */
    private void loadData(final boolean isRefresh) {

        // Example: after two load-mores page is 3; a refresh sets it back to 1, while a further
        // load-more would ask for page 4.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // error code 153 means no network
        UniversalReleasePresent.getUniversalReleaseList(page + "", pagesize + "", new SnNewsResponseHandler<BaseResponseModel>(
                (OnRequestErrCallBack) mContext, BaseResponseModel.class) {

            @Override
            public void phpXiuErr(int errCode, String msg) {
                // Clearing hasLoaded stops onResume from reloading after a failure.
                setHasLoaded(false);
                KLog.e("errcode:" + errCode, "msg: " + msg);
                if (isRefresh) {
                    if (errCode == 153) {
                        finishRefresh(false, REFRESH_NO_NETWORK);
                        // The empty view replaces the list only when no rows are loaded; rows that
                        // are already shown stay visible.
                        if (data.size() <= 0) {
                            showEmptyView();
                        }
                    } else {
                        finishRefresh(false, REFRESH_FAIL);
                    }
                } else {
                    // Undo the increment made above so the next load-more asks for the same page
                    // again: 3 becomes 4, the load fails, and page returns to 3.
                    page--;
                    if (errCode == 153) {
                        finishLoadmore(false, LOAD_MORE_NO_NETWORK);
                    } else {
                        finishLoadmore(false, LOAD_MORE_FAIL);
                    }
                }
            }

            @Override
            public void beforeLoginErr(int errCode, String msg) {
                // Same handling as phpXiuErr, except that the empty view is never shown here.
                setHasLoaded(false);
                KLog.e("errcode:" + errCode, "msg: " + msg);
                if (isRefresh) {
                    if (errCode == 153) {
                        finishRefresh(false, REFRESH_NO_NETWORK);
                    } else {
                        finishRefresh(false, REFRESH_FAIL);
                    }
                } else {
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
                // Setting hasLoaded makes onResume reload page 1 each later time the fragment
                // resumes.
                setHasLoaded(true);
                KLog.d(response);
                // The string returned by getD() is itself JSON, parsed into a ReleaseBean by
                // refreshUI or loadMoreData.
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                final String contentList = bean.getD();
                if (isRefresh) {
                    // Success uses the int overload, which leaves the header's failure text
                    // untouched.
                    finishRefresh(true, 200);
                    refreshUI(contentList);
                } else {
                    // The footer text depends on whether the page contained items.
                    String toast = loadMoreData(contentList);
                    finishLoadmore(true, toast, 200);
                }
            }
        });
    }

    /**
     * 下拉刷新成功后，刷新ui
     */
    private void  refreshUI(String contentList) {
        // Headers are removed on every successful refresh, even when the payload is empty.
        multipleItemAdapter.removeAllHeaderView();
        // With an empty payload, data is left as it was, so the previous rows remain.
        if(!TextUtils.isEmpty(contentList)){
            ReleaseBean universalReleaseResponseBean = JsonUtil.parseReleaseBean(contentList);
            List<ReleaseBean.ItemsBean> items = universalReleaseResponseBean.getItems();
            if(items!=null&& items.size()>0){
                // The list header is only added when at least one item came back.
                multipleItemAdapter.addHeaderView(getHeaderView());
            }
            // data is replaced, not merged; a null items list leaves it empty.
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
            if (null != multipleItemAdapter){
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 上拉加载更多成功后，刷新ui
     */
    private String loadMoreData(String contentList) {
        String toast;
        // An empty payload and a payload without items both give LOAD_MORE_NO_MORE.
        if(TextUtils.isEmpty(contentList)) {
            toast = LOAD_MORE_NO_MORE;
        }else {
            ReleaseBean universalReleaseResponseBean = JsonUtil.parseReleaseBean(contentList);
            List<ReleaseBean.ItemsBean> items = universalReleaseResponseBean.getItems();
            if(items == null || items.size()==0) {
                toast = LOAD_MORE_NO_MORE;
            } else {
                toast = LOAD_MORE_SUCCESS;
                // New items are appended after the existing ones without any duplicate check.
                data.addAll(items);
            }
            if (null != multipleItemAdapter){
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
        // The returned text becomes the footer's finish label.
        return toast;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so SubCategoryEvent is only delivered between
        // onStart and onStop; EventBus throws if the same subscriber is registered twice.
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
        // refreshLayout is null until the views are bound, and this hint can arrive earlier. When
        // the page is hidden, any running refresh or load-more is closed as failed.
        if (refreshLayout != null && !isVisibleToUser) {
            finishRefresh(false, REFRESH_FAIL);
            finishLoadmore(false, LOAD_MORE_FAIL);
        }
    }

    /**
     * Failure text goes into a static field of ClassicsHeader, so it applies to every header of
     * that class, not only this fragment's. Success keeps the existing text, and the header closes
     * after 200.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(200, isSuccess);
    }

    /**
     * Same as above, with a caller-chosen delay.
     */
    private void finishRefresh(boolean isSuccess, String toast, int delay) {
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }

        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Closes the header without touching its text.
     */
    private void finishRefresh(boolean isSuccess, int delay) {
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Success and failure write to different static labels, which all InfoClassicsFooter instances
     * share. This overload closes the footer without a delay argument.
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
     * Used on load-more success with a delay of 200.
     */
    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delay, isSuccess);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so the dispatcher can match its request code and continue or stop
        // the permission chain.
        UniversalReleaseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    void showCamera(){
        KLog.d("showImagePicker");
        // Camera granted: go on to the audio check, the last step before recording.
        UniversalReleaseFragmentPermissionsDispatcher.showAudioWithPermissionCheck(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied(){
        // Denied this time: the chain stops with only a log entry.
        KLog.d("onCameraDenied");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain(){
        KLog.d("onCameraNeverAskAgain");
        // After never-ask-again no system dialog appears any more, so the user is told by toast.
        Toast.makeText(getActivity(),R.string.universal_release_camera_permission_denied,Toast.LENGTH_SHORT).show();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void showSDCard(){
        KLog.d("showSDCard");

        // Storage granted: go on to the camera check.
        UniversalReleaseFragmentPermissionsDispatcher.showCameraWithPermissionCheck(this);
    }
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onSDCardDenied(){
        KLog.d("onSDCardDenied");
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onSDCardNeverAskAgain(){
        KLog.d("onSDCardNeverAskAgain");
        Toast.makeText(getActivity(),R.string.universal_release_sd_card_permission_denied,Toast.LENGTH_SHORT).show();
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    void showAudio(){
        KLog.d("showAudio");
        // Square 480 by 480 recording, not full screen, with recording time between 2 * 1000 and
        // 10 * 1000, at most 20 frames and a bitrate of 600000.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(480)
                .smallVideoHeight(480)
                .recordTimeMax(10 * 1000)
                .recordTimeMin(2 * 1000)
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        // The config and the class name of SendSmallVideoActivity are handed to the recorder
        // screen.
        ReleaseMediaRecorderActivity.goSmallVideoRecorder(getActivity(), SendSmallVideoActivity.class.getName(), config);
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioDenied(){
        KLog.d("onAudioDenied");
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onAudioNeverAskAgain(){
        KLog.d("onAudioNeverAskAgain");
        Toast.makeText(getActivity(),R.string.universal_release_audio_permission_denied,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("onResume");
        // Reloads page 1 on every resume after a successful load, unless a refresh is already
        // running. After a failed load hasLoaded is false, so resuming does not retry.
        if(!refreshLayout.isRefreshing()&&hasLoaded()){
            refreshLayout.autoRefresh(0);
        }
    }
}
