/*
 * Shows one article page in a WebView built at runtime and drives the native chrome around it: a
 * white text toolbar or a transparent video toolbar, the status bar, and a bottom comment bar.
 * initView reads the launch extras first, then sets up the toolbars, the WebView and the comment
 * bar, because each of those reads url, urlType or isShowBottom. Native buttons call into the page
 * through CallHtml5Manager. The page answers through the "android" JavaScript interface and
 * EventBus events, which reach this activity only between onStart and onStop. Network events
 * decide whether the page may play video, and a chrome client swaps in a landscape full-screen
 * view for web video.
 */
package net.lanlemex.news.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.umeng.socialize.UMShareAPI;
import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.eventbus.NetworkStateEvent;
import net.lanlemex.news.eventbus.ReplyCommentEvent;
import net.lanlemex.news.eventbus.SaveStateEvent;
import net.lanlemex.news.eventbus.WebShareEvent;
import net.lanlemex.news.eventbus.WebShowLoginPopEvent;
import net.lanlemex.news.eventbus.WifiAndMonetStateEvent;
import net.lanlemex.news.model.CallHtml5Manager;
import net.lanlemex.news.model.sonic.SonicJavaScriptInterface;
import net.lanlemex.news.model.sonic.SonicRuntimeImpl;
import net.lanlemex.news.popup.SharePop;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.BottomCommentView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.SoftInputUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The CALL_PHONE methods below are reached only through the companion dispatcher class that
 * onRequestPermissionsResult forwards to.
 */
@RuntimePermissions
public class InfoArticleWithoutSonicActivity extends BaseActivity {


