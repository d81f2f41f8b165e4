/*
 * Tests the home screen's live tab, meaning the hosts list and the events list. These are checked
 * through rows, load-more and pull-to-refresh, and through the screens a tapped row opens: a live
 * room, a replay, or an event detail. The static helpers at the top are also used by the other
 * live tests. They find the two lists by walking the view tree, advance the main looper's clock so
 * that posted work runs, fake touch drags on the refresh layout, and pop started intents. All
 * waiting goes through ServerTest's waitFor, and through await whenever delayed posts must run.
 */
package net.lanlemex.news.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheUtils;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.bean.RoomInfo;
import net.lanlemex.news.ui.activity.EventDetailActivity;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.MainRoom;
import net.lanlemex.news.ui.activity.PlayBackActivity;
import net.lanlemex.news.util.ScreenUtils;

import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.ijkplayer.media.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTabTest extends ServerTest {

    // ---- helpers shared by the live tests ----

    /** Home with its live tab selected, once the hosts list holds rows. */
    static HomeActivity homeOnLiveTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab index 1 is the live tab, and the wait lasts until the hosts adapter reports at least
        // one row.
        home.mTabLayout.getTabAt(1).select();
        waitFor(() -> rows(home, 0) > 0);
        return home;
    }

    /** Rows of the live tab's list on page 0 (hosts) or 1 (events). */
    static int rows(HomeActivity home, int page) {
        RecyclerView rv = list(home, page);
        // A missing list or adapter counts as zero rows, so callers can poll this before anything
        // has loaded.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row i of the list, scrolled into view. */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // Scrolling only requests a layout. Idling 50 ms lets it happen, without which
        // findViewByPosition can return null for a row that was off screen.
        idleFor(50);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The list of page 0 (hosts) or 1 (events, under fragment_event_live's rootView). */
    static RecyclerView list(HomeActivity home, int page) {
        View events = home.findViewById(R.id.rootView);
        View vp = home.findViewById(R.id.vp_living);
        // Both pages use the same rv_sub_live id. The one inside the events rootView belongs to
        // page 1 and any other belongs to page 0. If rootView is absent, every match counts as
        // page 0. The first match in pre-order wins, and null comes back when the pager or the
        // list is missing.
        for (View v : vp == null ? new java.util.ArrayList<View>() : all(vp)) {
            if (v.getId() == R.id.rv_sub_live && (events != null && all(events).contains(v)) == (page == 1)) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    /**
     * Pre-order walk that lists root first and then each child's subtree in child order, so every
     * search here finds the topmost, first-drawn match.
     */
    static java.util.List<View> all(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown TextView under root whose text holds this text, or null. */
    static TextView text(View root, String text) {
        for (View v : all(root)) {
            // isShown requires the view and all its ancestors to be visible, so text on hidden
            // pages or collapsed headers is skipped.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** Waits for the condition while the main looper's clock moves on, as delayed posts need. */
    static void await(java.util.concurrent.Callable<Boolean> condition) {
        waitFor(() -> {
            // Every poll advances the clock 50 ms before checking, so a condition that depends on
            // a post delayed by d ms becomes true after about d/50 polls.
            idleFor(50);
            return condition.call();
        });
    }

    /**
     * A tap, then the main looper runs: ButterKnife's listeners take one tap at a time until a post
     * on the main looper lets the next one through.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Runs every main-looper task that falls due within the next ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A finger drag by dy pixels (negative: up) on the refresh layout holding the list, once its
     * header or footer has closed.
     */
    static void drag(View list, float dy) {
        idleFor(2000);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the centre of the refresh layout. With dy = -600 the ten moves
        // land at y-60, y-120 … y-600, spaced 10 ms apart, and the up event comes at t+120 at the
        // final position.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static Intent nextStarted(android.app.Activity a) {
        // Peeking leaves the intent queued until it exists; getNextStartedActivity then removes
        // it, so each started intent is returned only once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    // ---- tests ----

    @Test
    public void hostsListShowsLiveHostsFirstAndLoadMoreSaysNoMore() {
        HomeActivity home = homeOnLiveTab();
        RecyclerView rv = list(home, 0);
        // The server seeds three hosts. The live one sorts first and the replay second.
        assertEquals(3, rows(home, 0));
        View first = row(rv, 0);
        assertEquals("小雨", ((TextView) first.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("直播", ((TextView) first.findViewById(R.id.tv_live_status)).getText().toString());
        assertEquals("回放", ((TextView) row(rv, 1).findViewById(R.id.tv_live_status)).getText().toString());

        // The list is scrolled to its last row first, so the upward drag pulls the footer and
        // triggers load-more rather than refresh.
        row(rv, 2);
        drag(rv, -600);
        await(() -> text((View) rv.getParent(), "没有更多") != null);
        // The row count is unchanged after load-more, showing that no more rows came back.
        assertEquals(3, rows(home, 0));
    }

    @Test
    public void tappingTheLiveHostEntersTheRoomAndPlaysItsStream() {
        HomeActivity home = homeOnLiveTab();
        click(row(list(home, 0), 0).findViewById(R.id.rll_host_img));
        Intent room = nextStarted(home);
        assertEquals(MainRoom.class.getName(), room.getComponent().getClassName());
        RoomInfo info = (RoomInfo) room.getSerializableExtra("extra_main_room_info");
        assertEquals("1001", info.getAnchor().getId());

        String stream = ServerRedirect.apply(info.getLive());
        // The shadow player only prepares sources it has media info for. The key must be the URL
        // after ServerRedirect.apply, since the room plays that URL, and here it gets a 600000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600000, 0));
        MainRoom activity = Robolectric.buildActivity(MainRoom.class, room).setup().get();
        assertEquals("小雨", ((TextView) activity.findViewById(R.id.tv_main_room_nick)).getText().toString());
        int[] nick = new int[2];
        activity.findViewById(R.id.tv_main_room_nick).getLocationInWindow(nick);
        // getLocationInWindow fills index 1 with the view's top, which is compared against the
        // status bar height.
        assertTrue(nick[1] >= ScreenUtils.getStatusBarHeight(activity));   // below the status bar
        IjkVideoView video = activity.findViewById(R.id.video_view);
        waitFor(video::isPlaying);
        // the list entered the room once, the room does not enter again
        assertEquals(info.getAnchor().getLiveonlines() + "人", ((TextView) activity.findViewById(R.id.tv_main_room_onlines)).getText().toString());

        // The share target's package must look installed before its option in the share dialog can
        // report success.
        install("com.sina.weibo");
        click(activity.findViewById(R.id.iv_main_room_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_sina));
        waitFor(() -> "新浪微博分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappingAReplayHostCountsAViewThenOpensTheReplay() {
        HomeActivity home = homeOnLiveTab();
        RecyclerView rv = list(home, 0);
        View replay = row(rv, 1);
        assertEquals("播放次数120", ((TextView) replay.findViewById(R.id.tv_watch_number)).getText().toString());
        click(replay.findViewById(R.id.rll_host_img));
        Intent play = nextStarted(home);
        assertEquals(PlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("阿杰", play.getStringExtra(PlayBackActivity.PLAYBACK_HOST_NICK));
        assertTrue(play.getStringExtra(PlayBackActivity.PLAYBACK_HOST_URL).endsWith("/uploadfile/seed/r501.mp4"));
        assertNotNull(play.getSerializableExtra(PlayBackActivity.PLAYBACK_HOST_SHARE));

        // After returning to the top, a downward drag of 600 pulls the refresh header. The
        // reloaded replay row should then count the view as 121.
        row(rv, 0);
        drag(rv, 600);
        await(() -> "播放次数121".equals(((TextView) row(rv, 1).findViewById(R.id.tv_watch_number)).getText().toString()));
    }

    @Test
    public void sharingAHostCardReportsTheShare() {
        HomeActivity home = homeOnLiveTab();
        install("com.sina.weibo");
        click(row(list(home, 0), 0).findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.ll_share_sina));
        waitFor(() -> "新浪微博分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eventsTabListsCachesLoadsMoreAndOpensAnEvent() {
        HomeActivity home = homeOnLiveTab();
        // The events page is chosen by tapping the indicator tab whose text holds the events
        // label, and page 1 must then be current.
        click(text(home.findViewById(R.id.magic_indicator_living), "活动"));
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_living)).getCurrentItem());
        waitFor(() -> rows(home, 1) == 2);
        RecyclerView rv = list(home, 1);
        assertEquals("城市马拉松直播", ((TextView) row(rv, 0).findViewById(R.id.tv_nick)).getText().toString());
        // The loaded events list is also written to CacheUtils under this key. Its second title in
        // the cached string shows that the whole list was cached.
        assertTrue(CacheUtils.getInstance().getString("CACHE_LIVING_EVENT_CONTENT_LIST", "").contains("秋季花展开幕式"));

        row(rv, 1);
        drag(rv, -600);
        await(() -> text((View) rv.getParent(), "没有更多") != null);

        click(row(rv, 0).findViewById(R.id.rll_host_img));
        Intent detail = nextStarted(home);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, detail).setup().get();
        RecyclerView news = activity.findViewById(R.id.recyclerview_news);
        assertEquals(2, news.getAdapter().getItemCount());
        // The detail's news adapter holds two items at once, but their text is awaited because
        // binding may come later.
        await(() -> text(news, "比赛开始") != null);
    }
}
