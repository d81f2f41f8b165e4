/*
 * Checks that the settings screen's switches and choices survive reopening it. It also checks that
 * the play-reminder choice decides whether a replay asks before playing on mobile data. replayAsks
 * opens one replay the way the replay list does and reports whether a new dialog appeared. The
 * reminder tests call it in sequence, so each answer depends on the calls before it. Reminder
 * state lives partly in static AppContext flags, which the teardown resets, and one test seeds the
 * stored choice before the application starts.
 */
package net.lanlemex.news.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.model.CacheKey;
import net.lanlemex.news.ui.activity.PlayBackActivity;
import net.lanlemex.news.ui.activity.SystemSettingActivity;
import net.lanlemex.news.ui.activity.UserProtocolAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static net.lanlemex.news.mine.MineTest.click;
import static net.lanlemex.news.mine.MineTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    /** The application of a run whose settings were stored with "remind once" before it started. */
    public static class StoredRemindOnceApp extends AppContext {
        @Override
        public void onCreate() {
            // Written with commit before super.onCreate, so the value is on disk when the
            // application's own startup reads its settings.
            getSharedPreferences("PX_USER_SETTING_NOTIFYCATION_FLAG", Context.MODE_PRIVATE).edit()
                    .putInt("PLAY_TIME_REMIND", 1).commit();
            super.onCreate();
        }
    }

    /** A new run starts with the reminder flags' initial values. */
    @After
    public void newRun() {
        // Static fields outlive a single test; without this, a remind-once run would leave the
        // next test starting with its reminder already used.
        AppContext.canRemind = true;
        AppContext.isRemindOnce = false;
    }

    private static SystemSettingActivity openSettings() {
        return Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a replay, as the replay list does; true if it asked before playing on mobile data. */
    private static boolean replayAsks() {
        // Dialogs are counted before the replay starts, so a dialog from an earlier call is not
        // mistaken for a new ask.
        int shown = ShadowDialog.getShownDialogs().size();
        String video = server.url() + "/uploadfile/seed/r501.mp4";
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; this
        // registers a 60-second clip at the replay's URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A bare activity acts as the caller, so the replay's own startActivity helper builds the
        // intent.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayBackActivity.startActivity(list, "1002", "uploadfile/seed/u1002.png", "阿杰", "120",
                "uploadfile/seed/r501.png", video, null);
        ActivityController<PlayBackActivity> replay =
                Robolectric.buildActivity(PlayBackActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // The ask must appear during setup; a dialog shown later would be missed here.
        boolean asked = ShadowDialog.getShownDialogs().size() > shown;
        if (asked) {
            assertTrue(dialogText().contains("当前非wifi网络，接收观看吗"));
            ShadowDialog.getLatestDialog().findViewById(R.id.px_dialog_ok).performClick();
        }
        // the replay starts playing before it is left
        shadowOf(Looper.getMainLooper()).idle();
        // The replay is taken down fully on each call, so the next call starts a fresh screen.
        replay.pause().stop().destroy();
        return asked;
    }

    @Test
    public void pushSwitchIsKept() {
        SystemSettingActivity settings = openSettings();
        // Push is on by default. Tapping the switch turns it off and shows the reminder text, and
        // a newly opened screen must read both back.
        assertTrue(((CheckBox) settings.findViewById(R.id.switchButton)).isChecked());
        settings.findViewById(R.id.switchButton).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_push_remind).getVisibility());

        SystemSettingActivity again = openSettings();
        assertFalse(((CheckBox) again.findViewById(R.id.switchButton)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_push_remind).getVisibility());
    }

    @Test
    public void pictureModeIsKept() {
        SystemSettingActivity settings = openSettings();
        assertEquals(settings.getString(R.string.big_pic), text(settings, R.id.tv_system_traffic_remind));
        click(settings.findViewById(R.id.rll_no_wifi_traffic));
        // The picture-mode dialog's smart-download choice applies at once and is read back by a
        // fresh settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dc_dialog_smart_download_pic).performClick();
        assertEquals(settings.getString(R.string.smart_download_pic), text(settings, R.id.tv_system_traffic_remind));
        assertEquals(settings.getString(R.string.smart_download_pic), text(openSettings(), R.id.tv_system_traffic_remind));
    }

    @Test
    public void playReminderOnceAsksOnceAndEveryTimeAsksAgain() {
        // By default every replay asks. After choosing remind once, the next replay still asks and
        // the one after does not. Going back to every time makes each replay ask again.
        assertTrue(replayAsks());
        assertTrue(replayAsks());
        SystemSettingActivity settings = openSettings();
        click(settings.findViewById(R.id.rll_no_wifi_remind));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dc_dialog_remind_one).performClick();
        assertEquals(settings.getString(R.string.remind_one), text(settings, R.id.tv_system_play_remind_since));
        assertTrue(replayAsks());
        assertFalse(replayAsks());

        click(settings.findViewById(R.id.rll_no_wifi_remind));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_st_dialog_every_time_remind).performClick();
        assertEquals(settings.getString(R.string.every_time_remind), text(openSettings(), R.id.tv_system_play_remind_since));
        assertTrue(replayAsks());
        assertTrue(replayAsks());
    }

    @Test
    @Config(application = StoredRemindOnceApp.class)
    public void storedRemindOnceIsObeyedFromTheStart() {
        SystemSettingActivity settings = openSettings();
        // The stored once mode shows on the screen and applies from the first replay, with no
        // choice made in this run.
        assertEquals(settings.getString(R.string.remind_one), text(settings, R.id.tv_system_play_remind_since));
        assertTrue(replayAsks());
        assertFalse(replayAsks());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // One MiB of video in the recorder's cache folder plus a cached string of 512 Ki
        // characters must show as 1.5 MB, so the size counts both places.
        File video = new File(JianXiCamera.getVideoCachePath(), "v.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024 * 1024]);
        }
        CacheUtils.getInstance().put(CacheKey.CACHE_INFO_CATE_CONTENT_LIST, new String(new char[512 * 1024]).replace('\0', 'x'));
        SystemSettingActivity settings = openSettings();
        assertEquals("1.5 MB", text(settings, R.id.cache_size));

        click(settings.findViewById(R.id.rll_clear_cache));
        // Clearing completes asynchronously, so the test waits for the label to reach 0 KB before
        // checking that the file and the cache entry are gone.
        waitFor(() -> text(settings, R.id.cache_size).equals("0 KB"));
        assertFalse(video.exists());
        assertEquals(null, CacheUtils.getInstance().getBytes(CacheKey.CACHE_INFO_CATE_CONTENT_LIST));
    }

    @Test
    public void settingsShowTheVersionAndOpenTheAgreementAndNoLogoutWhenLoggedOut() {
        SystemSettingActivity settings = openSettings();
        assertEquals("1.0", text(settings, R.id.version_name));
        // Logged out, the logout row stays hidden. The agreement row opens the protocol screen,
        // whose text must equal the app's string resource.
        assertEquals(View.GONE, settings.findViewById(R.id.rll_login_out).getVisibility());
        click(settings.findViewById(R.id.user_agreement));
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserProtocolAct.class.getName(), agreement.getComponent().getClassName());
        UserProtocolAct protocol = Robolectric.buildActivity(UserProtocolAct.class, agreement).setup().get();
        assertEquals(protocol.getString(R.string.user_protocol_content), text(protocol, R.id.tv_protocol));
    }
}
