/*
 * Robolectric tests of phone login, logout and the login-required dialogs, run against the test
 * server that ServerTest exposes as server. Each test builds the screen it starts from and drives
 * it through the static helpers type, click and tap. It follows each change of screen with next,
 * which reads the intent the previous screen started and builds the target from it. Results are
 * checked on the shared AppContext flag isLogin, on the "userloginfile" preferences and on the
 * session cookie, so a test relies on state its own earlier steps wrote. The helpers are
 * package-visible so the other account tests reuse them.
 */
package net.lanlemex.news.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.PersistentCookieStore;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.LoginActivity;
import net.lanlemex.news.ui.activity.SignInActivity;
import net.lanlemex.news.ui.activity.SystemSettingActivity;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserProtocolAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /** Types into a LoginEditText of the screen. */
    static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field).findViewById(R.id.edit_text)).setText(text);
    }

    /**
     * The child is looked up inside the given parent, so an inner view can be clicked even when
     * its id repeats across compound widgets; ll_login_enter, for example, sits inside several
     * different buttons.
     */
    static void click(Activity a, int parent, int child) {
        tap(a.findViewById(parent).findViewById(child));
    }

    /** A tap, then the main looper runs as between two real taps (ButterKnife's clicks debounce). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the last activity that from started is of the given type. The new screen is
     * built from that exact intent so its extras arrive, and setup takes it through create, start
     * and resume. If nothing was started, getNextStartedActivity gives null and the call throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** All texts shown in the latest dialog (alerts, the login dialog). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty string stands for no dialog or a dismissed one, so contains checks on it fail
        // until a dialog is showing.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and joins every TextView's text with a trailing bar. For
     * example, a title and a button give "Title|OK|". Reaching a TextView ends that branch.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /**
     * This is the same file that storedPhone reads through AppContext, and the login keeps the
     * phone, nick and uid in it.
     */
    static SharedPreferences loginFile(Activity a) {
        return a.getSharedPreferences("userloginfile", Activity.MODE_PRIVATE);
    }

    /**
     * Reaches login the way a user does, from the phone icon on the user screen, so every test
     * that uses it also covers that route.
     */
    private LoginActivity openLogin() {
        UserActivity mine = Robolectric.buildActivity(UserActivity.class).setup().get();
        tap(mine.findViewById(R.id.user_iv_phone));
        return next(mine, LoginActivity.class);
    }

    @Test
    public void phoneLoginSyncsFetchesTheProfileAndStoresTheLogin() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13900000001");
        type(login, R.id.et_login_password, "anchor1001");
        click(login, R.id.btn_login_enter, R.id.ll_login_enter);
        // Both conditions are needed. The screen closes on the login reply, but the phone is
        // written by the profile fetch the login starts, so waiting on finishing alone would race
        // the later assertions.
        waitFor(() -> login.isFinishing() && "13900000001".equals(loginFile(login).getString("USER_PHONE", null)));

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppContext.getInstance().isLogin);
        assertEquals("小雨", loginFile(login).getString("px_user_login_nick", null));
        // the sync-login URL's session cookie reached the WebView
        waitFor(() -> String.valueOf(CookieManager.getInstance().getCookie(server.url())).contains("SID="));
    }

    @Test
    public void loginChecksPhonePasswordAgreementAndTheServersAnswer() {
        LoginActivity login = openLogin();
        // Ten digits: this is rejected locally with the phone error toast before any request is
        // made.
        type(login, R.id.et_login_phone, "1390000000");
        type(login, R.id.et_login_password, "anchor1001");
        click(login, R.id.btn_login_enter, R.id.ll_login_enter);
        assertEquals(login.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_phone, "13900000001");
        // Five characters break the password rule, which is checked before the agreement.
        type(login, R.id.et_login_password, "ab123");
        click(login, R.id.btn_login_enter, R.id.ll_login_enter);
        assertEquals(login.getString(R.string.reg_hint_password), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_password, "wrong-pass");
        // The first tap unchecks the agreement box, which starts out checked, so the next login is
        // refused for that reason. The second tap below checks it again.
        click(login, R.id.pact_text_view, R.id.iv_pact_check);
        click(login, R.id.btn_login_enter, R.id.ll_login_enter);
        assertEquals(login.getString(R.string.login_unagree_pack), ShadowToast.getTextOfLatestToast());

        click(login, R.id.pact_text_view, R.id.iv_pact_check);
        click(login, R.id.btn_login_enter, R.id.ll_login_enter);
        // Only this attempt passes the local checks and reaches the server. After the refusal the
        // screen stays open and nobody is logged in.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin);
    }

    @Test
    public void theLoginDialogOfLoginOnlyActionsOpensLogin() {
        UserActivity mine = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Collections need a login, so the user screen shows its login dialog instead of opening
        // them. The dialog's OK button leads to login.
        tap(mine.findViewById(R.id.user_rll_collect));
        assertTrue(dialogText().contains("请先登录后再试！"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.px_dialog_ok));
        next(mine, LoginActivity.class);

        // a screen whose request the server refuses without a login
        tap(mine.findViewById(R.id.user_sign_in));
        SignInActivity signIn = next(mine, SignInActivity.class);
        // Here the dialog appears only after the server's reply, hence the wait instead of a
        // direct check.
        waitFor(() -> dialogText().contains("请先登录后再试！"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.px_dialog_ok));
        next(signIn, LoginActivity.class);
    }

    @Test
    public void theAgreementOpensFromLoginAndFromSettings() {
        LoginActivity login = openLogin();
        // tv_pack sits inside the agreement row. The protocol screen must show the whole
        // user_protocol_content string.
        click(login, R.id.pact_text_view, R.id.tv_pack);
        UserProtocolAct pact = next(login, UserProtocolAct.class);
        assertEquals(login.getString(R.string.user_protocol_content),
                ((TextView) pact.findViewById(R.id.tv_protocol)).getText().toString());

        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.user_agreement));
        next(settings, UserProtocolAct.class);
    }

    @Test
    public void logOutEndsTheServerSessionAndStartRestoresTheLoginState() throws Exception {
        logIn("13900000002", "anchor1002");
        // the profile fetch the login started has arrived
        waitFor(() -> !"".equals(storedPhone()));
        // a new start reads the stored login
        AppContext.getInstance().isLogin = false;
        // Building HomeActivity is the start that reads the stored login back into isLogin.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(AppContext.getInstance().isLogin);
        // The SID is read before logout so the server can be asked about the old session
        // afterwards.
        String sid = sessionCookie();

        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // Logging out must finish the settings screen, clear isLogin and remove the stored uid.
        tap(settings.findViewById(R.id.rll_login_out));
        waitFor(settings::isFinishing);
        assertFalse(AppContext.getInstance().isLogin);
        assertNull(loginFile(settings).getString("px_user_login_uid", null));
        // Asked directly with the old SID, the server's profile reply must hold "c":"10000", which
        // the test takes as the sign that the session has ended.
        assertTrue(profileWith(sid).contains("\"c\":\"10000\""));

        UserActivity mine = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The user screen shows its not-logged-in panel, and a new HomeActivity start no longer
        // restores a login.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.user_rll_nologin).getVisibility());
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(AppContext.getInstance().isLogin);
    }

    private static String storedPhone() {
        // Mode 0 is MODE_PRIVATE. The empty default lets callers compare with "" while no phone is
        // stored yet.
        return AppContext.getInstance().getSharedPreferences("userloginfile", 0).getString("USER_PHONE", "");
    }

    private static String sessionCookie() {
        // Reads the cookies the app's HTTP client persisted for AppContext. The first cookie named
        // SID wins, and if there is none the test fails.
        for (Cookie c : new PersistentCookieStore(AppContext.getInstance()).getCookies()) {
            if (c.getName().equals("SID")) {
                return c.getValue();
            }
        }
        throw new AssertionError("no session cookie");
    }

    private static String profileWith(String sid) throws Exception {
        // A direct request made outside the app, so only the given cookie identifies the session.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/1/getProfile").openConnection();
        c.setRequestProperty("Cookie", "SID=" + sid);
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
