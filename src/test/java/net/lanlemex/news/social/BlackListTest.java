/*
 * Checks the blacklist screen opened from Mine's row: listing the seeded blocked users, unblocking
 * a row on screen and on the server, opening a blocked user's homepage, retrying from the
 * no-network view, and asking for the same page again after a refused load-more. Each test logs in
 * through ServerTest and opens the screen from Mine. Activities opened through Social are closed
 * after every test.
 */
package net.lanlemex.news.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.BlackListActivity;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserHomepageAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine's 黑名单 row: the seeded blacklist of 13900000003, unblock, homepage, and the no-network retry. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest extends ServerTest {

    @After
    public void close() {
        // Runs after every test, so activities opened in one test don't carry into the next.
        Social.closeAll();
    }

    /**
     * Clicks the blacklist row in Mine, then starts the activity whose intent that click recorded.
     * getNextStartedActivity consumes that intent, so this only works once per click.
     */
    private BlackListActivity openBlackList() {
        UserActivity mine = Social.open(UserActivity.class);
        mine.findViewById(R.id.user_rll_black).performClick();
        return Social.open(shadowOf(mine).getNextStartedActivity());
    }

    private static String nick(RecyclerView list, int row) {
        return ((TextView) Social.row(list, row, R.id.tv_attention_nick)).getText().toString();
    }

    @Test
    public void listsTheBlockedAndUnblocksOne() {
        logIn("13900000003", "anchor1003");
        RecyclerView list = openBlackList().findViewById(R.id.recycler_view);
        // The seeded account has exactly two blocked users, and both nicknames below are asserted
        // in server order.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小雨", nick(list, 0));
        assertEquals("阿杰", nick(list, 1));

        // The right-hand view of row 0 unblocks that user; the row only goes away once the reply
        // arrives, hence the wait.
        Social.row(list, 0, R.id.right_view).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("取消拉黑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("阿杰", nick(list, 0));
        // A fresh session reads the server's blacklist, proving the unblock reached the server and
        // not only the adapter.
        String black = Social.get(Social.session("13900000003", "anchor1003"), "/app/1/getUserBlackList");
        assertFalse(black.contains("小雨"));
        assertTrue(black.contains("阿杰"));
    }

    @Test
    public void rowOpensTheUsersHomepage() {
        logIn("13900000003", "anchor1003");
        RecyclerView list = openBlackList().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The homepage test uses the last row, whose user id is expected to be 1002.
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("阿杰", nick(list, last));

        Social.row(list, last, R.id.content_view).performClick();
        Intent home = Social.started(list);
        assertEquals(UserHomepageAct.class.getName(), home.getComponent().getClassName());
        assertEquals("1002", home.getStringExtra("extra_user_id"));
    }

    @Test
    public void noNetworkViewReloadsWhenTapped() {
        logIn("13900000003", "anchor1003");
        Social.open(HomeActivity.class);
        // The network is turned off before the screen opens, so its first load fails.
        Social.network(false);
        BlackListActivity black = openBlackList();
        // Lets the failure's posted work run before the no-network view is checked.
        Social.settle();
        View noNet = black.findViewById(R.id.no_net_default_view);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        RecyclerView list = black.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());

        Social.network(true);
        // With the network back, tapping the no-network view must reload, fill the list and hide
        // the view.
        noNet.performClick();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void aRefusedLoadMoreAsksForTheSamePageAgain() {
        logIn("13900000003", "anchor1003");
        RecyclerView list = openBlackList().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        Social.settle();
        // Expects both requests, the refused one and the retry, to ask for page 2, so a refusal
        // must not move the page counter forward.
        assertEquals(Arrays.asList("2", "2"), refusedLoadMoreAndRetry("getUserBlackList", () -> Social.pull(layout, false)));
    }
}
