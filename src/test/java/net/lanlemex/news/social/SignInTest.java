/*
 * Drives the sign-in screen opened from the Mine page: the month's count text, the sign-in button,
 * the calendar grid, and the reload when connectivity returns. Each test logs in a different
 * seeded account, so one test's sign-in never shows up in the other test's count.
 */
package net.lanlemex.news.social;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.SignInActivity;
import net.lanlemex.news.ui.activity.UserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Mine's 签到 row: this month's calendar, signing in today, and the reload when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {

    @After
    public void close() {
        Social.closeAll();
    }

    /**
     * Opens the screen from a fresh Mine screen; the caller must have logged in first.
     */
    private SignInActivity openSignIn() {
        UserActivity mine = Social.open(UserActivity.class);
        mine.findViewById(R.id.user_sign_in).performClick();
        return Social.open(shadowOf(mine).getNextStartedActivity());
    }

    private static String text(SignInActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInTodayOnTheCalendar() {
        logIn("13900000001", "anchor1001");
        SignInActivity signIn = openSignIn();
        waitFor(() -> text(signIn, R.id.tv_sign_in_day_count).equals("当月已经签到0天，本月已领取"));
        TextView button = signIn.findViewById(R.id.tv_sign_in_click);
        assertEquals("立即签到", button.getText().toString());

        button.performClick();
        waitFor(() -> text(signIn, R.id.tv_sign_in_day_count).equals("当月已经签到1天，本月已领取"));
        assertEquals("签到成功，获得10飞鸟币", ShadowToast.getTextOfLatestToast());
        assertEquals("10神鸟币", text(signIn, R.id.tv_sign_in_bird_coin));
        assertEquals("今日已签到", button.getText().toString());
        // After signing in, the button stops taking taps, so today cannot be signed twice.
        assertFalse(button.isClickable());
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        today.set(Calendar.DAY_OF_MONTH, 1);
        GridLayout grid = signIn.findViewById(R.id.gl_sign_in_container);
        // Index of today's cell: one blank cell comes before the 1st of the month for each weekday
        // before it, counting Sunday as 1. If the 1st is a Wednesday (DAY_OF_WEEK 4) and today is
        // the 10th, the index is 4 - 1 + 10 - 1 = 12.
        View cell = grid.getChildAt(today.get(Calendar.DAY_OF_WEEK) - 1 + day - 1);
        assertEquals(String.valueOf(day), ((TextView) cell.findViewById(R.id.tv_sign_in_day)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_sing_in).getVisibility());
    }

    @Test
    public void reloadsWhenTheNetworkComesBack() {
        logIn("13900000002", "anchor1002");
        // HomeActivity is opened first because its receiver keeps the app's network state, and the
        // connectivity broadcasts below change that state.
        Social.open(HomeActivity.class);
        Social.network(false);
        SignInActivity signIn = openSignIn();
        Social.settle();
        assertEquals("无网络连接状态", ShadowToast.getTextOfLatestToast());
        // Without a network the count text is never filled.
        assertEquals("", text(signIn, R.id.tv_sign_in_day_count));

        Social.network(true);
        // The broadcast sent when the network returns makes the open screen load again, without
        // reopening it.
        waitFor(() -> text(signIn, R.id.tv_sign_in_day_count).equals("当月已经签到0天，本月已领取"));
    }
}
