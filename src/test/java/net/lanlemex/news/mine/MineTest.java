/*
 * Checks the Mine screen in both login states and supplies tap and text helpers that the other
 * Mine tests import. Logged out, rows that need an account show a login prompt whose OK opens the
 * login screen, while settings open directly. Logged in, the same screen switches panels and opens
 * its rows. Each test destroys its controller at the end.
 */
package net.lanlemex.news.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.DataEditActivity;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.LoginActivity;
import net.lanlemex.news.ui.activity.SystemSettingActivity;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserCollectActivity;
import net.lanlemex.news.ui.activity.UserShennioabiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTest {

    /**
     * Takes the next started intent off the activity's queue, so each call sees a new start, or
     * null when nothing else was started.
     */
    private static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A tap, then the main looper runs as between a user's taps (ButterKnife drops taps till then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in a view and the views inside it. */
    public static String texts(View view) {
        // Walks the tree depth first, appending each TextView's text followed by a newline; a view
        // with no text views yields an empty string, so callers match with contains.
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The texts of the dialog shown last. */
    public static String dialogText() {
        // Assumes a dialog has already been shown in this test; reading the whole decor view
        // collects all of the dialog's text.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void loggedOutMineFromHomeAsksForLoginOnRowsThatNeedIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Mine entry is the left button of Home's toolbar; the started intent is then used to
        // build UserActivity, as the system would.
        click(home.findViewById(R.id.mult_toolbar).findViewById(R.id.sub_toolbar_left));
        Intent mine = shadowOf(home).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), mine.getComponent().getClassName());
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class, mine).setup();
        UserActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_rll_nologin).getVisibility());

        // A row that needs login must start nothing on tap and show the prompt instead; pressing
        // the prompt's OK is what starts the login screen.
        click(activity.findViewById(R.id.user_rll_shenniaobi));
        assertNull(opened(activity));
        assertTrue(dialogText().contains("请先登录后再试！"));
        ShadowDialog.getLatestDialog().findViewById(R.id.px_dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), opened(activity));
        // settings need no login
        click(activity.findViewById(R.id.user_rll_system_settings));
        assertEquals(SystemSettingActivity.class.getName(), opened(activity));
        controller.destroy();
    }

    @Test
    public void mineFollowsLoginAndOpensItsRows() {
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity activity = controller.get();
        // The screen is already set up when the login happens, so the panel switch and nickname
        // below show it reacts to login without being opened again.
        logIn("13900000001", "anchor1001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_rll_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_rll_nologin).getVisibility());
        assertEquals("小雨", ((TextView) activity.findViewById(R.id.user_nickname)).getText().toString());

        click(activity.findViewById(R.id.user_rll_collect));
        assertEquals(UserCollectActivity.class.getName(), opened(activity));
        click(activity.findViewById(R.id.user_rll_shenniaobi));
        assertEquals(UserShennioabiActivity.class.getName(), opened(activity));
        click(activity.findViewById(R.id.user_nickname));
        assertEquals(DataEditActivity.class.getName(), opened(activity));
        controller.destroy();
    }
}
