/*
 * Robolectric tests of resetting a forgotten password, changing it while logged in, and binding a
 * new phone, all against ServerTest's server. Each flow gets its SMS code through typeSmsCode,
 * which presses the field's send button and types the code the server recorded for that phone, so
 * no code is hard-wired. Success is then proved outside the app. serverLogin posts the new
 * password straight to the server's login endpoint, and the bind test checks both the masked phone
 * the profile screen shows and the full number stored.
 */
package net.lanlemex.news.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.BindPhoneActivity;
import net.lanlemex.news.ui.activity.DataEditActivity;
import net.lanlemex.news.ui.activity.FindPasswordActivity;
import net.lanlemex.news.ui.activity.FindPwdFromEditActivity;
import net.lanlemex.news.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static net.lanlemex.news.account.LoginTest.click;
import static net.lanlemex.news.account.LoginTest.loginFile;
import static net.lanlemex.news.account.LoginTest.next;
import static net.lanlemex.news.account.LoginTest.tap;
import static net.lanlemex.news.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends ServerTest {

    /** Asks the server for the code to phone through the screen's send button, and types it. */
    private static void typeSmsCode(Activity a, int phoneField, String phone, int codeField) {
        type(a, phoneField, phone);
        // The send button is the tv_right_part inside the phone field. The wait covers the
        // server's reply, so the code is read only after it has been recorded.
        click(a, phoneField, R.id.tv_right_part);
        waitFor(() -> server.lastSmsCode(phone) != null);
        type(a, codeField, server.lastSmsCode(phone));
    }

    /** The server's answer to a phone login with these credentials. */
    private static String serverLogin(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/1/login").openConnection();
        // setDoOutput makes the connection send the form body written below as a POST. Reading the
        // input stream then completes the request and returns the reply.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("authtype=phone&authtoken=" + phone + "&authsecret=" + password).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password field's right-hand part opens the reset screen. That screen is built from
        // the recorded intent so its result can later be handed back to login.
        click(login, R.id.et_login_password, R.id.tv_right_part);
        Intent intent = shadowOf(login).getNextStartedActivity();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();

        typeSmsCode(find, R.id.et_find_psw_phone, "13900000002", R.id.et_find_psw_verity_code);
        type(find, R.id.et_find_psw_password, "reset1002");
        click(find, R.id.btn_find_password_ok, R.id.ll_login_enter);
        waitFor(find::isFinishing);

        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        // The reset screen finishes with RESULT_OK and starts login again. Handing that result
        // back to the first login screen must close it.
        assertEquals(LoginActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        // A server login with the new password proves the reset was stored.
        assertTrue(serverLogin("13900000002", "reset1002").contains("登录成功"));
    }

    @Test
    public void passwordIsChangedWhileLoggedIn() throws Exception {
        logIn("13900000001", "anchor1001");
        DataEditActivity data = Robolectric.buildActivity(DataEditActivity.class).setup().get();
        tap(data.findViewById(R.id.user_rll_change_psw));
        FindPwdFromEditActivity change = next(data, FindPwdFromEditActivity.class);

        typeSmsCode(change, R.id.et_login_phone, "13900000001", R.id.et_code);
        // Five characters break the password rule, so the screen stays open and shows the hint
        // toast.
        type(change, R.id.et_new_pwd, "12345");
        click(change, R.id.btn_find_pwd_ok, R.id.ll_login_enter);
        assertEquals(change.getString(R.string.reg_hint_password), ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_new_pwd, "changed1001");
        click(change, R.id.btn_find_pwd_ok, R.id.ll_login_enter);
        waitFor(change::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The changed password is checked on the server, not only through the toast.
        assertTrue(serverLogin("13900000001", "changed1001").contains("登录成功"));
    }

    @Test
    public void aBoundPhoneIsShownMaskedInTheProfile() {
        logIn("13900000003", "anchor1003");
        DataEditActivity data = Robolectric.buildActivity(DataEditActivity.class).setup().get();
        tap(data.findViewById(R.id.user_rll_phone));
        // Built from the recorded intent so the result can be delivered back to data below.
        Intent intent = shadowOf(data).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

        typeSmsCode(bind, R.id.et_login_phone, "13700000009", R.id.et_code);
        click(bind, R.id.btn_bind_phone_ok, R.id.ll_login_enter);
        waitFor(bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The bind screen's own result intent is passed back. The profile must then show the new
        // number with its middle digits masked, 13700000009 becoming 137****0009, while the
        // preferences keep the full number.
        shadowOf(data).receiveResult(intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("137****0009", ((TextView) data.findViewById(R.id.user_phone_tv)).getText().toString());
        assertEquals("13700000009", loginFile(data).getString("USER_PHONE", null));
    }
}
