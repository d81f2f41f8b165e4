package net.lanlemex.news.news;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.model.sonic.SonicJavaScriptInterface;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends JobTest {

    static final String TEXT = "http://news.app.example/index.php?m=wap&c=index&a=show&id=101";
    static final String VIDEO = "http://news.app.example/index.php?m=wap&c=index&a=showvideo&id=201";

    private ActivityController<InfoArticleWithoutSonicActivity> controller;

    @After
    public void remindAgain() {
        AppContext.canRemind = true;
        AppContext.isRemindOnce = false;
    }

    /** Opens the article screen as the news list does. */
    private InfoArticleWithoutSonicActivity open(String url, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoArticleWithoutSonicActivity.class)
                .putExtra("KEY_INFO_ARTICLE_URL", url).putExtra("KEY_INFO_ARTICLE_TYPE", type);
        controller = Robolectric.buildActivity(InfoArticleWithoutSonicActivity.class, intent).setup();
        return controller.get();
    }

    static WebView web(android.app.Activity screen) {
        return (WebView) ((ViewGroup) screen.findViewById(R.id.fl_web_view_container)).getChildAt(0);
    }

    /** The page's side of the bridge: the object the page reaches as window.android. */
    static SonicJavaScriptInterface page(android.app.Activity screen) {
        return (SonicJavaScriptInterface) shadowOf(web(screen)).getJavascriptInterface("android");
    }

    static String script(android.app.Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    @Test
    public void textArticleShowsTheServersPageWithItsToolbar() throws Exception {
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        assertEquals(TEXT, script(screen));
        String html = new Scanner(new URL(ServerRedirect.apply(TEXT)).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("城市绿道全线贯通，市民周末骑行热情高涨"));
        View toolbar = screen.findViewById(R.id.mult_toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mult_toolbar_video).getVisibility());

        tap(toolbar, R.id.sub_toolbar_right);
        assertEquals("javascript:returnArticleInfo()", script(screen));
        tap(toolbar, R.id.sub_toolbar_left);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLoadShowsTheNoNetworkViewWhoseTapReloads() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        WebView web = web(screen);
        // what the WebView reports when the page cannot be fetched
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(TEXT); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        View noNet = screen.findViewById(R.id.no_net_default_view);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());

        noNet.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void videoGoesFullScreenInLandscapeAndComesBack() {
        InfoArticleWithoutSonicActivity screen = open(VIDEO, InfoArticleWithoutSonicActivity.TYPE_VIDEO);
        WebView web = web(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.mult_toolbar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mult_toolbar_video).getVisibility());

        // the page's video asks for full screen
        View player = new View(screen);
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onShowCustomView(player, () -> hidden[0] = true);
        assertSame(player.getParent(), screen.findViewById(R.id.fl_web_view_container));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(screen.getResources().getConfiguration()));
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(null, player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void collectionIconSavesAndUnsavesThroughThePage() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        ImageView icon = screen.findViewById(R.id.iv_bottom_collection);
        tap(screen.getWindow().getDecorView(), R.id.iv_bottom_collection);
        assertEquals("javascript:CONTENT.save()", script(screen));
        page(screen).setSaveState(1);   // the page saved it
        assertEquals(R.mipmap.bottom_comment_collection_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(screen.getWindow().getDecorView(), R.id.iv_bottom_collection);
        assertEquals("javascript:CONTENT.unsave()", script(screen));
        page(screen).setSaveState(0);
        assertEquals(R.mipmap.bottom_comment_collection_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentIconJumpsToTheComments() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        tap(screen.getWindow().getDecorView(), R.id.iv_bottom_comment);
        assertEquals("javascript:scrollToCommentList()", script(screen));
    }

    private static void send(android.app.Activity screen, String text) {
        EditText field = screen.findViewById(R.id.et_info_comment);
        field.requestFocus();
        field.setText(text);
        tap(screen.getWindow().getDecorView(), R.id.ll_info_bottom_comment_send);
    }

    @Test
    public void commentWithoutLoginAsksToLogInFirst() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        send(screen, "好文章");
        assertEquals(TEXT, script(screen));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(texts(login.getWindow().getDecorView()).contains("尚未登录"));
        login.findViewById(R.id.px_dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInCommentAndReplyGoToThePage() {
        logIn("13900000001", "anchor1001");
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        send(screen, "好文章");
        assertEquals("javascript:setComment(\"好文章\", null)", script(screen));

        page(screen).replyComment("1005", "读者甲");   // the user tapped 回复 under a comment
        TextView to = screen.findViewById(R.id.tv_reply_name);
        assertEquals("@读者甲", to.getText().toString());
        send(screen, "同意");
        assertEquals("javascript:setComment(\"同意\", 1005)", script(screen));
        assertEquals(View.GONE, to.getVisibility());
    }

    @Test
    public void shareOpensTheSharePanelAndSharesToWeibo() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        tap(screen.getWindow().getDecorView(), R.id.iv_bottom_share);
        assertEquals("javascript:returnArticleInfo()", script(screen));
        page(screen).shareArticle("城市绿道全线贯通", "http://store.newsapp.example/uploadfile/seed/a101.png");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());

        panel.findViewById(R.id.ll_share_sina).performClick();
        settle(() -> "新浪微博分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isShowing());
    }

    @Test
    public void videoOnMobileDataAsksBeforePlaying() {
        InfoArticleWithoutSonicActivity screen = open(VIDEO, InfoArticleWithoutSonicActivity.TYPE_VIDEO);
        page(screen).checkNetworkState();   // play pressed; the device is on mobile data
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前为非WiFi网络，继续播放将消耗手机流量，是否继续？", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("javascript:wifiNotice(0)", script(screen));

        // "remind once": after one OK the page plays without asking
        AppContext.isRemindOnce = true;
        page(screen).checkNetworkState();
        ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("javascript:wifiNotice(1)", script(screen));
        web(screen).loadUrl("about:blank");
        page(screen).checkNetworkState();
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertEquals("javascript:wifiNotice(1)", script(screen));
    }

    @Test
    public void pageAskingForLoginShowsTheLoginDialog() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, InfoArticleWithoutSonicActivity.TYPE_TEXT);
        page(screen).showLoginPop();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertTrue(texts(login.getWindow().getDecorView()).contains("请先登录后再试！"));
        login.findViewById(R.id.px_dialog_ok).performClick();
        assertNotEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
