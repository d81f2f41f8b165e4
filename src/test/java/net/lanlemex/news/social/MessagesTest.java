/*
 * Drives the messages screen of the Mine page against a running server as a seeded account,
 * through its two tabs: private conversations and system messages. openMessages logs in, taps the
 * row on the Mine screen and opens the screen that Robolectric recorded as started. tab then finds
 * a tab's fragment and waits until its list holds the expected rows. The tests read rows through
 * Social.row and tap them. Where data changes, they check both the screen and the server, and
 * every screen a test opened is closed after it.
 */
package net.lanlemex.news.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.bean.PriMsgBean;
import net.lanlemex.news.ui.activity.MsgNotifyActivity;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserMsgPriDetailAct;
import net.lanlemex.news.ui.adapter.MsgPrivateAdapter;
import net.lanlemex.news.ui.fragment.PrivateMsgFragment;
import net.lanlemex.news.ui.fragment.SystemMsgFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine's 消息 row: 13900000003's private conversations (from the seed) and system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ServerTest {

    /**
     * Runs after each test so that no screen opened by it outlives it; closeAll first waits for
     * requests still on their way.
     */
    @After
    public void close() {
        Social.closeAll();
    }

    /**
     * Robolectric records a started activity without creating it, so the intent taken from the
     * Mine screen's shadow is opened by hand.
     */
    private MsgNotifyActivity openMessages() {
        logIn("13900000003", "anchor1003");
        UserActivity mine = Social.open(UserActivity.class);
        mine.findViewById(R.id.user_rll_message_notification).performClick();
        return Social.open(shadowOf(mine).getNextStartedActivity());
    }

    /** The list of the tab showing the fragment of the type, once it holds rows. */
    private static RecyclerView tab(MsgNotifyActivity messages, Class<? extends Fragment> type, int rows) {
        // The first attached fragment of the given type wins, and its list is looked up in that
        // fragment's own view, so the two tabs' lists, which share an id, are never confused.
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                // The wait asks for exactly rows items, so a list holding more or fewer than the
                // seed gives never satisfies it.
                waitFor(() -> list.getAdapter().getItemCount() == rows);
                return list;
            }
        }
        // Reached when no fragment of the type is attached to the screen.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) Social.row(list, row, id)).getText().toString();
    }

    @Test
    public void opensAConversationWhichIsThenRead() {
        MsgNotifyActivity messages = openMessages();
        // The seed gives the account two conversations, and the first holds one unread message.
        RecyclerView list = tab(messages, PrivateMsgFragment.class, 2);
        assertEquals("小雨", text(list, 0, R.id.iv_nick_name));
        assertEquals("今晚八点来听歌吗？", text(list, 0, R.id.tv_content));
        assertEquals("1", text(list, 0, R.id.tv_private_unread_count));

        // content_view is the row body; the delete control on the same row is right_view, which
        // deletesAConversation uses.
        Social.row(list, 0, R.id.content_view).performClick();
        // The conversation is started for a result, and that is what lets the reply below reach
        // the messages screen and reload its list.
        Intent open = shadowOf(messages).getNextStartedActivityForResult().intent;
        assertEquals(UserMsgPriDetailAct.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", open.getStringExtra("extra_user_id"));
        UserMsgPriDetailAct detail = Social.open(open);
        TextView content = detail.findViewById(R.id.tv_pri_detail_content);
        // The detail screen fills its text only once the server has answered, so the wait comes
        // before the text is read.
        waitFor(() -> content.getText().length() > 0);
        assertEquals("今晚八点来听歌吗？", content.getText().toString());
        assertEquals("小雨", ((TextView) detail.findViewById(R.id.tv_pri_detail_nick)).getText().toString());

        // back from the conversation the list is reloaded: the server has it read now
        shadowOf(messages).receiveResult(open, Activity.RESULT_CANCELED, null);
        // Once the reloaded row has no unread messages, the badge is hidden rather than showing 0.
        waitFor(() -> Social.row(list, 0, R.id.tv_private_unread_count).getVisibility() == View.GONE);
    }

    @Test
    public void deletesAConversation() {
        RecyclerView list = tab(openMessages(), PrivateMsgFragment.class, 2);
        assertEquals("阿杰", text(list, 1, R.id.iv_nick_name));

        // Tapping right_view on the second row removes that conversation; the list drops to one
        // row, with the other conversation at the top.
        Social.row(list, 1, R.id.right_view).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小雨", text(list, 0, R.id.iv_nick_name));
        // A second client with a fresh session reads the sessions back, which proves the deletion
        // reached the server and did not only leave the adapter.
        String sessions = Social.get(Social.session("13900000003", "anchor1003"), "/app/1/getSessions");
        assertFalse(sessions.contains("阿杰"));
        assertTrue(sessions.contains("小雨"));
    }

    @Test
    public void systemMessageExpandsOnTapAndRefreshesFolded() {
        MsgNotifyActivity messages = openMessages();
        RecyclerView list = tab(messages, SystemMsgFragment.class, 3);
        assertEquals("欢迎使用本应用，祝您阅读愉快。", text(list, 0, R.id.tv_content));
        TextView first = (TextView) Social.row(list, 0, R.id.tv_content);
        // Rows start folded to one line, and a tap on the row body unfolds the same TextView.
        assertEquals(1, first.getMaxLines());

        Social.row(list, 0, R.id.content_view).performClick();
        assertTrue(first.getMaxLines() > 1);

        // a pull brings the messages anew, all folded
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        Social.refresh(layout, list, 3);
        // The row at position 0 is bound anew by the refresh, so a one-line maximum shows that
        // binding folds it again.
        assertEquals(1, ((TextView) Social.row(list, 0, R.id.tv_content)).getMaxLines());
    }

    @Test
    public void refusedLoadMoresAskForTheSamePageAgain() {
        MsgNotifyActivity messages = openMessages();
        RecyclerView conversations = tab(messages, PrivateMsgFragment.class, 2);
        RecyclerView system = tab(messages, SystemMsgFragment.class, 3);
        // Scrolling each list to its last row and letting the clock run leaves both lists at their
        // end, where an upward pull asks for the next page.
        conversations.scrollToPosition(1);
        system.scrollToPosition(2);
        Social.settle();
        // The refused load more and the retry are both expected to ask for page 2; the same holds
        // for the system tab below.
        assertEquals(java.util.Arrays.asList("2", "2"), refusedLoadMoreAndRetry("getSessions",
                () -> Social.pull((SmartRefreshLayout) conversations.getParent(), false)));
        assertEquals(java.util.Arrays.asList("2", "2"), refusedLoadMoreAndRetry("getSystemMessages",
                () -> Social.pull((SmartRefreshLayout) system.getParent(), false)));
    }

    @Test
    public void levelsAboveTheIconsShowTheTopOne() {
        // Runs without the server: a single bean whose rich level, 40, lies above the level icons.
        PriMsgBean.ItemsBean rich = new PriMsgBean.ItemsBean();
        rich.setRichlvl("40");
        // The list only serves as the parent the row is inflated into; no layout pass runs.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        MsgPrivateAdapter adapter = new MsgPrivateAdapter(RuntimeEnvironment.getApplication(), java.util.Collections.singletonList(rich));
        MsgPrivateAdapter.PrivateViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // getCreatedFromResId tells which resource the drawable came from, so level 40 is shown
        // with the rich_lv_34 icon.
        assertEquals(R.mipmap.rich_lv_34, shadowOf(((ImageView) row.itemView.findViewById(R.id.iv_richlvl)).getDrawable())
                .getCreatedFromResId());
    }
}
