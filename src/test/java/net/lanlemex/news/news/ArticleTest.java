/*
 * Exercises the article screen that hosts a server page in a WebView, checking both directions of
 * its bridge. Native taps become javascript: calls, and calls the page makes through the object it
 * sees as window.android change native views. Each test opens the screen as the lists do, through
 * JobTest's article helper, and reads the last loaded URL to see what the page was told. Taps go
 * through tap, which lets the main looper run, so posted work is done before the assertions.
 */
package net.lanlemex.news.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import static net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity.TYPE_TEXT;
import static net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity.TYPE_VIDEO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends JobTest {

    /**
     * Builds and sets up the screen through JobTest.article and keeps only the activity, for tests
     * that need no configuration change.
     */
    private static InfoArticleWithoutSonicActivity open(String url, int type) {
        return article(InfoArticleWithoutSonicActivity.class, url, type).get();
    }

    /**
     * Gives the resource id the drawable was created from, so icon swaps can be compared with
     * mipmap ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void textArticleShowsTheServersPageWithItsToolbar() throws Exception {
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        // The first load is the article URL passed through ServerRedirect, the same mapping
        // serverPage uses to fetch the page from the stub server.
        assertEquals(ServerRedirect.apply(TEXT), script(screen));
        assertTrue(serverPage(TEXT).contains("城市绿道全线贯通，市民周末骑行热情高涨"));
        View toolbar = screen.findViewById(R.id.mult_toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mult_toolbar_video).getVisibility());

        tap(screen, R.id.sub_toolbar_right);   // "more"
        // The more button asks the page for its article info rather than acting on its own;
        // sharePanel shows the page answering through shareArticle.
        assertEquals("javascript:returnArticleInfo()", script(screen));
        tap(screen, R.id.sub_toolbar_left);    // back, with no page to go back to
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLoadShowsTheNoNetworkViewWhoseTapReloads() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        WebView web = web(screen);
        // as the WebView reports a page it cannot fetch
        WebResourceRequest page = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(TEXT) : true);
        // The request is a dynamic proxy: getUrl returns the article URI and every other call
        // returns true, so isForMainFrame and the other boolean getters answer yes and the error
        // reads as the main page failing.
        shadowOf(web).getWebViewClient().onReceivedError(web, page, new WebResourceError() {
            // A host-lookup failure with a DNS-style description models a device with no
            // connection.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        View noNet = screen.findViewById(R.id.no_net_default_view);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        // INVISIBLE rather than GONE keeps the WebView's place in the layout while the no-network
        // view covers it.
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());

        // One tap must give exactly one reload and bring the WebView back into view.
        noNet.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void videoGoesFullScreenInLandscapeAndComesBack() {
        // The controller is kept because this test delivers a configuration change later.
        ActivityController<InfoArticleWithoutSonicActivity> controller = article(InfoArticleWithoutSonicActivity.class, VIDEO, TYPE_VIDEO);
        InfoArticleWithoutSonicActivity screen = controller.get();
        WebView web = web(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.mult_toolbar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mult_toolbar_video).getVisibility());

        // the page's player asks for full screen, then the device turns
        View player = new View(screen);
        boolean[] closed = {false};
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The callback sets a flag, so the test can see that hiding the custom view tells the
        // page's player it was closed.
        chrome.onShowCustomView(player, () -> closed[0] = true);
        // The player goes into the same container that holds the WebView, and the WebView is
        // hidden meanwhile.
        assertSame(screen.findViewById(R.id.fl_web_view_container), player.getParent());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // Robolectric does not rotate on a requested orientation, so the landscape qualifier and
        // configurationChange simulate the device turning; the full-screen window flag is expected
        // once the screen sees landscape.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(screen.getResources().getConfiguration()));
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Hiding must undo every step: run the close callback, detach the player, show the WebView
        // and ask for portrait again.
        chrome.onHideCustomView();
        assertTrue(closed[0]);
        assertNull(player.getParent());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void bottomBarCollectsUncollectsAndJumpsToTheComments() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        // A tap only sends save to the page; the icon is checked after the page reports back
        // through setSaveState, 1 for saved and 0 for not.
        tap(screen, R.id.iv_bottom_collection);
        assertEquals("javascript:CONTENT.save()", script(screen));
        page(screen).setSaveState(1);   // the page has saved it
        assertEquals(R.mipmap.bottom_comment_collection_selected, icon(screen.findViewById(R.id.iv_bottom_collection)));
        // After the page reported 1, the same button sends unsave, so the screen follows the last
        // state the page reported.
        tap(screen, R.id.iv_bottom_collection);
        assertEquals("javascript:CONTENT.unsave()", script(screen));
        page(screen).setSaveState(0);
        assertEquals(R.mipmap.bottom_comment_collection_normal, icon(screen.findViewById(R.id.iv_bottom_collection)));

        tap(screen, R.id.iv_bottom_comment);
        assertEquals("javascript:scrollToCommentList()", script(screen));
    }

    /**
     * Focuses the comment field, fills it and taps send, as typing would.
     */
    private static void send(InfoArticleWithoutSonicActivity screen, String text) {
        EditText field = screen.findViewById(R.id.et_info_comment);
        field.requestFocus();
        field.setText(text);
        tap(screen, R.id.ll_info_bottom_comment_send);
    }

    /**
     * Expects the login prompt on screen, accepts it and checks that LoginActivity was started
     * from this screen; both the native send and the page's own request lead here.
     */
    private static void okToLogIn(InfoArticleWithoutSonicActivity screen) {
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing() && texts(login.getWindow().getDecorView()).contains("请先登录后再试！"));
        login.findViewById(R.id.px_dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentWithoutLoginAsksToLogInFirst() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        send(screen, "好文章");
        // The last load is still the article itself, so no setComment call reached the page
        // without a login.
        assertEquals(ServerRedirect.apply(TEXT), script(screen));
        okToLogIn(screen);
    }

    @Test
    public void pageAskingForLoginShowsTheLoginDialog() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        page(screen).showLoginPop();
        okToLogIn(screen);
    }

    @Test
    public void loggedInCommentAndReplyGoToThePage() {
        // logIn runs before the screen opens, so the screen starts with the session.
        logIn("13900000001", "anchor1001");
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        // Here script(screen) is still the article URL, and a cookie for it shows the session
        // reached the WebView's cookie store.
        assertNotNull(CookieManager.getInstance().getCookie(script(screen)));   // the page gets the login
        send(screen, "好文章");
        // A plain comment has no reply target, so the second argument is JavaScript null.
        assertEquals("javascript:setComment(\"好文章\", null)", script(screen));

        page(screen).replyComment("1005", "读者甲");   // 回复 tapped under a comment
        TextView to = screen.findViewById(R.id.tv_reply_name);
        assertEquals("@读者甲", to.getText().toString());
        send(screen, "同意");
        // The reply id 1005 travels as a bare number, and the reply label is hidden once the reply
        // is sent.
        assertEquals("javascript:setComment(\"同意\", 1005)", script(screen));
        assertEquals(View.GONE, to.getVisibility());
    }

    /**
     * Opens the share panel: the share button asks the page for its info, and the test answers for
     * the page through shareArticle with a title and image URL before expecting the panel.
     */
    private static Dialog sharePanel(InfoArticleWithoutSonicActivity screen) {
        tap(screen, R.id.iv_bottom_share);
        assertEquals("javascript:returnArticleInfo()", script(screen));
        page(screen).shareArticle("城市绿道全线贯通", "http://store.newsapp.example/uploadfile/seed/a101.png");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    @Test
    public void shareToWeiboFailsWithoutItsAppAndSucceedsWithIt() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        Dialog panel = sharePanel(screen);
        // With no Weibo app installed the share fails with a toast and the panel is dismissed.
        panel.findViewById(R.id.ll_share_sina).performClick();
        settle(() -> "新浪微博分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!panel.isShowing());

        install("com.sina.weibo");
        // The first panel was dismissed, so a fresh one is opened for the second try.
        sharePanel(screen).findViewById(R.id.ll_share_sina).performClick();
        settle(() -> "新浪微博分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoOnMobileDataAsksBeforePlaying() {
        InfoArticleWithoutSonicActivity screen = open(VIDEO, TYPE_VIDEO);
        page(screen).checkNetworkState();   // play pressed, on mobile data
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前为非WiFi网络，继续播放将消耗手机流量，是否继续？", ask.getContentView().getText().toString());
        // Declining sends wifiNotice(0) and accepting sends wifiNotice(1), so the page learns the
        // user's choice either way.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("javascript:wifiNotice(0)", script(screen));
        page(screen).checkNetworkState();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("javascript:wifiNotice(1)", script(screen));
    }

    @Test
    public void otherSitesOpenInTheBrowserAndAVideoLinkSwitchesTheBars() {
        // Runs the shared link checks from JobTest on a text article.
        linksToAnotherSiteAndToAVideo(open(TEXT, TYPE_TEXT));
    }

    @Test
    public void aListThatHidesTheCommentBarKeepsItHiddenAfterAFullScreenVideo() {
        // A bare Activity plays the list, so the intent built by startActivity with its last
        // argument false is the one the screen reads.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        InfoArticleWithoutSonicActivity.startActivity(list, TEXT, TYPE_TEXT, false);   // as the double center list does
        InfoArticleWithoutSonicActivity screen = Robolectric.buildActivity(InfoArticleWithoutSonicActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View bottom = screen.findViewById(R.id.info_bottom_comment);
        assertEquals(View.GONE, bottom.getVisibility());

        // a video in the text goes full screen and back
        WebChromeClient chrome = shadowOf(web(screen)).getWebChromeClient();
        // Showing and hiding back to back checks that restoring the bars after full screen keeps
        // the flag from the intent: the comment bar stays hidden and the text toolbars stay in
        // place.
        chrome.onShowCustomView(new View(screen), () -> { });
        chrome.onHideCustomView();
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mult_toolbar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mult_toolbar_video).getVisibility());
    }

    @Test
    public void aTextArticleKeepsItsStatusBarWhenAskedAboutMobileData() {
        InfoArticleWithoutSonicActivity screen = open(TEXT, TYPE_TEXT);
        page(screen).checkNetworkState();   // a video in the text, played on mobile data
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("javascript:wifiNotice(0)", script(screen));
        // This text article was never in full screen, so declining must leave the full-screen
        // window flag clear.
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