    public static final String PARAM_URL = "param_url";
    public static final String PARAM_MODE = "param_mode";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;
    /**
     * urlType values: TYPE_VIDEO selects the transparent video toolbar, the hidden status bar and
     * no collection button. initToolbar acts only on exactly 10 or 11.
     */
    public static final int TYPE_TEXT = 10;
    public static final int TYPE_VIDEO = 11;
    /**
     * Query fragments matched with contains() against URLs. The video tag switches the bars during
     * in-page navigation, and the special tag hides the collection button.
     */
    private final String TAG_VIDEO = "a=showvideo";
    private final String TAG_SPECIAL = "a=special";

    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;
    @BindView(R.id.mult_toolbar_video)
    MultToolBar multToolbarVideo;
    @BindView(R.id.info_bottom_comment)
    BottomCommentView infoBottomComment;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.ll_topic_root)
    LinearLayout llTopicRoot;

    @BindView(R.id.fl_web_view_container)
    FrameLayout flWebViewContainer;
    /**
     * Created in initWebView and added to flWebViewContainer. destroyWebView releases it and
     * clears the field.
     */
    WebView webView;

    private String url;
    private String articleId;
    private String commentId;
    private String title;
    private String modelId;

    private String testUrl = "http://demo.example/index.php?m=wap&c=index&a=special&id=1";
    private MyWebChromeClient mMyWebChromeClient;

    //文章类型，便于处理视频文章时工具的展示与隐藏
    private boolean isTextArticle = true;
    /**
     * Read from the launch extra with TYPE_TEXT as the default when the caller passed no type.
     */
    private int urlType = TYPE_TEXT;
    /**
     * Decided in getIntentData and read again in onHideCustomView, so the bottom bar comes back
     * after full-screen video only when it was shown to begin with.
     */
    private boolean isShowBottom = true;
    /**
     * Registered with the page under the name "android" in initWebView. Its save state, 0 or 1,
     * decides whether the collection button saves or unsaves.
     */
    private SonicJavaScriptInterface jsInterface = new SonicJavaScriptInterface(null, null);
    private String phoneNumber;
    int arg = 1;
    /**
     * Null means a plain comment. A ReplyCommentEvent sets it, each send resets it to null, and
     * removing the reply target sets it to an empty string.
     */
    private String replyCommentId = null;   //回复评论ID
    private String special_content;

    @Override
    public int setLayoutID() {
        return R.layout.activity_topic;
    }

    @Override
    public void initView() {
        // The order matters because getIntentData fills url, urlType and isShowBottom, which the
        // toolbar, WebView and comment bar setup below all read.
        getIntentData();
        initStatusbar();
        initToolbar();
        initWebView();
        initDefaultView();
        initInfoBottomComment();
    }

    /**
     * 初始化断网默认视图参数
     */
    private void initDefaultView() {
        noNetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the failed page and swaps the views back. If the load fails again, the
                // error callbacks show this view once more.
                webView.reload();
                noNetDefaultView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 从Intent中获取数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("KEY_INFO_ARTICLE_URL");
        urlType = intent.getIntExtra("KEY_INFO_ARTICLE_TYPE", TYPE_TEXT);
        commentId = intent.getStringExtra("KEY_INFO_ARTICLE_COMMENT_ID");

        articleId = intent.getStringExtra("KEY_INFO_ARTICLE_ARTICLE_ID");
        title = intent.getStringExtra("KEY_INFO_ARTICLE_TITLE");
        modelId = intent.getStringExtra("KEY_INFO_ARTICLE_MODEL_ID");
        special_content = intent.getStringExtra("KEY_INFO_ARTICLE_SPECIAL_CONTENT");

        // && binds tighter than ||, so the bar hides when the extra is false, or when a non-video
        // URL contains a=release. For example, a text article URL ending in ?a=release&id=3 with
        // the extra true still hides it.
        if (!intent.getBooleanExtra("KEY_INFO_ARTICLE_IS_SHOW_BOTTOM", true)
                || urlType != TYPE_VIDEO && !TextUtils.isEmpty(url) && url.contains("a=release"))
            isShowBottom = false;
        else
            isShowBottom = true;
        KLog.d(url);
        KLog.d(urlType);
        KLog.d(commentId);
    }

    /**
     * 初始化底部评论区视图
     */
    private void initInfoBottomComment() {
        if (!isShowBottom)
            infoBottomComment.setVisibility(View.GONE);
        // Video and special pages have no collection button. onPageStarted repeats this test for
        // every page the WebView navigates to, so the button follows later navigation.
        if (urlType == TYPE_VIDEO || url.contains(TAG_SPECIAL))
            infoBottomComment.hideCollection();
        infoBottomComment.setOnEditTextFocusChanged(new BottomCommentView.OnEditTextFocusChanged() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // For video pages the status bar is hidden again each time the comment field gains
                // focus.
                if (hasFocus)
                    hideStatusBarIfVideo();
            }
        });
        //底部评论区点击方法回调 调用h5方法
        infoBottomComment.setOnOptionClickListener(new BottomCommentView.OnOptionClickListener() {
            @Override
            public void onCollectionCLick() {
                KLog.d("saveState:" + jsInterface.getSaveState());
                // Any save state other than 0 or 1 makes this click do nothing.
                if (jsInterface.getSaveState() == 0) {
                    //未收藏，收藏
                    CallHtml5Manager.save(webView);
                } else if (jsInterface.getSaveState() == 1) {
                    //已收藏，取消收藏
                    CallHtml5Manager.unSave(webView);
                }
            }

            @Override
            public void onToCommentCLick() {
                CallHtml5Manager.scrollToCommentList(webView);
            }

            @Override
            public void onShareCLick() {
                // Sends the same page call as the toolbar's right button.
                CallHtml5Manager.returnArticleInfo(webView);
            }

            @Override
            public void onSendCLick() {
                // Logged-out users get loginErr with code 153, and nothing is sent to the page.
                if (!AppContext.getInstance().isLogin) {
                    loginErr(153, "未登录");
                } else {
                    String commentContent = infoBottomComment.getText();
                    KLog.d("onSendClick");
                    if (verifyCommentContent(commentContent)) {
                        KLog.d("commentContent: " + commentContent);
                        // The page receives the current reply target along with the text. Clearing
                        // it afterwards makes the next comment a plain one unless another
                        // ReplyCommentEvent arrives.
                        CallHtml5Manager.setComment(webView, commentContent, replyCommentId);
                        replyCommentId = null;
                    }
                }
            }

            @Override
            public void onRemoveReply() {
                // An empty string, not null, so the next send passes an empty reply id to the
                // page.
                replyCommentId = "";
            }
        });
    }

    /**
     * 验证评论内容, 可扩展敏感词汇过滤等
     */
    public boolean verifyCommentContent(String commentContent) {
        // Only null or zero-length text is rejected, so whitespace-only text still passes.
        if (TextUtils.isEmpty(commentContent)) {
            return false;
        } else {
            return true;
        }
    }

    private void initStatusbar() {
        //为了BottomCommentView解决软键盘弹出问题
        mImmersionBar.keyboardEnable(true);
    }

    @Override
    public void initData() {
    }


    /**
     * 点击WebView中的返回键时根据情况决定
     * 评论区是否展开,是否退出WebView
     */
    @Override
    public void onBackPressed() {
        // Back is handled in three levels. The comment bar gets it first, and back() returning
        // true means it consumed it. Then the WebView history is walked, and only then does the
        // activity close.
        if (infoBottomComment.back()) {
            //不退出基类且隐藏视频栏
            KLog.d("webView.goBack");
            hideStatusBarIfVideo();
        } else if (webView.canGoBack()) {
            KLog.d("webView.goBack");
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        KLog.d("infoArticleWithout Destroy");
        destroyWebView();
        super.onDestroy();
    }

    /**
     * 销毁webView
     */
    private void destroyWebView() {
        // The container is emptied first, so the WebView is detached before it is blanked, stopped
        // and destroyed. MyWebChromeClient's full-screen view, if any, is removed here too.
        flWebViewContainer.removeAllViews();
        if (webView != null) {
            // Loading a blank page replaces the article before stopLoading and destroy, so its
            // scripts and media no longer run.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The public entry points pass only the URL, the type and optionally isShowBottom. commentId,
     * title and the share extras then read as null in getIntentData.
     */
    public static void startActivity(Context mContext, String url, int urlType) {
        Intent intent = new Intent(mContext, InfoArticleWithoutSonicActivity.class);
        intent.putExtra("KEY_INFO_ARTICLE_URL", url);
        intent.putExtra("KEY_INFO_ARTICLE_TYPE", urlType);
        intent.putExtra("clickTime", System.currentTimeMillis());
        mContext.startActivity(intent);
    }

    public static void startActivity(Context mContext, String url, int urlType, boolean isShowBottom) {

        Intent intent = new Intent(mContext, InfoArticleWithoutSonicActivity.class);
        intent.putExtra("KEY_INFO_ARTICLE_URL", url);
        intent.putExtra("KEY_INFO_ARTICLE_TYPE", urlType);
        intent.putExtra("KEY_INFO_ARTICLE_IS_SHOW_BOTTOM", isShowBottom);
        intent.putExtra("clickTime", System.currentTimeMillis());
        mContext.startActivity(intent);
    }

    private static void startActivity(Context mContext, String url, int mode, int urlType, String commentId) {

        Intent intent = new Intent(mContext, InfoArticleWithoutSonicActivity.class);
        intent.putExtra("KEY_INFO_ARTICLE_URL", url);
        intent.putExtra("KEY_INFO_ARTICLE_MODE", mode);
        intent.putExtra("KEY_INFO_ARTICLE_TYPE", urlType);
        intent.putExtra("KEY_INFO_ARTICLE_COMMENT_ID", commentId);
        intent.putExtra("clickTime", System.currentTimeMillis());
        mContext.startActivity(intent);
    }

    /**
     * Also carries the share fields, article id, title, model id and special content, which
     * getIntentData reads back into fields.
     */
    private static void startActivity(Context mContext, String url,
                                      int mode, int urlType, String commentId, String articlId,
                                      String title, String modelId, String special_content) {

        Intent intent = new Intent(mContext, InfoArticleWithoutSonicActivity.class);
        intent.putExtra("KEY_INFO_ARTICLE_URL", url);
        intent.putExtra("KEY_INFO_ARTICLE_MODE", mode);
        intent.putExtra("KEY_INFO_ARTICLE_TYPE", urlType);
        intent.putExtra("KEY_INFO_ARTICLE_COMMENT_ID", commentId);

        //分享信息
        intent.putExtra("KEY_INFO_ARTICLE_ARTICLE_ID", articlId);
        intent.putExtra("KEY_INFO_ARTICLE_TITLE", title);
        intent.putExtra("KEY_INFO_ARTICLE_MODEL_ID", modelId);
        intent.putExtra("KEY_INFO_ARTICLE_SPECIAL_CONTENT", special_content);

        intent.putExtra("clickTime", System.currentTimeMillis());
        mContext.startActivity(intent);
    }

    private void initWebView() {
        if (webView == null) {
            // Built with the application context rather than the activity and sized to fill
            // flWebViewContainer, which MyWebChromeClient also uses for full-screen video.
            webView = new WebView(AppContext.appContext);
            FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            flWebViewContainer.removeAllViews();
            flWebViewContainer.addView(webView, webViewParams);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Creates the process-wide SonicEngine only when none exists yet. The page below is still
        // loaded with plain loadUrl and no Sonic session.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }

        mMyWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(mMyWebChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for each navigation. The collection button is hidden on special pages or on
                // any page of a video article, and shown otherwise.
                if (url.contains(TAG_SPECIAL) || urlType == TYPE_VIDEO) {
                    KLog.d("hideCollection");
                    infoBottomComment.hideCollection();
                } else {
                    KLog.d("showCollection");
                    infoBottomComment.showCollection();
                }
            }

            //新API
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Lollipop and later route through the string overload, which returns null, so the
                // WebView loads every request itself.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            //旧API
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }

            // The only overload before Android 7; from 7 on the request overload calls this one.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                KLog.d(loadingUrl);
                KLog.d(Thread.currentThread().getName());
                // Pages of other sites open in the browser, away from the page bridge.
                if (!TextUtils.equals(Uri.parse(loadingUrl).getHost(), Uri.parse(ServerRedirect.apply(url)).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadingUrl)));
                    return true;
                }
                // When the link carries the video tag, the ternary always yields false here, so
                // changeBar shows the video toolbar and hides the status bar. The else branch
                // restores the text layout only while isTextArticle is false.
                if (loadingUrl.contains(TAG_VIDEO) && isTextArticle) {
                    changeBar(loadingUrl.contains(TAG_VIDEO) || isTextArticle ? false : true);
                } else if (!isTextArticle) {
                    changeBar(true);
                }
                // Returning super's result lets the WebView load same-host links itself.
                return super.shouldOverrideUrlLoading(view, loadingUrl);
            }

            //android 版本小于23的处理
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and later, the framework's request overload forwards main-frame errors to
                // this method through its super call. The SDK check leaves the swap to the
                // no-network view to that overload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    webView.setVisibility(View.INVISIBLE);
                    noNetDefaultView.setVisibility(View.VISIBLE);
                }
            }

            //android6.0以上的处理
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                KLog.d("onReceivedError：" + error.getErrorCode() + " ;descreption: " + error.getDescription() + "");
                KLog.d(request.getUrl().toString());
                // Every failed request outside the store prefix shows a toast, sub-resources
                // included. Only a main-frame failure replaces the page with noNetDefaultView.
                if (!request.getUrl().toString().contains("http://store.newsapp.example")) {
                    Toast.makeText(mContext, R.string.public_default_no_internet, Toast.LENGTH_SHORT).show();
                }
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.INVISIBLE);
                    noNetDefaultView.setVisibility(View.VISIBLE);
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        // add java script interface
        webSettings.setJavaScriptEnabled(true);
        // The page reaches jsInterface under the name "android". This bridge works only with
        // JavaScript enabled on the line above.
        webView.addJavascriptInterface(jsInterface, "android");


        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Passwords and form input are not kept by the WebView.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // The wide viewport plus overview mode scales the page to the screen width, and
        // SINGLE_COLUMN reflows text to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Loads the redirected form of the launch URL. Host checks in shouldOverrideUrlLoading use
        // the same form.
        webView.loadUrl(ServerRedirect.apply(url));
    }


    private void initToolbar() {
        multToolbar.setMidTextView(false, 0, 0);
        // One listener serves both toolbars, so back and more behave the same in the text and
        // video layouts.
        MultToolBar.OnEdgeClickListener onEdgeClickListener = new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                KLog.d("left_click");
                // The keyboard is closed before going back or finishing, so it does not stay open
                // over the previous page.
                SoftInputUtils.KeyBoardCancle(mContext);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick() {
                KLog.d("right_click");
                CallHtml5Manager.returnArticleInfo(webView);
            }
        };
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_more_selector, 0);
        multToolbar.setBackgroundColor(ResUtil.getColor(this, R.color.white));
        multToolbar.setOnEdgeClickListener(onEdgeClickListener);

        //设置视频文章状态
        multToolbarVideo.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.info_toolbar_video_back_selector, 0);
        multToolbarVideo.setBackgroundColor(ResUtil.getColor(this, R.color.transparent));
        multToolbarVideo.setOnEdgeClickListener(onEdgeClickListener);

        // Only exactly TYPE_TEXT or TYPE_VIDEO changes the bars. Any other type leaves both
        // toolbars as the layout sets them.
        if (urlType == TYPE_TEXT) {
            KLog.d(TYPE_TEXT);
            showArticleStatusBar();
            multToolbar.setVisibility(View.VISIBLE);
            multToolbarVideo.setVisibility(View.GONE);
        } else if (urlType == TYPE_VIDEO) {
            KLog.d(TYPE_VIDEO);
            hideArticleStatusBar();
            multToolbar.setVisibility(View.GONE);
            multToolbarVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换状态栏与文章工具栏
     *
     * @param isTextInfo true=文本类型；false=视频文章类型
     */
    private void changeBar(boolean isTextInfo) {
        if (isTextInfo) {
            multToolbar.setVisibility(View.VISIBLE);
            multToolbarVideo.setVisibility(View.GONE);
            showArticleStatusBar();
        } else {
            multToolbar.setVisibility(View.GONE);
            multToolbarVideo.setVisibility(View.VISIBLE);
            hideArticleStatusBar();
        }
    }

    /**
     * 显示文章状态栏
     */
    private void showArticleStatusBar() {
        // Content fits below a white status bar with dark icons, the text-article look restored by
        // changeBar(true).
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * 隐藏文章状态栏
     */
    private void hideArticleStatusBar() {
        // Content draws under a transparent status bar, and the bar is hidden. This look is used
        // for video pages and full-screen play.
        mImmersionBar.fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    //处理网络变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NetworkStateEvent networkStateEvent) {
        KLog.d("EventBus onMessage, getNetworkState: " + networkStateEvent.getNetworkState());
        // The checks run in order. Offline shows a toast. A remind-once user who already accepted
        // gets play value 1 without being asked. State 0 opens the dialog, and any other state is
        // passed to the page as it is.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, R.string.public_default_no_internet, Toast.LENGTH_SHORT).show();
        } else if (AppContext.isRemindOnce && !AppContext.canRemind) {
            CallHtml5Manager.wifiNotice(webView, 1);
        } else if (networkStateEvent.getNetworkState() == 0) {
            showPlayRequestDialog();
        } else {
            CallHtml5Manager.wifiNotice(webView, networkStateEvent.getNetworkState());
        }
    }

    /**
     * 显示播放dialog
     */
    private void showPlayRequestDialog() {
        // Positive sends 1 to the page and, in remind-once mode, clears canRemind so later network
        // events skip this dialog. Negative sends 0. Cancelling sends nothing and only re-hides
        // the status bar for video.
        new MaterialDialog.Builder(mContext)
                .content(R.string.info_wifi_state_dialog_content)
                .positiveText(R.string.info_wifi_state_dialog_ok)
                .negativeText(R.string.info_wifi_state_dialog_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hideStatusBarIfVideo();
                        CallHtml5Manager.wifiNotice(webView, 1);
                        if (AppContext.isRemindOnce)
                            AppContext.canRemind = false;
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        hideStatusBarIfVideo();
                        CallHtml5Manager.wifiNotice(webView, 0);
                    }
                })
                .canceledOnTouchOutside(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        hideStatusBarIfVideo();
                    }
                })
                .show();
    }

    //处理回复评论信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyCommentMessage(ReplyCommentEvent replyCommentEvent) {
        KLog.d("onReplyCommentMessage, replyCommentId: " + replyCommentEvent.getReplyCommentId());
        // Kept until the next send, which passes it to the page and then clears it. A missing user
        // name shows as an empty reply label.
        replyCommentId = replyCommentEvent.getReplyCommentId();
        String replyName = replyCommentEvent.getUserName();
        infoBottomComment.setCommentReplyName(TextUtils.isEmpty(replyName) ? "" : replyName);
    }

    //处理js通信中保存状态的变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveStateMessage(SaveStateEvent saveStateEvent) {
        KLog.d("onSaveStateMessage state: " + saveStateEvent.getSaveState());
        // Only updates how the bar looks. The collection click handler reads the state from
        // jsInterface instead.
        infoBottomComment.setSaveState(saveStateEvent.getSaveState());
    }

    /**
     * 处理js通信中分享的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebShareMessage(WebShareEvent webShareEvent) {
        // The share URL is replaced with the WebView's current address, so after in-page
        // navigation the page on screen is shared, not the launch URL.
        webShareEvent.setUrl(webView.getUrl());
        KLog.d(webShareEvent.toString());
        share(webShareEvent);
    }

    /**
     * 视频文章收到网络变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiAndMonetChangeMessage(WifiAndMonetStateEvent wifiAndMonetStateEvent) {
        KLog.d("onWifiAndMonetChangeMessage");
        // Only video articles react. State 0 warns the page with 0 and opens the dialog unless a
        // remind-once choice was already made. State 2 shows a toast, and other states are
        // ignored.
        if (urlType == TYPE_VIDEO) {
            if (wifiAndMonetStateEvent.getState() == 0) {
                KLog.d("切换到流量");
                if (!AppContext.isRemindOnce || AppContext.canRemind) {
                    CallHtml5Manager.wifiNotice(webView, wifiAndMonetStateEvent.getState());
                    showPlayRequestDialog();
                }
            } else if (wifiAndMonetStateEvent.getState() == 2) {
                KLog.d("无网络");
                Toast.makeText(mContext, R.string.public_default_no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoginPopMessage(WebShowLoginPopEvent webShowLoginPopEvent) {
        KLog.d("onShowLoginPopMessage");
        // A login request from the page uses code 119, while the send button uses 153.
        loginErr(119, "未登录");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so events posted while it is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享
     */
    private void share(WebShareEvent webShareEvent) {
        // mContext is cast to Activity for the popup. The thumb must be non-null, and only a thumb
        // starting with http becomes the logo and site logo.
        SharePop popShare = new SharePop((Activity) mContext, UMShareAPI.get(mContext));
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setHref(webShareEvent.getUrl());
        shareInfo.setTitle(webShareEvent.getTitle());
        if (webShareEvent.getThumb().startsWith("http")){
            shareInfo.setLogo(webShareEvent.getThumb());
            shareInfo.setSite_logo(webShareEvent.getThumb());
        }
        popShare.setShareContent(shareInfo);
        popShare.show();
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which then calls showPhone, onPhoneDenied or
        // onPhoneNeverAskAgain.
        InfoArticleWithoutSonicActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    void showPhone() {
        KLog.d("showPhone");
        // An empty or null number shows a toast instead of opening the dialer.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.info_article_phone_is_null_toast, Toast.LENGTH_SHORT).show();
        } else {
            call(phoneNumber);
        }
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    void onPhoneDenied() {

        KLog.d("onPhoneDenied");
    }

    @OnNeverAskAgain(android.Manifest.permission.CALL_PHONE)
    void onPhoneNeverAskAgain() {
        KLog.d("onPhoneNeverAskAgain");
        Toast.makeText(this, R.string.call_phone_permission_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网页视频播放旋转屏幕时隐藏状态栏
     */
    public void hideStatusBarIfVideo() {
        KLog.d("urlType: " + urlType);
        // Text articles keep their bars, so this does nothing unless urlType is TYPE_VIDEO.
        if (urlType == TYPE_VIDEO)
            hideArticleStatusBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.d("onConfigurationChanged");
        // Portrait drops full screen and re-hides the status bar for video. Landscape clears
        // FORCE_NOT_FULLSCREEN so that FULLSCREEN can take effect.
        switch (newConfig.orientation) {
            //相应屏幕器的切换
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                hideStatusBarIfVideo();
                KLog.d("ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    //webView全屏播放旋转屏幕
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Non-null only while a full-screen web view is shown, so it also serves as the check for
         * a view already showing.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            super.onShowCustomView(view, callback);
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The element gets a black background and sits in flWebViewContainer in place of the
            // WebView, which is set to GONE below.
            view.setBackgroundColor(ResUtil.getColor(InfoArticleWithoutSonicActivity.this, R.color.black));
            mCustomView = view;
            flWebViewContainer.addView(view);
            mCustomViewCallback = callback;
            //全屏播放
            webView.setVisibility(View.GONE);
            multToolbarVideo.setVisibility(View.GONE);
            infoBottomComment.setVisibility(View.GONE);
            hideStatusBarIfVideo();
            // The screen is locked to landscape here, and onHideCustomView locks it back to
            // portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            webView.setVisibility(View.VISIBLE);
            KLog.d("onHideCustomView");
            // The video toolbar comes back only where the text toolbar is not shown.
            multToolbarVideo.setVisibility(multToolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // Visibility is restored before the null check, so this also runs when no full-screen
            // view was active.
            infoBottomComment.setVisibility(isShowBottom ? View.VISIBLE : View.GONE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            flWebViewContainer.removeView(mCustomView);
            // Telling the WebView the custom view is gone lets the page leave its full-screen
            // state. mCustomView is then cleared so a later onShowCustomView is accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            super.onHideCustomView();
        }
    }
}
