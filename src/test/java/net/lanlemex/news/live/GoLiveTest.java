/*
 * Covers what happens when "go live" is tapped on home's live tab, for a guest, a non-anchor, a
 * rejected or pending applicant and an approved anchor. It also covers the presenter's error
 * messages and the finished screen reached from a stale host list. The static helpers reach the
 * server in two ways: plain HTTP GETs, and reflection into its private account state. They are
 * shared with ApplyTheHostTest. Each account's anchor state is written on the server between taps,
 * so the same home screen can meet every case in turn.
 */
package net.lanlemex.news.live;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.present.LivePresent;
import net.lanlemex.news.ui.activity.ApplyTheHostActivity;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.LiveFinishedAct;
import net.lanlemex.news.ui.activity.LoginActivity;
import net.lanlemex.news.ui.activity.StartLiveCoverAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static net.lanlemex.news.live.LiveTabTest.await;
import static net.lanlemex.news.live.LiveTabTest.click;
import static net.lanlemex.news.live.LiveTabTest.homeOnLiveTab;
import static net.lanlemex.news.live.LiveTabTest.list;
import static net.lanlemex.news.live.LiveTabTest.nextStarted;
import static net.lanlemex.news.live.LiveTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoLiveTest extends ServerTest {

    /** A plain GET to the server, as the app's clients send it. */
    static String get(String pathAndQuery) throws Exception {
        // The stream is read in full and decoded as UTF-8, and try-with-resources closes it even
        // when reading fails. A request that fails makes openStream throw, so the test fails.
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A new account that is not an anchor, registered with the server's SMS code. */
    static void register(String phone, String password) throws Exception {
        get("/app/1/phoneSms?type=register&phone=" + phone);
        get("/app/1/register?authtoken=" + phone + "&authsecret=" + password + "&authcode=" + server.lastSmsCode(phone));
    }

    /** A field of the server's account with this phone. */
    static Field account(String phone, String name, Object[] user) throws Exception {
        // Reflection reaches the server's private state field and its byPhone(String) lookup.
        // Renaming either on the server makes this throw NoSuchFieldException or
        // NoSuchMethodException.
        Field f = server.getClass().getDeclaredField("state");
        f.setAccessible(true);
        Object s = f.get(server);
        Method byPhone = s.getClass().getDeclaredMethod("byPhone", String.class);
        byPhone.setAccessible(true);
        // The account is handed back through user[0], because the return value is the Field;
        // callers then get or set that field on user[0]. If byPhone returns null, the getClass
        // call below throws.
        user[0] = byPhone.invoke(s, phone);
        // getDeclaredField only sees fields declared on the account's own runtime class, not
        // inherited ones.
        Field field = user[0].getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Sets the server's anchor state of the account (approved, pending, banned, rejected). */
    static void anchorState(String phone, String state) throws Exception {
        Object[] user = new Object[1];
        account(phone, "anchor", user).set(user[0], state);
    }

    static HomeActivity tapGoLive() {
        HomeActivity home = homeOnLiveTab();
        // The right-hand toolbar button is the go-live entry; its tap runs the main looper through
        // click.
        click(home.findViewById(R.id.sub_toolbar_right));
        return home;
    }

    static PopupWindow popup() {
        // This is the latest popup shown anywhere in the application, or null if none has been
        // shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void refusalsReachTheScreenAsErrorsWithTheServersReply() {
        // One slot per call; each error callback fills its own slot, and the waitFor below polls
        // until all three are filled.
        Throwable[] errors = new Throwable[3];
        LivePresent.createLiveInfo().subscribe(cover -> { }, e -> errors[0] = e);   // a guest
        LivePresent.updateLiveInfo("uploadfile/cover.png", "今晚", "").subscribe(up -> { }, e -> errors[1] = e);
        LivePresent.requestEnterRoom("9999").subscribe(room -> { }, e -> errors[2] = e);
        waitFor(() -> errors[0] != null && errors[1] != null && errors[2] != null);
        // The actual message is passed as the assertion text, so a failure shows what the server
        // answered.
        assertTrue(errors[0].getMessage(), errors[0].getMessage().contains("请先登录"));
        assertTrue(errors[1].getMessage(), errors[1].getMessage().contains("请先登录"));
        assertTrue(errors[2].getMessage(), errors[2].getMessage().contains("直播间不存在"));
    }

    @Test
    public void aGuestIsSentToLogIn() {
        HomeActivity home = tapGoLive();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void aUserWhoIsNoAnchorIsSentToApply_refusedOnesMayReapply_pendingOnesAreToldToWait() throws Exception {
        register("13700000001", "secret01");
        logIn("13700000001", "secret01");
        HomeActivity home = tapGoLive();
        assertEquals(ApplyTheHostActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // The account is still logged in on the same home screen; only the server-side anchor
        // state changes before the next tap.
        anchorState("13700000001", "rejected");
        click(home.findViewById(R.id.sub_toolbar_right));
        await(() -> popup() != null && popup().isShowing());
        View refused = popup().getContentView();
        assertEquals("您的主播申请未通过审核", ((TextView) refused.findViewById(R.id.tv_content)).getText().toString());
        click(refused.findViewById(R.id.tv_reapply));
        assertEquals(ApplyTheHostActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        anchorState("13700000001", "pending");
        click(home.findViewById(R.id.sub_toolbar_right));
        // The check on the content view waits for a new popup rather than passing on the rejected
        // one, which may still count as latest and showing.
        await(() -> popup() != null && popup().isShowing() && popup().getContentView() != refused);
        View pending = popup().getContentView();
        assertEquals("您的主播申请正在审核中", ((TextView) pending.findViewById(R.id.tv_content)).getText().toString());
        // Pending applicants are shown no reapply button, and the cancel button reads as a close
        // button.
        assertEquals(View.GONE, pending.findViewById(R.id.tv_reapply).getVisibility());
        assertEquals("关闭", ((TextView) pending.findViewById(R.id.tv_cancel)).getText().toString());
    }

    @Test
    public void anAnchorGoesLiveFromTheCoverScreen_andHomeStopsItWhenItStarts() throws Exception {
        logIn("13900000002", "anchor1002");
        HomeActivity home = tapGoLive();
        Intent cover = nextStarted(home);
        assertEquals(StartLiveCoverAct.class.getName(), cover.getComponent().getClassName());
        StartLiveCoverAct activity = Robolectric.buildActivity(StartLiveCoverAct.class, cover).setup().get();
        EditText title = activity.findViewById(R.id.et_live_title);
        // The title box is filled asynchronously with the anchor's previous title, so it is
        // awaited before being overwritten.
        await(() -> "下次见".equals(title.getText().toString()));
        title.setText("今晚去看雪山");
        click(activity.findViewById(R.id.tv_start_live));
        await(activity::isFinishing);
        assertEquals("开播成功", ShadowToast.getTextOfLatestToast());
        assertTrue(get("/app/1/getUserInfo?uid=1002").contains("\"livestatus\":\"1\""));

        // Building a fresh home screen while the anchor is live should end the live, which the
        // server then reports as livestatus 0.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> get("/app/1/getUserInfo?uid=1002").contains("\"livestatus\":\"0\""));
    }

    @Test
    public void aHostWhoStoppedSinceTheListLoadedLeadsToTheFinishedScreen() throws Exception {
        // The viewer's list is loaded while host 1001 is still live. Host 1001 then logs in, and
        // the fresh home screen stops the stream, which leaves the viewer's row stale.
        HomeActivity viewer = homeOnLiveTab();
        logIn("13900000001", "anchor1001");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> get("/app/1/getUserInfo?uid=1001").contains("\"livestatus\":\"0\""));

        // A third account is logged in before the tap, so the follow button on the finished screen
        // acts on behalf of a user other than the host.
        logIn("13900000003", "anchor1003");
        click(row(list(viewer, 0), 0).findViewById(R.id.rll_host_img));
        Intent finished = nextStarted(viewer);
        assertEquals(LiveFinishedAct.class.getName(), finished.getComponent().getClassName());
        LiveFinishedAct activity = Robolectric.buildActivity(LiveFinishedAct.class, finished).setup().get();
        TextView follow = activity.findViewById(R.id.tv_live_finished_follow);
        await(() -> "小雨".equals(((TextView) activity.findViewById(R.id.tv_live_finished_nick)).getText().toString()));
        assertEquals("关注", follow.getText().toString());
        click(follow);
        await(() -> "已关注".equals(follow.getText().toString()));
    }
}
