/*
 * Robolectric tests of registering with an SMS code and of the send-code button. The class marks
 * Robolectric windows as visible for its whole run so the button's countdown can tick. The send
 * button is the tv_right_part of a phone field, and rightPart reads its label: the send-verify
 * string while idle, and a text with the resend prefix while it counts down. A wrong code is tried
 * before the real one. A countdown started on one screen is expected on a new instance of that
 * screen, but not on the bind-phone screen.
 */
package net.lanlemex.news.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.activity.BindPhoneActivity;
import net.lanlemex.news.ui.activity.LoginActivity;
import net.lanlemex.news.ui.activity.RegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static net.lanlemex.news.account.LoginTest.click;
import static net.lanlemex.news.account.LoginTest.loginFile;
import static net.lanlemex.news.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {

    /**
     * Package-visible so other tests can read the label of a field's send button.
     */
    static String rightPart(Activity a, int field) {
        return ((TextView) a.findViewById(field).findViewById(R.id.tv_right_part)).getText().toString();
    }

    /**
     * Robolectric adds windows as not shown unless told otherwise, and a Chronometer only ticks
     * in a shown window.
     */
    @BeforeClass
    public static void showWindows() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void restoreWindows() {
        // Cleared after the class so later test classes get Robolectric's default window
        // visibility again.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Waits until the field's send button counts down (its first tick comes as it starts). */
    static void waitForCountdown(Activity a, int field) {
        waitFor(() -> rightPart(a, field).startsWith("重新发送"));
    }

    @Test
    public void registerWithAnSmsCodeThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_login_register, R.id.ll_login_register);
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        type(register, R.id.et_register_phone, "13700000001");
        click(register, R.id.et_register_phone, R.id.tv_right_part);
        waitForCountdown(register, R.id.et_register_phone);
        // Chooses a code sure to differ from the one the server sent: 000000, unless that is the
        // real code, in which case 111111.
        type(register, R.id.et_register_verity_code, "000000".equals(server.lastSmsCode("13700000001")) ? "111111" : "000000");
        type(register, R.id.et_register_password, "newpass01");
        click(register, R.id.btn_register_enter, R.id.ll_login_enter);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The real code now registers the account and logs it in. The screen then finishes with
        // RESULT_OK.
        type(register, R.id.et_register_verity_code, server.lastSmsCode("13700000001"));
        click(register, R.id.btn_register_enter, R.id.ll_login_enter);
        waitFor(() -> AppContext.getInstance().isLogin && register.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The phone is stored after the screen has closed, hence a second wait.
        waitFor(() -> "13700000001".equals(loginFile(register).getString("USER_PHONE", null)));
        assertEquals("用户0001", loginFile(register).getString("px_user_login_nick", null));
        // the login screen that opened registration closes on its result
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeChecksThePhoneAndItsCountdownSurvivesLeavingTheScreen() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits: refused on the device, with no request and no countdown.
        type(register, R.id.et_register_phone, "1370000000");
        click(register, R.id.et_register_phone, R.id.tv_right_part);
        assertEquals(register.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_phone, "13900000001");
        click(register, R.id.et_register_phone, R.id.tv_right_part);
        // An already registered phone. The server refuses it, and the label must stay on the send
        // string instead of starting a countdown.
        waitFor(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(register.getString(R.string.reg_send_verify), rightPart(register, R.id.et_register_phone));

        type(register, R.id.et_register_phone, "13700000002");
        click(register, R.id.et_register_phone, R.id.tv_right_part);
        waitForCountdown(register, R.id.et_register_phone);
        // Finishing the screen does not stop the countdown, so a fresh RegisterActivity must still
        // show it running.
        register.finish();

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(rightPart(again, R.id.et_register_phone).startsWith("重新发送"));
        // a bind-phone code is counted on its own
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals(bind.getString(R.string.reg_send_verify), rightPart(bind, R.id.et_login_phone));
    }
}
