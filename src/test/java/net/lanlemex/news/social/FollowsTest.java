/*
 * Checks the follows screen opened from Mine: paging ten rows at a time with a load-more that is
 * refused once and then retried, pull-down refresh from page 1, unfollowing one row or two rows
 * quickly, and opening a homepage or a live room from a row. Follows are set up through a separate
 * session before the app logs in, so the screen reads them only from the server.
 */
package net.lanlemex.news.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.bean.RoomInfo;
import net.lanlemex.news.ui.activity.MainRoom;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserAttentionActivity;
import net.lanlemex.news.ui.activity.UserHomepageAct;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine's 关注 row: the follows list, unfollow, a user's homepage and a live room. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest extends ServerTest {

    @After
    public void close() {
        Social.closeAll();
    }

    /** Logs in, opens Mine and taps 关注; returns the list once its first page is shown. */
    private RecyclerView openFollows(String phone, String password, int rows) {
        logIn(phone, password);
        UserActivity mine = Social.open(UserActivity.class);
        mine.findViewById(R.id.user_rll_attention).performClick();
        UserAttentionActivity follows = Social.open(shadowOf(mine).getNextStartedActivity());
        RecyclerView list = follows.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void listsTenAPageLoadsMoreAndRefreshes() {
        String me = Social.session("13900000003", "anchor1003");
        String last = null;
        // Registers ten new users with the SMS code the test server issued, and follows each one
        // from the account's session. last keeps the final id for the later unfollow.
        for (int i = 0; i < 10; i++) {
            String phone = "1380000001" + i;
            Social.get(null, "/app/1/phoneSms?type=register&phone=" + phone);
            // The new user's id is taken from the register reply's "id" string field.
            Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(Social.post(null, "/app/1/register",
                    "authtype=phone&authsecret=123456&authtoken=" + phone + "&authcode=" + server.lastSmsCode(phone)));
            assertTrue(id.find());
            last = id.group(1);
            Social.get(me, "/app/1/addFollow?uid=" + last);
        }
        // An eleventh follow, so page 1 shows 10 rows and page 2 brings one more.
        Social.get(me, "/app/1/addFollow?uid=1002");
        RecyclerView list = openFollows("13900000003", "anchor1003", 10);
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();

        // Scrolls to the last row so a pull-up is taken as load-more.
        list.scrollToPosition(9);
        Social.settle();
        // the server refuses the first pull; the next asks for the same page
        assertEquals(java.util.Arrays.asList("2", "2"),
                refusedLoadMoreAndRetry("getUserFollowings", () -> Social.pull(layout, false)));
        // After the retry, page 2 adds its one row, giving 11.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("加载完成", InfoClassicsFooter.REFRESH_FOOTER_FINISH);

        // another client unfollows one; a pull down shows the server's list from page 1 again
        Social.get(me, "/app/1/cancelFollow?uid=" + last);
        list.scrollToPosition(0);
        Social.settle();
        // A pull-down reloads from page 1, replacing the 11 rows with the server's 10.
        Social.pull(layout, true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void unfollowRemovesTheRowAndTheFollow() {
        String me = Social.session("13900000001", "anchor1001");
        Social.get(me, "/app/1/addFollow?uid=1002");
        Social.get(me, "/app/1/addFollow?uid=1003");
        RecyclerView list = openFollows("13900000001", "anchor1001", 2);

        // The right-hand view of row 0 unfollows that user; the row goes once the reply arrives.
        Social.row(list, 0, R.id.right_view).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("美食家老王", ((TextView) Social.row(list, 0, R.id.tv_attention_nick)).getText().toString());
        // The server's following list, read directly, no longer holds 1002 but still holds 1003.
        String follows = Social.get(me, "/app/1/getUserFollowings?uid=1001");
        assertFalse(follows.contains("\"1002\""));
        assertTrue(follows.contains("\"1003\""));
    }

    @Test
    public void twoUnfollowsBeforeTheirRepliesRemoveBothRows() {
        // A newly registered account starts with no seeded follows, so the list holds only the two
        // added here.
        Social.get(null, "/app/1/phoneSms?type=register&phone=13800000020");
        Social.post(null, "/app/1/register", "authtype=phone&authsecret=123456&authtoken=13800000020&authcode="
                + server.lastSmsCode("13800000020"));
        String me = Social.session("13800000020", "123456");
        Social.get(me, "/app/1/addFollow?uid=1001");
        Social.get(me, "/app/1/addFollow?uid=1002");
        RecyclerView list = openFollows("13800000020", "123456", 2);

        // Both taps happen before either reply arrives. The test passes only if each reply removes
        // its own row even though the list changed in between.
        Social.row(list, 0, R.id.right_view).performClick();
        Social.row(list, 1, R.id.right_view).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void rowOpensTheUsersHomepage() {
        Social.get(Social.session("13900000002", "anchor1002"), "/app/1/addFollow?uid=1001");
        RecyclerView list = openFollows("13900000002", "anchor1002", 1);

        Social.row(list, 0, R.id.content_view).performClick();
        Intent home = Social.started(list);
        assertEquals(UserHomepageAct.class.getName(), home.getComponent().getClassName());
        assertEquals("1001", home.getStringExtra("extra_user_id"));
    }

    @Test
    public void liveMarkEntersTheRoomOfALiveHost() {
        Social.get(Social.session("13900000002", "anchor1002"), "/app/1/addFollow?uid=1001");
        RecyclerView list = openFollows("13900000002", "anchor1002", 1);

        // The live mark is visible here because user 1001 is expected to be live; tapping it opens
        // the room.
        View live = Social.row(list, 0, R.id.iv_living);
        assertEquals(View.VISIBLE, live.getVisibility());
        live.performClick();
        Intent room = Social.started(list);
        assertEquals(MainRoom.class.getName(), room.getComponent().getClassName());
        // The room intent carries a RoomInfo whose anchor is 1001 with live status 1.
        RoomInfo info = (RoomInfo) room.getSerializableExtra("extra_main_room_info");
        assertEquals("1001", info.getAnchor().getId());
        assertEquals("1", info.getAnchor().getLivestatus());
    }
}
