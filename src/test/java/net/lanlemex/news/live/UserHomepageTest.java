/*
 * Drives a user's homepage screen against the test server. A shared helper opens the page for user
 * 1002 and waits until its replay grid holds two entries, and both tests start from it. One test
 * checks the header, the end of the list after a load-more, and the extras a tapped replay hands
 * to the replay screen. The other checks that a refused load-more asks again for the same page.
 * Scrolling, tapping and waiting come from LiveTabTest's static helpers.
 */
package net.lanlemex.news.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.PlayBackActivity;
import net.lanlemex.news.ui.activity.UserHomepageAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static net.lanlemex.news.live.LiveTabTest.await;
import static net.lanlemex.news.live.LiveTabTest.click;
import static net.lanlemex.news.live.LiveTabTest.drag;
import static net.lanlemex.news.live.LiveTabTest.nextStarted;
import static net.lanlemex.news.live.LiveTabTest.row;
import static net.lanlemex.news.live.LiveTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserHomepageTest extends ServerTest {

    /** 1002's homepage as the follow and blacklist rows open it, once its two replays are listed. */
    static UserHomepageAct homepage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomepageAct.class);
        intent.putExtra("extra_user_id", "1002");
        // setup() takes the activity to resumed, but the grid's items arrive later, hence the
        // await below.
        UserHomepageAct activity = Robolectric.buildActivity(UserHomepageAct.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        await(() -> grid.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void homepageListsTheUsersReplaysAndOpensOne() {
        UserHomepageAct activity = homepage();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        await(() -> "阿杰".equals(((TextView) activity.findViewById(R.id.tv_homepage_nick)).getText().toString()));

        row(grid, 1);
        drag(grid, -600);
        // After the drag asks for more, the end-of-list text appears and the count stays at 2,
        // showing the server had no further replays for this user.
        await(() -> text((android.view.View) grid.getParent(), "没有更多") != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Row 0 is the replay whose extras are checked below: the host's nick, id and play count
        // as strings, and a video URL ending in the server's seed path.
        click(row(grid, 0).findViewById(R.id.rll_playback));
        Intent play = nextStarted(activity);
        assertEquals(PlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("阿杰", play.getStringExtra(PlayBackActivity.PLAYBACK_HOST_NICK));
        assertEquals("1002", play.getStringExtra(PlayBackActivity.PLAYBACK_HOST_ID));
        assertTrue(play.getStringExtra(PlayBackActivity.PLAYBACK_HOST_URL).endsWith("/uploadfile/seed/r501.mp4"));
        assertEquals("120", play.getStringExtra(PlayBackActivity.PLAYBACK_HOST_NUM));

        // the grid hands its cover as a full URL, which the replay screen loads as it is
        String cover = play.getStringExtra(PlayBackActivity.PLAYBACK_HOST_COVER);
        assertTrue(cover, cover.startsWith("http://"));
        PlayBackActivity playback = Robolectric.buildActivity(PlayBackActivity.class, play).setup().get();
        // Glide keeps its request as the view's tag, and the request's model field holds what it
        // was asked to load.
        assertEquals(cover, ReflectionHelpers.getField(playback.findViewById(R.id.load_img).getTag(), "model"));
    }

    @Test
    public void aRefusedLoadMoreAsksForTheSamePageAgain() {
        RecyclerView grid = homepage().findViewById(R.id.recyclerView);
        row(grid, 1);
        // The list holds the page asked for on the refused call and on the retry; both are 2, so a
        // refusal must not move the page on to 3.
        assertEquals(java.util.Arrays.asList("2", "2"), refusedLoadMoreAndRetry("getRecodeVideoList", () -> drag(grid, -600)));
    }
}
