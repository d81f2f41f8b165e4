/*
 * Robolectric tests of signing in through the share SDK's platforms from several screens. account
 * gives UMShareAPI a test profile for one platform, and the After method removes the profiles of
 * all three platforms so no test inherits another test's account. A platform with no account gives
 * a cancelled sign-in, a profile without gender gives a failed one, and a refused getProfile
 * leaves nobody logged in. signIn waits until the screen closes with the platform name stored as
 * the nick.
 */
package net.lanlemex.news.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.activity.FindPasswordActivity;
import net.lanlemex.news.ui.activity.LoginActivity;
import net.lanlemex.news.ui.activity.RegisterActivity;
import net.lanlemex.news.ui.activity.UserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static net.lanlemex.news.account.LoginTest.click;
import static net.lanlemex.news.account.LoginTest.dialogText;
import static net.lanlemex.news.account.LoginTest.loginFile;
import static net.lanlemex.news.account.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest extends ServerTest {

    /**
     * The icon URL and the token are derived from uid; for example, qq-2 gives token-qq-2.
     */
    private static void account(SHARE_MEDIA platform, String uid, String name, String gender) {
        Map<String, String> a = new HashMap<>();
        a.put("uid", uid);
        a.put("name", name);
        // A null gender leaves the key out entirely, and the incomplete-profile test relies on
        // that.
        if (gender != null) {
            a.put("gender", gender);
        }
        a.put("iconurl", "http://example.org/" + uid + ".png");
        a.put("access_token", "token-" + uid);
        UMShareAPI.setTestAccount(platform, a);
    }

    @After
    public void noAccounts() {
        for (SHARE_MEDIA p : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA}) {
            UMShareAPI.setTestAccount(p, null);
        }
    }

    /** Signs in with an icon of the screen's ThreeWayLoginView and waits for the screen to close. */
    private static void signIn(Activity a, int icon, String name) {
        // All the platform icons live in the same three_wey_login_view, so the icon id picks the
        // platform.
        click(a, R.id.three_wey_login_view, icon);
        waitFor(() -> a.isFinishing() && name.equals(loginFile(a).getString("px_user_login_nick", null)));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(AppContext.getInstance().isLogin);
    }

    @Test
    public void aCancelledOrIncompleteSignInIsReportedAndLogsNobodyIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat account is set in this test, so that sign-in is reported as cancelled.
        click(login, R.id.three_wey_login_view, R.id.iv_three_login_we_chat);
        waitFor(() -> dialogText().contains("微信授权已取消"));

        account(SHARE_MEDIA.QQ, "qq-1", "无性别", null);
        click(login, R.id.three_wey_login_view, R.id.iv_three_login_qq);
        waitFor(() -> dialogText().contains("获取平台用户信息失败"));
        // The loading dialog must be dismissed after the failure, and the login screen must stay
        // open.
        assertFalse(login.loading.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin);
        assertNull(loginFile(login).getString("px_user_login_uid", null));
    }

    @Test
    public void aSignInWhoseProfileIsRefusedIsToldAndLogsNobodyIn() {
        account(SHARE_MEDIA.WEIXIN, "wx-5", "无资料", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server refuses the next getProfile with this message, and the login screen must show
        // it in its dialog.
        server.refuseNext("getProfile", "资料读取失败");
        click(login, R.id.three_wey_login_view, R.id.iv_three_login_we_chat);
        waitFor(() -> dialogText().contains("资料读取失败"));
        assertFalse(login.loading.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin);
    }

    @Test
    public void weChatSignInFromTheLoginScreen() {
        account(SHARE_MEDIA.WEIXIN, "wx-1", "微信用户", "1");
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_three_login_we_chat, "微信用户");
    }

    @Test
    public void qqSignInFromTheRegisterScreen() {
        account(SHARE_MEDIA.QQ, "qq-2", "QQ用户", "男");
        signIn(Robolectric.buildActivity(RegisterActivity.class).setup().get(), R.id.iv_three_login_qq, "QQ用户");
    }

    @Test
    public void sinaSignInFromTheFindPasswordScreen() {
        account(SHARE_MEDIA.SINA, "wb-3", "微博用户", "0");
        // The find-password screen names its Sina icon iv_three_sina, not with the iv_three_login_
        // prefix the other screens use.
        signIn(Robolectric.buildActivity(FindPasswordActivity.class).setup().get(), R.id.iv_three_sina, "微博用户");
    }

    @Test
    public void signInFromMineShowsTheAccount() {
        account(SHARE_MEDIA.WEIXIN, "wx-4", "我的微信", "2");
        UserActivity mine = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The user screen has its own WeChat icon. A successful sign-in switches it to the
        // logged-in panel, which shows the nick.
        tap(mine.findViewById(R.id.user_iv_weixin));
        waitFor(() -> mine.findViewById(R.id.user_rll_login).getVisibility() == View.VISIBLE);
        assertEquals("我的微信", ((TextView) mine.findViewById(R.id.user_nickname)).getText().toString());
        assertTrue(AppContext.getInstance().isLogin);
    }
}
