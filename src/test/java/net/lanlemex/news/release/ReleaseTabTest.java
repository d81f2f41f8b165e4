/*
 * Covers Home's release tab, tab 4, which lists the user's own posts with a review icon. It
 * publishes three ways: an image post, a word post whose picture has gone, and a recorded small
 * video with a chosen cover. controller and tab are set by openTab and read by every helper, so
 * openTab must run first. Each post is sent, approved (99) or rejected (0) through server.review,
 * and shown with its new icon by resume before its row is tapped.
 */
package net.lanlemex.news.release;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.ReleaseMediaRecorderActivity;
import net.lanlemex.news.ui.activity.SendSmallVideoActivity;
import net.lanlemex.news.ui.activity.UReleaseTextWithImageActivity;
import net.lanlemex.news.ui.activity.UReleaseVideoActivity;
import net.lanlemex.news.ui.activity.VideoPlayerActivity;
import net.lanlemex.news.ui.fragment.UniversalReleaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static net.lanlemex.news.release.Screens.await;
import static net.lanlemex.news.release.Screens.bytes;
import static net.lanlemex.news.release.Screens.fetch;
import static net.lanlemex.news.release.Screens.picked;
import static net.lanlemex.news.release.Screens.pull;
import static net.lanlemex.news.release.Screens.tap;
import static net.lanlemex.news.release.Screens.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The release tab: the user's own items with their review status, and publishing a post. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTabTest extends ServerTest {

    /**
     * Kept so that resume can pause and resume the same Home, and so that intents Home started can
     * be read from it.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * Found by class among Home's fragments. It stays null if the tab made none.
     */
    private UniversalReleaseFragment tab;

    private View openTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().mTabLayout.getTabAt(4).select();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UniversalReleaseFragment) {
                tab = (UniversalReleaseFragment) f;
            }
        }
        // Idling the main looper runs the work posted by the tab switch, so the tab's view exists
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return tab.getView();
    }

    /** Comes back to Home from another screen (which refreshes the tab) and waits for this status on row 1. */
    private RecyclerView resume(int status) {
        // Pausing then resuming is what refreshes the tab. The wait needs the refresh to be over,
        // row 1 to be bound, and its icon to match, because the old icon may show until the reply
        // arrives.
        controller.pause().resume();
        RecyclerView list = tab.getView().findViewById(R.id.rv_universal_release);
        SmartRefreshLayout layout = tab.getView().findViewById(R.id.universal_release_refresh_layout);
        await(() -> !layout.isRefreshing() && list.findViewHolderForAdapterPosition(1) != null && statusIcon(list, 1) == status);
        return list;
    }

    /** Fills and sends the post form; null content leaves it empty. */
    private UReleaseTextWithImageActivity post(View header, String title, String content, File picture) {
        tap(header);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The form is built from the intent the header tap started, so each call gets a fresh
        // screen, and forms that were refused earlier stay open.
        UReleaseTextWithImageActivity form = Robolectric.buildActivity(UReleaseTextWithImageActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_ur_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_sub_double_center_release_input)).setText(content);
        if (picture != null) {
            // Permissions are granted before the add-image tap so the choice dialog appears. The
            // picker's result then hands back the one file.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            tap(form.findViewById(R.id.iv_sub_double_center_add_image));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dc_dialog_pay_alipay));
            // The result is tied to the form's next started intent, which has to be the picker's.
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS, picked(picture));
        }
        tap(form.findViewById(R.id.sub_toolbar_right));
        return form;
    }

    private static int statusIcon(RecyclerView list, int position) {
        ImageView status = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_status);
        // A missing drawable gives 0, which matches no R.mipmap id, so the wait in resume keeps
        // going.
        return status.getDrawable() == null ? 0 : shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void imagePostNeedsLoginIsUploadedAndOpensFromMyItemsOnceApproved() throws Exception {
        View view = openTab();
        // Opening the tab while logged out shows a dialog first, which is closed here.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        View image = view.findViewById(R.id.ll_universal_release_image);
        tap(image);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        logIn("13900000002", "anchor1002");
        // After logIn, the list is pulled down and hasLoaded is awaited, so the tab has finished
        // reloading before anything is posted.
        pull((SmartRefreshLayout) view.findViewById(R.id.universal_release_refresh_layout), 300);
        await(tab::hasLoaded);
        // A title of only a space counts as missing and gets 请输入标题. A space as the content gets
        // 请输入内容 in the same way.
        post(image, " ", null, null);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        post(image, "雪山脚下的小村庄", " ", null);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Only this third form, with title, content and picture, is sent and finishes.
        UReleaseTextWithImageActivity form = post(image, "雪山脚下的小村庄", "村口有一棵百年老树。", write("post.jpg", "village picture"));
        await(form::isFinishing);
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());

        // Row 1 holds the newest post. While it is being checked, a tap gives a toast instead of
        // opening it.
        RecyclerView list = resume(R.mipmap.universal_release_checking);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("雪山脚下的小村庄", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        tap(row);
        assertEquals("正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());

        server.review("雪山脚下的小村庄", "99");
        list = resume(R.mipmap.universal_release_pass);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent article = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), article.getComponent().getClassName());
        // Approved items open in InfoArticleWithoutSonicActivity with article type 10.
        assertEquals(10, article.getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));
        // The article page embeds the upload as an img tag with a server path. Fetching that path
        // with the host prefixed must return the bytes that were posted.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(fetch(article.getStringExtra("KEY_INFO_ARTICLE_URL")));
        assertTrue(img.find());
        assertArrayEquals("village picture".getBytes("UTF-8"), bytes("http://news.app.example" + img.group(1)));
    }

    @Test
    public void wordPostWithAGonePictureIsRefusedThenRejectedItSaysSoAndDoesNotOpen() throws Exception {
        // Logging in before the tab opens avoids the login dialog, so hasLoaded can be awaited
        // straight away.
        logIn("13900000001", "anchor1001");
        View view = openTab();
        await(tab::hasLoaded);
        File gone = write("gone.jpg", "deleted picture");
        // The file is deleted right after being written, so the form is handed a path with nothing
        // behind it.
        gone.delete();
        UReleaseTextWithImageActivity form = post(view.findViewById(R.id.ll_universal_release_word), "今晚八点的歌单", "一共十首歌。", gone);
        await(() -> "没有收到文件".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // Once the first child of the image container has been tapped, the same send goes through
        // and the form finishes.
        tap(form.<ViewGroup>findViewById(R.id.ll_add_image_container).getChildAt(0));
        tap(form.findViewById(R.id.sub_toolbar_right));
        await(form::isFinishing);
        resume(R.mipmap.universal_release_checking);

        // Review value 0 rejects the post, which switches row 1's icon to the unpass one.
        server.review("今晚八点的歌单", "0");
        RecyclerView list = resume(R.mipmap.universal_release_unpass);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("审核未通过", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    /** Answers the permission request the tab made last, as the system's dialog does. */
    private void answer(boolean grant) {
        // Reads Home's latest permission request. When grant is true the permissions are also
        // marked as held, and later requests see that.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The result carries one value, granted or denied, under the extras Android uses for a
        // permission answer.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Dispatching with the requestPermissions who-string and the request's code makes the
        // activity handle it as a permission result. Idling then runs whatever that posts.
        shadowOf(controller.get()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen Home started, past the system's permission dialogs. */
    private Intent started() {
        Intent next;
        // Intents without a component, such as the system's permission request, are skipped. null
        // means nothing else was started.
        do {
            next = shadowOf(controller.get()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void smallVideoIsRecordedAfterThePermissionsThenSentWithAPickedCover() throws Exception {
        logIn("13900000003", "anchor1003");
        View video = openTab().findViewById(R.id.ll_universal_release_video);
        await(tab::hasLoaded);
        tap(video);
        // The video entry asks three times. Two grants and one denial leave no recorder started.
        answer(true);
        answer(true);
        answer(false);
        assertEquals("没有录音权限，无法录制视频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
        tap(video);
        // The two permissions granted earlier stay held, so the second tap needs only one more
        // answer before the recorder starts.
        answer(true);

        Intent recorder = started();
        assertEquals(ReleaseMediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        ReleaseMediaRecorderActivity camera = Robolectric.buildActivity(ReleaseMediaRecorderActivity.class, recorder).setup().get();
        Screens.click(camera.getWindow().getDecorView(), "录制");
        // Three seconds of main-looper time pass between the 录制 and 停止 clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.click(camera.getWindow().getDecorView(), "停止");
        Screens.click(camera.getWindow().getDecorView(), "完成");
        Intent send = shadowOf(camera).getNextStartedActivity();
        assertEquals(SendSmallVideoActivity.class.getName(), send.getComponent().getClassName());
        // what the camera wrote
        String clip = send.getStringExtra("video_uri");
        // Known bytes are written at the video_uri path so the uploaded clip can be compared with
        // them at the end.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(clip)) {
            out.write("small video".getBytes("UTF-8"));
        }
        // ShadowMediaPlayer is told the clip lasts 3000 ms with no preparation delay, so a player
        // given that path can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));

        SendSmallVideoActivity sender = Robolectric.buildActivity(SendSmallVideoActivity.class, send).setup().get();
        tap(sender.findViewById(R.id.sub_toolbar_right));
        // Sending checks the title first and then the cover, so each missing field gets its own
        // toast in that order.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) sender.findViewById(R.id.et_ur_release_title)).setText("江边晨跑");
        tap(sender.findViewById(R.id.sub_toolbar_right));
        assertEquals("请选择视频封面", ShadowToast.getTextOfLatestToast());
        tap(sender.findViewById(R.id.iv_ur_release_video_thumb));
        Intent preview = shadowOf(sender).getNextStartedActivity();
        // The thumbnail tap previews the clip: the player screen gets the same path and must reach
        // the playing state.
        assertEquals(clip, preview.getStringExtra("path"));
        IjkVideoView player = Robolectric.buildActivity(VideoPlayerActivity.class, preview).setup().get().findViewById(R.id.video_view);
        await(player::isPlaying);

        tap(sender.findViewById(R.id.iv_ur_select_image));
        shadowOf(sender).receiveResult(shadowOf(sender).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                picked(write("cover.jpg", "cover picture")));
        tap(sender.findViewById(R.id.sub_toolbar_right));
        await(sender::isFinishing);
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());

        server.review("江边晨跑", "99");
        tap(resume(R.mipmap.universal_release_pass).findViewHolderForAdapterPosition(1).itemView);
        String page = fetch(shadowOf(controller.get()).getNextStartedActivity().getStringExtra("KEY_INFO_ARTICLE_URL"));
        // The approved video's page has a video tag whose src and poster are server paths. Fetched
        // with the host prefixed, they must return the clip and the cover.
        Matcher m = Pattern.compile("<video [^>]*src=\"([^\"]+)\" poster=\"([^\"]+)\"").matcher(page);
        assertTrue(m.find());
        assertArrayEquals("small video".getBytes("UTF-8"), bytes("http://news.app.example" + m.group(1)));
        assertArrayEquals("cover picture".getBytes("UTF-8"), bytes("http://news.app.example" + m.group(2)));

        // A fresh sender from the same intent checks leaving the screen. Back asks a question
        // whose positive answer keeps the screen open, while the negative answer given after the
        // left toolbar tap finishes it.
        SendSmallVideoActivity again = Robolectric.buildActivity(SendSmallVideoActivity.class, send).setup().get();
        again.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(again.isFinishing());
        tap(again.findViewById(R.id.sub_toolbar_left));
        tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(again.isFinishing());
    }

    @Test
    public void videoReleaseScreenOnlyCloses() {
        // Built without extras, the right toolbar button leaves this screen open and only the left
        // one finishes it.
        UReleaseVideoActivity activity = Robolectric.buildActivity(UReleaseVideoActivity.class).setup().get();
        tap(activity.findViewById(R.id.sub_toolbar_right));
        assertFalse(activity.isFinishing());
        tap(activity.findViewById(R.id.sub_toolbar_left));
        assertTrue(activity.isFinishing());
    }
}
