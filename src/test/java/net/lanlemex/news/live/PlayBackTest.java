/*
 * Drives the replay screen with a five-minute stream that the shadow media player can play. The
 * prompt before playing depends on AppContext's static reminder flags and on the active network
 * type, which the tests set and then restore. replay() launches the screen the same way the hosts
 * list does and returns it. The answer and network helpers cover the prompt and connectivity
 * changes. Most tests close their screen with the cancel button, so no player is left running into
 * the next test.
 */
package net.lanlemex.news.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.PlayBackActivity;
import net.lanlemex.news.ui.activity.UserMsgPriDetailAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static net.lanlemex.news.live.LiveTabTest.await;
import static net.lanlemex.news.live.LiveTabTest.click;
import static net.lanlemex.news.live.LiveTabTest.idleFor;
import static net.lanlemex.news.live.LiveTabTest.nextStarted;
import static net.lanlemex.news.live.LiveTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayBackTest extends ServerTest {

    /** The app's default, also left behind for the classes that run after this one. */
    @Before
    @After
    public void remindEveryTime() {
        // These are the values the prompt tests start from. The tests change them as statics,
        // which would otherwise outlive each test in the same process.
        AppContext.canRemind = true;
        AppContext.isRemindOnce = false;
    }

    /** The replay screen as the hosts list opens it for anchor 1002's replay of five minutes. */
    static PlayBackActivity replay() {
        String url = server.url() + "/uploadfile/seed/r501.mp4";
        // Media info is keyed by the redirected URL that the player opens. It gives a 300000 ms
        // duration, five minutes, and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ServerRedirect.apply(url)), new ShadowMediaPlayer.MediaInfo(300000, 0));
        ShareInfo share = new ShareInfo();
        share.setTitle("雪山徒步全程回放");
        share.setHref("http://portal.example/replay/501");
        share.setLogo("uploadfile/seed/r501.png");
        share.setSite_logo("uploadfile/seed/r501.png");
        // A bare Activity serves only as the launcher, so the intent built by
        // PlayBackActivity.startActivity can be captured and replayed into a real
        // PlayBackActivity.
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PlayBackActivity.startActivity(list, "1002", "uploadfile/seed/u1002.png", "阿杰",
                "120", "uploadfile/seed/p1002.png", url, share);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
    }

    static void answer(int button) {
        // This is the latest dialog anywhere in the application; the assertion makes sure it is
        // still showing before a button is pressed.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(button));
    }

    @Test
    public void onMobileDataAskedFirstThenPlaysPausesAndSeeks() {
        PlayBackActivity activity = replay();
        assertEquals("http://store.news-app.example/uploadfile/seed/p1002.png",   // the list's cover path, on the store
                ReflectionHelpers.getField(activity.findViewById(R.id.load_img).getTag(), "model"));
        IjkVideoView video = activity.findViewById(R.id.video_view);
        // On the default mobile setting the replay waits for the prompt, and plays only after OK.
        assertFalse(video.isPlaying());
        answer(R.id.px_dialog_ok);
        await(video::isPlaying);
        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        // The seek bar's range is the duration in milliseconds.
        assertEquals(300000, seekbar.getMax());

        // Moving the clock 65 s on from the start should put the elapsed label at 1:05.
        idleFor(65000);
        TextView elapsed = activity.findViewById(R.id.tv_playing_duration);
        // the screen's poller reads the position once a second while the clock stands still here
        waitFor(() -> elapsed.getText().toString().equals("1:05"));
        assertEquals("-3:54", ((TextView) activity.findViewById(R.id.tv_noPlay_duration)).getText().toString());

        click(activity.findViewById(R.id.live_play_or_pause));
        assertFalse(video.isPlaying());
        seekbar.setProgress(120000);
        // setProgress alone does not fire the touch callbacks, so the seek is started by calling
        // onStopTrackingTouch directly. It seeks to 120000 ms, and idling 10 ms lets it take
        // effect.
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        idleFor(10);
        assertEquals(120000, video.getCurrentPosition());
        click(activity.findViewById(R.id.live_play_or_pause));
        assertTrue(video.isPlaying());
        click(activity.findViewById(R.id.live_anchor_cancel));
        assertTrue(activity.isFinishing());
        assertFalse(video.isPlaying());
    }

    @Test
    public void thePromptFollowsTheSetting() {
        PlayBackActivity refused = replay();
        answer(R.id.px_dialog_cancel);
        assertTrue(refused.isFinishing());

        // With remind-once on, the first OK also clears canRemind. That is why the next replay
        // neither shows a new dialog nor waits before playing.
        AppContext.isRemindOnce = true;
        PlayBackActivity once = replay();
        answer(R.id.px_dialog_ok);
        await(((IjkVideoView) once.findViewById(R.id.video_view))::isPlaying);
        assertFalse(AppContext.canRemind);
        click(once.findViewById(R.id.live_anchor_cancel));

        Dialog before = ShadowDialog.getLatestDialog();
        PlayBackActivity unasked = replay();
        // The dialog is compared by identity: an unchanged latest dialog means the replay showed
        // none.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        await(((IjkVideoView) unasked.findViewById(R.id.video_view))::isPlaying);
        click(unasked.findViewById(R.id.live_anchor_cancel));
    }

    @Test
    public void leavingAPausedReplayReleasesThePlayer_andALaterTouchIsHarmless() {
        AppContext.canRemind = false;
        PlayBackActivity activity = replay();
        IjkVideoView video = activity.findViewById(R.id.video_view);
        await(video::isPlaying);
        click(activity.findViewById(R.id.live_play_or_pause));
        // The player is taken from the video view's private field before leaving, because the view
        // may drop it on release.
        MediaPlayer player = ReflectionHelpers.getField(video, "mediaPlayer");
        click(activity.findViewById(R.id.live_anchor_cancel));
        // Leaving through cancel releases the paused player, which puts the shadow player in its
        // END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        long t = SystemClock.uptimeMillis();
        // After release, a touch on the finished activity must return false without throwing.
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void anchorCardShowsTheAnchorAndOpensAPrivateChat() {
        AppContext.canRemind = false;
        PlayBackActivity activity = replay();
        click(activity.findViewById(R.id.live_anchor_avator));
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's views are searched from its window's decor view, and the anchor's nick is
        // awaited because it is filled in asynchronously.
        await(() -> text(card.getWindow().getDecorView(), "阿杰") != null);
        click(text(card.getWindow().getDecorView(), "私信"));
        Intent chat = nextStarted(activity);
        assertEquals(UserMsgPriDetailAct.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("extra_user_id"));
        click(activity.findViewById(R.id.live_anchor_cancel));
    }

    @Test
    public void sharingTheReplayReportsTheShare() {
        AppContext.canRemind = false;
        PlayBackActivity activity = replay();
        install("com.sina.weibo");
        click(activity.findViewById(R.id.live_playback_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_sina));
        await(() -> "新浪微博分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.live_anchor_cancel));
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network at all. Any other type becomes a connected
        // NetworkInfo of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast tells registered receivers about the change, and the short
        // idle lets them run before the caller checks.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);
    }

    @Test
    public void onWifiItPlaysUnaskedAndPausesToAskWhenWifiGives() {
        network(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The home screen is set up before the latest dialog is recorded, so any dialog it shows
        // is not mistaken for the replay's prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        PlayBackActivity activity = replay();
        IjkVideoView video = activity.findViewById(R.id.video_view);
        await(video::isPlaying);
        assertTrue(ShadowDialog.getLatestDialog() == before);

        network(ConnectivityManager.TYPE_MOBILE);
        // Switching to mobile data pauses playback and shows the prompt, and OK resumes playback.
        assertFalse(video.isPlaying());
        answer(R.id.px_dialog_ok);
        assertTrue(video.isPlaying());
        network(-1);
        // Losing the network altogether shows the activity's alert dialog.
        assertTrue(activity.alert.isShowing());
        click(activity.findViewById(R.id.live_anchor_cancel));
    }
}
