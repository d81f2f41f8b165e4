/*
 * Hosts the app's main screen: five bottom tabs over a non-swipeable pager of fragments, and a
 * toolbar whose title and right-hand action follow the selected tab. On creation it registers two
 * network-state receivers and sends a version check and a stop-publish call. It then builds the
 * tabs, links tab selection and pager paging to each other, and checks login state. The version
 * check stores its result in versionUpdateBean, which the storage-permission callback later reads
 * to download the package. The selected tab index is a static field that other classes read
 * through getTopCategoryIndex, and back presses go through a two-press exit.
 */
package net.lanlemex.news.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CategoryLoadBean;
import net.lanlemex.news.bean.CloseLiveModel;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.TopCategoryResponseBean;
import net.lanlemex.news.bean.VersionUpdateBean;
import net.lanlemex.news.broadcast.InternetStateBroadcast;
import net.lanlemex.news.broadcast.NetworkConnectChangedReceiver;
import net.lanlemex.news.eventbus.TopCategoryEvent;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.popup.ApplyTheHostPopup;
import net.lanlemex.news.present.CategoryPresent;
import net.lanlemex.news.present.InfoPresent;
import net.lanlemex.news.present.LoginModelPresent;
import net.lanlemex.news.ui.adapter.HomeViewPagerFragmentAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.fragment.DoubleCenterFragment;
import net.lanlemex.news.ui.fragment.InformationFragment;
import net.lanlemex.news.ui.fragment.LiveFragment;
import net.lanlemex.news.ui.fragment.UniversalReleaseFragment;
import net.lanlemex.news.ui.fragment.VODFragment;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.ScrollableViewPager;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.DownloadUtils;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeActivity extends BaseActivity {
    private String TAG = "HomeActivity";
    /**
     * Static, so the last selected tab index is shared by every instance and outlives this one; it
     * starts at 0 (the first tab) and is written only by the tab-selection listener in
     * initViewPager.
     */
    private static int curTabIndex = 0;

    /**
     * TAB_TITLES, TAB_IMGS and TAB_FRAGMENTS are index-aligned: position i in each describes the
     * same tab. All three must keep the same length and order (five entries now), and the switch
     * in initViewPager assumes positions 0 to 4.
     */
    private final int[] TAB_TITLES = new int[]{R.string.info, R.string.live, R.string.vod, R.string.double_center
            , R.string.universal_release};
    private final int[] TAB_IMGS = new int[]{R.drawable.home_bottom_tab_infomation_selector, R.drawable.home_bottom_tab_live_selector,
            R.drawable.home_bottom_tab_vod_selector, R.drawable.home_bottom_tab_double_center_selector,
            R.drawable.home_bottom_tab_universal_release_selector};
    private final int COUNT = TAB_TITLES.length;
    /**
     * The fragments are created once with the activity and handed to the adapter, and their order
     * fixes which page each tab shows.
     */
    private final Fragment[] TAB_FRAGMENTS = new Fragment[]{new InformationFragment(), new LiveFragment(),
            new VODFragment(), new DoubleCenterFragment(),new UniversalReleaseFragment()};
    private HomeViewPagerFragmentAdapter mAdapter;

    @BindView(R.id.tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ScrollableViewPager mViewPager;
    @BindView(R.id.mult_toolbar)
    public MultToolBar multToolbar;
    @BindView(R.id.btn_test_login)
    Button btnTestLogin;
    @BindView(R.id.btn_test_find_password)
    Button btnTestFindPassword;
    @BindView(R.id.btn_test_register)
    Button btnTestRegister;
    @BindView(R.id.btn_test_wlx_login)
    Button btnTestWlxLogin;
    @BindView(R.id.btn_test_wlx_friend_list)
    Button btnTestWlxFriendList;
    /**
     * Recreated on every showApplyPopup call and kept here so itemsOnClick can dismiss the one
     * currently shown.
     */
    ApplyTheHostPopup applyTheHostPopup;
    private NetworkConnectChangedReceiver networkReceiver;
    InternetStateBroadcast internetStateBroadcast;
    /**
     * Filled in setTabs from the cached or fetched top-category JSON, then posted to EventBus
     * subscribers.
     */
    private List<TopCategoryResponseBean> topCategoryResponseBeen;
    /**
     * Set by the version-check response and read later by showSDCard, which runs only after the
     * user accepts the update dialog and storage permission is held.
     */
    private VersionUpdateBean versionUpdateBean;
    private DownloadUtils downloadUtils;

    @Override
    public int setLayoutID() {
        return R.layout.activity_home;
    }

    /**
     * Maps each test button to the screen it opens; the friend-list button only logs, and any id
     * without a case does nothing.
     */
    @OnClick({R.id.btn_test_register, R.id.btn_test_login, R.id.btn_test_find_password, R.id.btn_test_wlx_friend_list,
            R.id.btn_test_wlx_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_test_register:
                RegisterActivity.startActivity(this);
                break;
            case R.id.btn_test_login:
                LoginActivity.startActivity(this);
                break;
            case R.id.btn_test_find_password:
                FindPasswordActivity.startActivity(this);
                break;
            case R.id.btn_test_wlx_friend_list:
                KLog.d("btn_test_wlx_friend_list");
                break;
        }
    }

    /**
     * Runs the start-up steps in order: network receivers first, then toolbar setup, then the
     * version check and the stop-publish call, both of which are asynchronous.
     */
    @Override
    public void initView() {
        registerNetworkChangeBroadcast();
        initStatusbar();
        initToolbar();
        getInstallPackage();
        stopLiving();
        // The button is hidden with GONE, so its search listener fires only if something makes it
        // visible again.
        Button btnTest = findViewById(R.id.btn_test);
        btnTest.setVisibility(View.GONE);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(mContext);
            }
        });
    }

    /**
     * 检查版本更新
     */
    private void getInstallPackage() {
        // On success the response is parsed by JsonUtil, and an update dialog appears when the
        // server's version string differs from this app's. The handler cast requires mContext to
        // implement OnRequestErrCallBack. Errors are only logged.
        InfoPresent.getInstallpackage(mContext, new SnNewsResponseHandler<BaseResponseModel>(
                (OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("homeActivity==版本更新失败+" + msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.e("homeActivity==版本更新+" + response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                // The payload is nested: the outer response is parsed first, then its d string is
                // parsed again into the version bean, which is kept in the field for showSDCard.
                versionUpdateBean = JSON.parseObject(bean.getD(), VersionUpdateBean.class);
                if (versionUpdateBean != null){
                    // 当前应用版本号
                    String versionName = AppUtils.getAppVersionName();
                    KLog.d("versionName: " + versionName);
                    // This is plain string inequality, so any difference shows the dialog, not
                    // only a higher server version. For example, "1.0.2" here and "1.0.3" on the
                    // server shows it, while equal strings skip it.
                    if (!versionName.equals(versionUpdateBean.getPackage_version())){
                        KLog.e("homeActivity==版本更新+" + versionUpdateBean.toString());
                        dialog("更新", "取消", R.color.normal_text_blue, R.color.normal_text, "版本更新",
                                "发现新版本，是否更新？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only the OK button acts. It goes through the permission
                                        // dispatcher, which downloads at once if storage read
                                        // permission is held and otherwise asks for it; cancel
                                        // does nothing further.
                                        if (view.getId() == R.id.px_dialog_ok) {
                                            HomeActivityPermissionsDispatcher.showSDCardWithPermissionCheck(HomeActivity.this);
                                        }else if (view.getId() == R.id.px_dialog_cancel){

                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * 初始化直播状态
     */
    private void stopLiving(){
        // Sends a GET with no parameters to the stop-publish endpoint and only logs the result, so
        // a failure blocks nothing. It runs at start-up and again just before the live cover
        // screen opens.
        RequestParam param = RequestParam.builder();
        CommonUtil.requestGet(this, "http://live.news-app.example/app/1/stopPublish", param, "HomeActivirty",
                new XingBoResponseHandler<CloseLiveModel>(this, CloseLiveModel.class) {
                    public void phpXiuErr(int errCode, String msg) {
                        KLog.e("HomeActivirty==" + msg);
                    }

                    public void phpXiuSuccess(String response) {
                        KLog.e("HomeActivirty=成功=" + response);
                    }
                });
    }

    /**
     * Registers two receivers for the same three connectivity and Wi-Fi actions, each with its own
     * filter. Both are unregistered in onDestroy, and any receiver added here needs the same
     * cleanup there.
     */
    private void registerNetworkChangeBroadcast() {
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);

        internetStateBroadcast=new InternetStateBroadcast();
        IntentFilter filter1=new IntentFilter();
        filter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter1.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter1.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(internetStateBroadcast,filter1);
    }

    private void initStatusbar(){
    }

    /**
     * Builds the tabs before the pager, so the TabLayout already holds its five tabs when the
     * pager listeners link the two; it then checks login state.
     */
    @Override
    public void initData() {
        initTabs();
        initViewPager();
        LoginModelPresent.isLogin(this);
    }

    /**
     * Sets the first tab's title and a left image button that opens the user screen. The right
     * button asks the server whether this user may start publishing.
     */
    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.info_toolbar_title, ResUtil.getColor(this, R.color.white));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.home_toolbar_mine_selector,
                0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                UserActivity.start(HomeActivity.this);
            }

            @Override
            public void onRightClick() {
                RequestParam param = RequestParam.builder();
                // Unlike stopLiving, this uses CommonUtil.request rather than requestGet. The
                // handler cast again requires mContext to implement OnRequestErrCallBack.
                CommonUtil.request(mContext, "http://live.news-app.example/app/1/goPublish", param, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        KLog.e(TAG + errCode + msg);
                        // errCode picks the next step: 0 opens login, 2 opens the host application
                        // screen, and 3, 4 and 5 show the application popup with the server
                        // message and that code. Any other code, including 1, shows a generic
                        // error toast.
                        if (errCode == 0) {
                            LoginActivity.startActivity(mContext);
                        } else if (errCode == 2) {
                            ApplyTheHostActivity.StartActivity(mContext);
                        } else if (errCode == 3) {
                            showApplyPopup(msg, errCode);
                        } else if (errCode == 4) {
                            showApplyPopup(msg, errCode);
                        } else if (errCode == 5) {
                            showApplyPopup(msg, errCode);
                        } else {
                            ToastUtils.show("获取数据异常");
                        }
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        // On success the stop-publish call is sent first and the live cover screen
                        // opens right after; the screen does not wait for that call's reply.
                        stopLiving();
                        Intent in = new Intent(mContext, StartLiveCoverAct.class);
                        startActivity(in);
                    }
                });

            }

        });
    }

    /**
     * Passes permission results to HomeActivityPermissionsDispatcher, which routes them by request
     * code to the annotated methods below.
     */
    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the live cover screen once camera permission is held; it is reached only through the
     * dispatcher.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void showCamera() {
        Intent in = new Intent(mContext, StartLiveCoverAct.class);
        startActivity(in);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {

    }

    /**
     * 下载新版本安装包
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showSDCard() {
        KLog.d("showSDCard");
        // The null check matters because this can run from the permission-result callback, and
        // without a stored version bean there is no URL to download.
        if (versionUpdateBean != null) {
            downloadUtils = new DownloadUtils(this);
            // 下载函数
            downloadUtils.downloadAPK(versionUpdateBean.getPackage_url(), "birdinformation.apk");
        }

    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onSDCardDenied() {
        KLog.d("onSDCardDenied");
    }

    /**
     * Reached when storage permission is denied and the system will no longer show the prompt. The
     * toast is the only feedback the user gets, since onSDCardDenied only logs.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onSDCardNeverAskAgain() {
        KLog.d("onSDCardNeverAskAgain");
        Toast.makeText(this, R.string.universal_release_sd_card_permission_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Anchors the popup to root_view and passes the server message and the error code (3, 4 or 5
     * from the publish check). Clicking it is handled by itemsOnClick.
     */
    private void showApplyPopup(String name, int state) {
        applyTheHostPopup = new ApplyTheHostPopup(this, itemsOnClick);
        applyTheHostPopup.show(findViewById(R.id.root_view), name, state);
    }

    /**
     * The listener added here only logs. getCustomView is non-null because setLocalTabData gives
     * every tab a custom view containing tv_tab.
     */
    private void initTabs(){
        setTabs(mTabLayout, getLayoutInflater(), TAB_TITLES, TAB_IMGS);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                KLog.d("onTabSelected" + tvTitle.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                KLog.d("onTabUnselected" + tvTitle.getText().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                KLog.d("onTabReselected" + tvTitle.getText().toString());
            }
        });
    }

    /**
     * The adapter gets the fragment array with a count of TAB_IMGS.length, so there is one page
     * per tab.
     */
    private void initViewPager(){
        mAdapter = new HomeViewPagerFragmentAdapter(getSupportFragmentManager(), TAB_FRAGMENTS, TAB_IMGS.length);
        // Swiping is turned off, so pages change only through tab selection.
        mViewPager.setScrollable(false);
        mViewPager.setAdapter(mAdapter);
        // Keeps all five pages alive off screen, so switching tabs does not rebuild fragments.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        // Links the pager and the tabs both ways: a page change moves the tab indicator, and a tab
        // selection (below) switches the page.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Overriding onTabSelected replaces the default page switch, so the setCurrentItem call at
        // the end is required; without it, selecting a tab would leave the page unchanged.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                curTabIndex = tab.getPosition();
                // Each position sets its own toolbar title. For example, selecting the second tab
                // gives position 1 and the living title.
                switch (curTabIndex) {
                    case 0:
                        multToolbar.setMidTextView(true, R.string.info_toolbar_title, ResUtil.getColor(HomeActivity.this, R.color.white));
                        break;
                    case 1:
                        multToolbar.setMidTextView(true, R.string.info_toolbar_title_living, ResUtil.getColor(HomeActivity.this, R.color.white));
                        break;
                    case 2:
                        multToolbar.setMidTextView(true, R.string.info_toolbar_title_vod, ResUtil.getColor(HomeActivity.this, R.color.white));
                        break;
                    case 3:
                        multToolbar.setMidTextView(true, R.string.info_toolbar_title_double_center, ResUtil.getColor(HomeActivity.this, R.color.white));
                        break;
                    case 4:
                        multToolbar.setMidTextView(true, R.string.info_toolbar_title_release, ResUtil.getColor(HomeActivity.this, R.color.white));
                        break;
                    default:
                        break;
                }
                // The right toolbar action is reset on every selection with the same image and
                // text; only its last flag differs, true for position 1 and false for all others.
                if (curTabIndex == 1) {
                    multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_IMAGE_TEXT, R.drawable.home_toolbar_living_selector,
                            R.string.mine_living, ContextCompat.getColor(mContext, R.color.white), true);
                } else {
                    multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_IMAGE_TEXT, R.drawable.home_toolbar_living_selector,
                            R.string.mine_living, ContextCompat.getColor(mContext, R.color.white), false);
                }
                // false switches pages without the smooth-scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
    }

    /**
     * Lets other classes read the selected tab index without holding a reference to this activity.
     */
    public static int getTopCategoryIndex() {
        return curTabIndex;
    }

    /**
     * Adds the five local tabs, then sends the top-category list to EventBus subscribers. The list
     * comes from the cache if categories have loaded or the top-category flag is set, and from a
     * network request otherwise.
     */
    private void setTabs(TabLayout tabLayout, LayoutInflater inflater, int[] tabTitles, int[] tabImgs) {
        for (int i = 0; i < tabImgs.length; i++) {
            setLocalTabData(tabLayout, inflater, tabTitles[i], tabImgs[i]);
        }
        AppContext appContext = AppContext.getInstance();
        // Both cache branches read the same CACHE_TOP_CATEGORY entry and post the same event; they
        // differ only in which loaded flag let them through.
        if (appContext.categoryLoadBean.getCategoryLoadState() == CategoryLoadBean.STATE_LOAD_SUCCESS) {
            String topCategory = CacheUtils.getInstance().getString("CACHE_TOP_CATEGORY");
            topCategoryResponseBeen = JSON.parseArray(topCategory, TopCategoryResponseBean.class);
            EventBus.getDefault().post(new TopCategoryEvent(topCategoryResponseBeen));
        } else if (appContext.categoryLoadBean.isTopCategoryLoad()) {
            String topCategory = CacheUtils.getInstance().getString("CACHE_TOP_CATEGORY");
            topCategoryResponseBeen = JSON.parseArray(topCategory, TopCategoryResponseBean.class);
            EventBus.getDefault().post(new TopCategoryEvent(topCategoryResponseBeen));
        } else {
            // Fetches the categories when neither flag allows the cache. On success the event is
            // posted; on failure nothing is posted, so subscribers receive no list.
            CategoryPresent.getTopCategory(mContext, new CategoryPresent.OnLoadListener() {
                @Override
                public void onSuccess(String data, boolean isChange) {
                    topCategoryResponseBeen = JSON.parseArray(data, TopCategoryResponseBean.class);
                    KLog.d("eventbus.post topcategoryevent");
                    EventBus.getDefault().post(new TopCategoryEvent(topCategoryResponseBeen));
                }

                @Override
                public void onFail(int errCode, String msg) {

                }
            });
        }
    }

    /**
     * Each tab's custom view comes from tab_home_custom and holds the title (tv_tab) and icon
     * (img_tab). Other methods find these ids through getCustomView, so the layout must keep them.
     */
    private void setLocalTabData(TabLayout tabLayout, LayoutInflater inflater, int textRes, int imgRes) {
        TabLayout.Tab tab = tabLayout.newTab();
        View view = inflater.inflate(R.layout.tab_home_custom, null);
        tab.setCustomView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab);
        tvTitle.setText(textRes);
        ImageView imgTab = (ImageView) view.findViewById(R.id.img_tab);
        imgTab.setImageResource(imgRes);
        tabLayout.addTab(tab);
    }

    /**
     * Builds a tab like setLocalTabData but from a server category: its name becomes the title and
     * the icon is loaded with Glide from a URL. The selected image is used when isSelected is true
     * and the plain one otherwise.
     */
    private void setUrlTabData(TabLayout tabLayout, LayoutInflater inflater, TopCategoryResponseBean topCategoryResponseBeen, boolean isSelected) {
        TabLayout.Tab tab = tabLayout.newTab();
        View view = inflater.inflate(R.layout.tab_home_custom, null);
        tab.setCustomView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab);
        tvTitle.setText(topCategoryResponseBeen.getCatname());
        ImageView imgTab = (ImageView) view.findViewById(R.id.img_tab);
        if (!isSelected) {
            GlideUtil.loadImageWithCache(mContext, topCategoryResponseBeen.getImage(), imgTab);
        } else {
            GlideUtil.loadImageWithCache(mContext, topCategoryResponseBeen.getImage_on_selected(), imgTab);
        }
        tabLayout.addTab(tab);
    }

    /**
     * Rewrites each existing tab from the list entry at the same index: it stores the bean as the
     * tab's tag and sets the title and icon. The list must hold at least getTabCount() entries, or
     * get throws IndexOutOfBoundsException.
     */
    private void refreshTopUI(List<TopCategoryResponseBean> topCategoryResponseBeen) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TopCategoryResponseBean topBean = topCategoryResponseBeen.get(i);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setTag(topBean);
            View customView = tab.getCustomView();
            TextView tvTitle = (TextView) customView.findViewById(R.id.tv_tab);
            tvTitle.setText(topBean.getCatname());
            ImageView imgTab = (ImageView) customView.findViewById(R.id.img_tab);
            if (i == curTabIndex) {
                GlideUtil.loadImageWithCache(mContext, topBean.getImage(), imgTab);
            } else {
                GlideUtil.loadImageWithCache(mContext, topBean.getImage(), imgTab);
            }
        }
    }

    /**
     * Launches this screen from the given context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unregisters both network receivers before calling super; the null checks cover the case
     * where initView never registered them.
     */
    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (internetStateBroadcast != null) {
            unregisterReceiver(internetStateBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Forwards activity results to UMShareAPI so flows started through its SDK receive their
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared click handler for the popup: any click opens the host application screen and
     * dismisses the current popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            ApplyTheHostActivity.StartActivity(mContext);
            applyTheHostPopup.dismiss();
        }

    };

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows it.
     */
    private long exitTime = 0;

    /**
     * Consumes the back key and routes it to exit, so the default back action that finishes the
     * activity never runs; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exits only on a second back press within 2000 ms. A press at t=10,000 ms with exitTime 0
     * gives 10,000 > 2000, so the toast shows and exitTime becomes 10,000. A press at 11,500 then
     * gives 1,500, so the activity finishes and System.exit(0) ends the process; a press at 12,500
     * instead gives 2,500 and shows the toast again. A gap of exactly 2000 ms exits, because the
     * test is strict.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(),
                    "再按一次退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
