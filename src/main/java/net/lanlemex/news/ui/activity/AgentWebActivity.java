/*
 * Shows a news article or video page from an intent URL inside a WebView and builds native
 * controls around it. initView reads the intent first, then builds the toolbars and the web view,
 * so urlType and url are set before they are used. Native buttons act on the page through
 * CallHtml5Manager. The page reports back through the "android" JavaScript object and through
 * EventBus events, which arrive only between onStart and onStop. Text articles show a white
 * toolbar and status bar, while video pages swap in a transparent toolbar and hide the status bar,
 * and several callbacks hide it again after the keyboard or a dialog. A CALL_PHONE permission flow
 * and a no-network retry view complete the screen.
 */
package net.lanlemex.news.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;
import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.eventbus.NetworkStateEvent;
import net.lanlemex.news.eventbus.ReplyCommentEvent;
import net.lanlemex.news.eventbus.SaveStateEvent;
import net.lanlemex.news.eventbus.WebShareEvent;
import net.lanlemex.news.model.CallHtml5Manager;
import net.lanlemex.news.model.sonic.SonicJavaScriptInterface;
import net.lanlemex.news.popup.SharePop;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.BottomCommentView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.SoftInputUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AgentWebActivity extends BaseActivity {
    /**
     * Query fragment that marks a video page among in-site links; shouldOverrideUrlLoading checks
     * for it.
     */
    private final String TAG_VIDEO = "a=showvideo";
    public static final String PARAM_URL = "param_url";
    public static final String PARAM_MODE = "param_mode";
    public static final int MODE_DEFAULT = 0;
    public static final int TYPE_TEXT = 10;
    public static final int TYPE_VIDEO = 11;
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;

    private String testUrl = "http://news.example/index.php?m=wap&c=index&a=special&id=1";
    @BindView(R.id.fl_web_view_container)
    FrameLayout flWebViewContainer;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.mult_toolbar_video)
    MultToolBar multToolbarVideo;
    @BindView(R.id.info_bottom_comment)
    BottomCommentView infoBottomComment;

    /**
     * Starts true and decides how shouldOverrideUrlLoading switches between the two toolbars.
     */
    private boolean isTextArticle = true;
    /**
     * Created in code rather than bound from the layout, then added to flWebViewContainer; set
     * back to null once destroyed.
     */
    WebView webView;
    private String url;
    @BindView(R.id.ll_topic_root)
    LinearLayout llTopicRoot;
    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;
    /**
     * Either TYPE_TEXT or TYPE_VIDEO from the intent, and TYPE_TEXT when the extra is missing.
     */
    private int urlType = TYPE_TEXT;
    private String commentId;
    private String articleId;
    private String title;
    private String modelId;
    private String special_content;

    @Override
    public int setLayoutID() {
        return R.layout.activity_topic;
    }

    @Override
    public void initView() {
        // Must run first, because initToolbar reads urlType and initWebView loads url.
        getIntentData();
        initStatusbar();
        initToolbar();
        initWebView();
        initDefaultView();
        initInfoBottomComment();
    }

    private void initDefaultView() {
        // The retry tap undoes what onReceivedError did: it reloads the page and swaps the error
        // view back out for the web view.
        noNetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                noNetDefaultView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getIntentData() {
        // The keys match those written by startActivity, and any extra the launcher did not set
        // reads as null here.
        Intent data = getIntent();
        url = data.getStringExtra("KEY_INFO_ARTICLE_URL");
        urlType = data.getIntExtra("KEY_INFO_ARTICLE_TYPE", TYPE_TEXT);
        commentId = data.getStringExtra("KEY_INFO_ARTICLE_COMMENT_ID");
        articleId = data.getStringExtra("KEY_INFO_ARTICLE_ARTICLE_ID");
        title = data.getStringExtra("KEY_INFO_ARTICLE_TITLE");
        modelId = data.getStringExtra("KEY_INFO_ARTICLE_MODEL_ID");
        special_content = data.getStringExtra("KEY_INFO_ARTICLE_SPECIAL_CONTENT");
        KLog.d(url);
        KLog.d(urlType);
        KLog.d(commentId);
    }

    private void initInfoBottomComment() {
        infoBottomComment.setOnEditTextFocusChanged(new BottomCommentView.OnEditTextFocusChanged() {
            @Override
            public void onFocusChanged(boolean focus) {
                // Focusing the comment box can bring the status bar back, so a video page hides it
                // again.
                if (focus) {
                    hideStatusBarIfVideo();
                }
            }
        });
        infoBottomComment.setOnOptionClickListener(new BottomCommentView.OnOptionClickListener() {
            @Override
            public void onCollectionCLick() {
                KLog.d("saveState:" + jsInterface.getSaveState());
                // The state comes from jsInterface, which the page updates: 0 saves, 1 unsaves,
                // and any other value does nothing.
                if (jsInterface.getSaveState() == 0) {
                    CallHtml5Manager.save(webView);
                } else if (jsInterface.getSaveState() == 1) {
                    CallHtml5Manager.unSave(webView);
                }
            }

            @Override
            public void onToCommentCLick() {
                CallHtml5Manager.scrollToCommentList(webView);
            }

            @Override
            public void onShareCLick() {
                CallHtml5Manager.returnArticleInfo(webView);
            }

            @Override
            public void onSendCLick() {
                // Without a login nothing reaches the page, and loginErr gets code 153.
                if (!AppContext.getInstance().isLogin) {
                    loginErr(153, "未登录");
                } else {
                    String commentContent = infoBottomComment.getText();
                    KLog.d("onSendClick");
                    if (verifyCommentContent(commentContent)) {
                        KLog.d("commentContent: " + commentContent);
                        // The reply target set by onReplyCommentMessage goes with the comment and
                        // is then cleared, so the next comment is not a reply.
                        CallHtml5Manager.setComment(webView, commentContent, replyCommentId);
                        replyCommentId = null;
                    }
                }
            }

            @Override
            public void onRemoveReply() {
                replyCommentId = "";
            }
        });
    }

    /**
     * Returns true only for non-null, non-empty text, so text made only of spaces still passes.
     */
    public boolean verifyCommentContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            return true;
        } else {
            return false;
        }
    }

    private void initStatusbar() {
        // Lets the immersion bar work with the soft keyboard that the comment box raises.
        mImmersionBar.keyboardEnable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back goes first to the comment input, then to the web history, and only after both to
        // closing the screen.
        if (infoBottomComment.back()) {  // 是否要隐藏软键盘
            KLog.d("webView.goBack");
            hideStatusBarIfVideo();
        } else {
            if (webView.canGoBack()) {
                KLog.d("webView.goBack");
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        KLog.d("infoArticleWithout Destroy");
        destroyWebView();
        super.onDestroy();
    }

    private void destroyWebView() {
        // The view is detached from the layout before it is blanked, stopped and destroyed;
        // nulling it makes a later call skip the block.
        flWebViewContainer.removeAllViews();
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Public entry point that passes only the URL and type, so the comment, article, title and
     * other extras read as null in getIntentData.
     */
    public static void startActivity(Context context, String url, int type) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("KEY_INFO_ARTICLE_URL", url);
        intent.putExtra("KEY_INFO_ARTICLE_TYPE", type);
        intent.putExtra("clickTime", System.currentTimeMillis());
        context.startActivity(intent);
    }

    private static void startActivity(Context context, String url, int mode, int type, String commentId) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("KEY_INFO_ARTICLE_URL", url);
        intent.putExtra("KEY_INFO_ARTICLE_MODE", mode);
        intent.putExtra("KEY_INFO_ARTICLE_TYPE", type);
        intent.putExtra("KEY_INFO_ARTICLE_COMMENT_ID", commentId);
        intent.putExtra("clickTime", System.currentTimeMillis());
        context.startActivity(intent);
    }

    private static void startActivity(Context context, String url, int mode, int type, String commentId, String articlId, String title, String modelId, String special_content) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("KEY_INFO_ARTICLE_URL", url);
        intent.putExtra("KEY_INFO_ARTICLE_MODE", mode);
        intent.putExtra("KEY_INFO_ARTICLE_TYPE", type);
        intent.putExtra("KEY_INFO_ARTICLE_COMMENT_ID", commentId);
        intent.putExtra("KEY_INFO_ARTICLE_ARTICLE_ID", articlId);
        intent.putExtra("KEY_INFO_ARTICLE_TITLE", title);
        intent.putExtra("KEY_INFO_ARTICLE_MODEL_ID", modelId);
        intent.putExtra("KEY_INFO_ARTICLE_SPECIAL_CONTENT", special_content);
        intent.putExtra("clickTime", System.currentTimeMillis());
        context.startActivity(intent);
    }

    /**
     * Exposed to page scripts as "android" and built with null arguments; it holds the save state
     * that the collection button reads.
     */
    private SonicJavaScriptInterface jsInterface = new SonicJavaScriptInterface(null, null);

    private void initWebView() {
        if (webView == null) {
            // Built on the application context, so this activity is not the context of the view.
            webView = new WebView(AppContext.appContext);

            FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            flWebViewContainer.removeAllViews();

            flWebViewContainer.addView(webView, webViewParams);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {}

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // From Lollipop on, requests arrive here; this delegates to the string overload,
                // which returns null, so every request loads normally.
                return shouldInterceptRequest(webView, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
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
                // Both conditions hold in this branch, so changeBar receives false and a video
                // link switches to the video toolbar with the status bar hidden.
                if (loadingUrl.contains(TAG_VIDEO) && isTextArticle) {
                    changeBar(loadingUrl.contains(TAG_VIDEO) || isTextArticle ? false : true);
                } else if(!isTextArticle){
                    changeBar(true);
                }
                // Same-site links stay in this WebView, since the default implementation returns
                // false.
                return super.shouldOverrideUrlLoading(view, loadingUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From Marshmallow on, the request overload below also runs, and its super call
                // forwards main-frame errors here; this check keeps the forwarded call from acting
                // a second time.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    webView.setVisibility(View.INVISIBLE);
                    noNetDefaultView.setVisibility(View.VISIBLE);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                KLog.d("onReceivedError：" + error.getErrorCode() + " ;descreption: " + error.getDescription());
                // Only a main-frame failure replaces the page with the no-network view; a failed
                // image or script leaves the page showing.
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.INVISIBLE);
                    noNetDefaultView.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.getSettings();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Scripts must run for the page to reach the android object added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Added before loadUrl because an injected object becomes visible to the page only on the
        // next load.
        webView.addJavascriptInterface(jsInterface, "android");
        // Uses the same ServerRedirect form of url that shouldOverrideUrlLoading compares hosts
        // against.
        webView.loadUrl(ServerRedirect.apply(url));
    }

    int arg = 1;

    private void initToolbar() {
        multToolbar.setMidTextView(false, 0, 0);
        // One listener serves both the article toolbar and the video toolbar.
        MultToolBar.OnEdgeClickListener onEdgeClickListener = new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                KLog.d("left_click");
                // Hides the keyboard first, then steps back in the web history or closes the
                // screen.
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
                // Asks the page for the article info, the same call the share button in the bottom
                // bar makes.
                CallHtml5Manager.returnArticleInfo(webView);
            }
        };

        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_more_selector, 0);

        multToolbar.setBackgroundColor(ResUtil.getColor(this, R.color.white));
        multToolbar.setOnEdgeClickListener(onEdgeClickListener);

        multToolbarVideo.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.info_toolbar_video_back_selector, 0);
        multToolbarVideo.setBackgroundColor(ResUtil.getColor(this, R.color.transparent));
        multToolbarVideo.setOnEdgeClickListener(onEdgeClickListener);


        // Any other urlType leaves both toolbars as the layout declares them.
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
     * true shows the white article toolbar and status bar; false shows the transparent video
     * toolbar and hides the status bar.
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

    private void showArticleStatusBar() {
        // Content sits below a visible white status bar with dark icons.
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    private void hideArticleStatusBar() {
        // Content extends under a hidden, transparent status bar for full-screen video.
        mImmersionBar.fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NetworkStateEvent event) {
        KLog.d("EventBus onMessage, getNetworkState: " + event.getNetworkState());
        // State 0 asks the user first: OK sends 1 to the page and Cancel sends 0. Dismissing the
        // dialog sends nothing, and every path re-hides a video article's status bar. Any other
        // state is passed straight to the page.
        if (event.getNetworkState() == 0) {
            new MaterialDialog.Builder(mContext)
                    .content(R.string.info_wifi_state_dialog_content)
                    .positiveText(R.string.info_wifi_state_dialog_ok)
                    .negativeText(R.string.info_wifi_state_dialog_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            hideStatusBarIfVideo();
                            CallHtml5Manager.wifiNotice(webView, 1);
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
        } else {
            CallHtml5Manager.wifiNotice(webView, event.getNetworkState());
        }
    }

    private String replyCommentId = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyCommentMessage(ReplyCommentEvent event) {
        KLog.d("onReplyCommentMessage, replyCommentId: " + event.getReplyCommentId());
        // The id is kept until the next send clears it or the user removes the reply, and a null
        // name shows as empty.
        replyCommentId = event.getReplyCommentId();
        String replyName = event.getUserName();
        infoBottomComment.setCommentReplyName(TextUtils.isEmpty(replyName) ? "" : replyName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveStateMessage(SaveStateEvent event) {
        KLog.d("onSaveStateMessage state: " + event.getSaveState());
        // This only updates the icon; the collection click reads the state from jsInterface.
        infoBottomComment.setSaveState(event.getSaveState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebShareMessage(WebShareEvent event) {
        // Replaces the URL with the one the WebView shows now, so a share made after in-page
        // navigation links to the current page.
        event.setUrl(webView.getUrl());
        KLog.d(event.toString());
        share(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the screen is hidden
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void share(WebShareEvent event) {
        SharePop popShare = new SharePop((Activity) mContext, UMShareAPI.get(mContext));
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setHref(event.getUrl());
        shareInfo.setTitle(event.getTitle());

        // getThumb must not be null; only an address that begins with "http" becomes the logo and
        // site logo, and otherwise the share has no logo.
        if (event.getThumb().startsWith("http")) {
            shareInfo.setLogo(event.getThumb());
            shareInfo.setSite_logo(event.getThumb());
        }

        popShare.setShareContent(shareInfo);
        popShare.show();
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which then calls showPhone, onPhoneDenied or
        // onPhoneNeverAskAgain.
        AgentWebActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private String phoneNumber;

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void showPhone() {
        KLog.d("showPhone");
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.info_article_phone_is_null_toast, Toast.LENGTH_SHORT).show();
        } else {
            call(phoneNumber);
        }
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onPhoneDenied() {
        KLog.d("onPhoneDenied");
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onPhoneNeverAskAgain() {
        // Called when the user has refused and asked not to be asked again, so only a toast
        // remains.
        KLog.d("onPhoneNeverAskAgain");
        Toast.makeText(this, R.string.call_phone_permission_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * 如果是视频，隐藏状态栏
     */
    public void hideStatusBarIfVideo() {
        // Called after the comment box gains focus, after back closes the input, and after each
        // Wi-Fi dialog outcome, so a video page returns to full screen.
        if (urlType == TYPE_VIDEO) {
            hideArticleStatusBar();
        }
    }
}
