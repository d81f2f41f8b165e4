/*
 * Checks the browsing-history screen opened from Mine. History is built by fetching article pages
 * through a logged-in server session; then the app logs in and opens the list. Tests cover opening
 * a row as an article, ticking one row in edit mode and deleting it, and clearing everything, each
 * checked on screen and against the server's history reply.
 */
package net.lanlemex.news.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.BrowsingHistoryActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.UserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine's 浏览记录 row: the articles read, opening one, deleting the ticked ones and clearing all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ServerTest {

    /**
     * The history list as the server returns it, read after each change.
     */
    private static final String HISTORY = "/index.php?m=api&c=category&a=getHistoryList";

    @After
    public void close() {
        Social.closeAll();
    }

    /** Reads the articles' pages while logged in, then opens the history from Mine. */
    private BrowsingHistoryActivity openHistory(String phone, String password, String... ids) {
        String reader = Social.session(phone, password);
        for (String id : ids) {
            // Fetching an article's page through the logged-in session records it in the history,
            // one id at a time in the given order.
            Social.get(reader, "/index.php?m=wap&c=index&a=show&id=" + id);
        }
        logIn(phone, password);
        UserActivity mine = Social.open(UserActivity.class);
        mine.findViewById(R.id.user_rll_browsing_history).performClick();
        BrowsingHistoryActivity history = Social.open(shadowOf(mine).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.rv_browsing_history);
        // The screen counts as ready only when there is one row per article read.
        waitFor(() -> list.getAdapter().getItemCount() == ids.length);
        return history;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) Social.row(list, row, R.id.tv_sub_info_item_title)).getText().toString();
    }

    @Test
    public void listsTheReadArticlesAndDeletesTheTicked() {
        BrowsingHistoryActivity history = openHistory("13900000001", "anchor1001", "101", "102", "105");
        RecyclerView list = history.findViewById(R.id.rv_browsing_history);
        // Row 0 is the last article read, id 105, as its URL shows.
        assertEquals("社区志愿者为老人送去温暖", title(list, 0));
        Social.row(list, 0, R.id.fl_content_layout).performClick();
        Intent article = Social.started(list);
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("KEY_INFO_ARTICLE_URL").endsWith("a=show&id=105"));

        history.findViewById(R.id.sub_toolbar_right).performClick();
        Social.settle();
        // In edit mode, ticking row 1, the middle article, makes the delete label count 1.
        Social.row(list, 1, R.id.rll_delete).performClick();
        TextView delete = history.findViewById(R.id.tv_delete_num);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Once the middle row is gone, the earliest article read moves up to row 1.
        assertEquals("城市绿道全线贯通，市民周末骑行热情高涨", title(list, 1));
        String left = Social.get(Social.session("13900000001", "anchor1001"), HISTORY);
        assertFalse(left.contains("新学期开学"));
        assertTrue(left.contains("城市绿道"));
    }

    @Test
    public void clearAllEmptiesTheHistory() {
        BrowsingHistoryActivity history = openHistory("13900000002", "anchor1002", "103", "104");
        RecyclerView list = history.findViewById(R.id.rv_browsing_history);

        history.findViewById(R.id.sub_toolbar_right).performClick();
        Social.settle();
        // The clear-all button in edit mode empties the list without ticking any rows.
        history.findViewById(R.id.tv_delete_all).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // An empty history reply has no "title" in it at all.
        assertFalse(Social.get(Social.session("13900000002", "anchor1002"), HISTORY).contains("title"));
    }
}
