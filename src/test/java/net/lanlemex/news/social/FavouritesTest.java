/*
 * Checks the favourites screen opened from Mine. Articles are first saved through the same API the
 * article pages call, using a separate session, and then the app logs in and opens the list. Tests
 * cover opening a row as an article with the right type, ticking rows in edit mode and deleting
 * them on screen and on the server, and a refused delete that keeps the rows and the tick so that
 * a second tap succeeds.
 */
package net.lanlemex.news.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserCollectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine's 收藏 row: the favourites saved from article pages, opening one, and the batch delete. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends ServerTest {

    @After
    public void close() {
        Social.closeAll();
    }

    /** Saves the articles as their pages do, logs in and opens the favourites from Mine. */
    private UserCollectActivity openFavourites(String phone, String password, String... ids) {
        // The saves go through a separate server session, so the app only learns of them when the
        // list loads.
        String page = Social.session(phone, password);
        for (String id : ids) {
            // Each id is saved one by one in the given order; the list then shows the last one
            // saved first, as the row URLs below show.
            Social.get(page, "/api.php?op=add_favorite&id=" + id);
        }
        logIn(phone, password);
        UserActivity mine = Social.open(UserActivity.class);
        mine.findViewById(R.id.user_rll_collect).performClick();
        UserCollectActivity favourites = Social.open(shadowOf(mine).getNextStartedActivity());
        RecyclerView list = favourites.findViewById(R.id.rv_sub_information);
        // The screen counts as ready only when exactly one row per saved id is shown.
        waitFor(() -> list.getAdapter().getItemCount() == ids.length);
        return favourites;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) Social.row(list, row, R.id.tv_sub_info_item_title)).getText().toString();
    }

    @Test
    public void rowOpensTheArticle() {
        RecyclerView list = openFavourites("13900000001", "anchor1001", "101", "106")
                .findViewById(R.id.rv_sub_information);
        // Row 0 is id 106, the later save, and row 1 is id 101.
        assertEquals("城市马拉松精彩瞬间", title(list, 0));
        assertEquals("城市绿道全线贯通，市民周末骑行热情高涨", title(list, 1));

        Social.row(list, 0, R.id.fl_content_layout).performClick();
        Intent article = Social.started(list);
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), article.getComponent().getClassName());
        // The video article opens with type 11 and a showvideo URL, while the other row opens with
        // type 10.
        assertTrue(article.getStringExtra("KEY_INFO_ARTICLE_URL").endsWith("a=showvideo&id=106"));
        assertEquals(11, article.getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));
        Social.row(list, 1, R.id.fl_content_layout).performClick();
        assertEquals(10, Social.started(list).getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));
    }

    @Test
    public void editModeDeletesTheTickedOnes() {
        UserCollectActivity favourites = openFavourites("13900000002", "anchor1002", "102", "104", "105");
        RecyclerView list = favourites.findViewById(R.id.rv_sub_information);
        TextView delete = favourites.findViewById(R.id.tv_delete_num);

        // The toolbar's right button switches edit mode on, which shows the delete bar and tick
        // boxes; settle lets the switch finish.
        favourites.findViewById(R.id.sub_toolbar_right).performClick();
        Social.settle();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rll_delete_num).getVisibility());
        // Ticking rows 0 and 2 of three makes the delete label count 2, leaving the middle row.
        Social.row(list, 0, R.id.rll_delete).performClick();
        Social.row(list, 2, R.id.rll_delete).performClick();
        assertEquals("删除(2)", delete.getText().toString());

        delete.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("地铁新线路开通试运营", title(list, 0));
        // After the delete, edit mode ends: both the bar and the row tick boxes are hidden.
        assertEquals(View.GONE, favourites.findViewById(R.id.rll_delete_num).getVisibility());
        assertEquals(View.GONE, Social.row(list, 0, R.id.rll_delete).getVisibility());
        // The server's favourites list, read through a new session, keeps only the unticked
        // article.
        String left = Social.get(Social.session("13900000002", "anchor1002"), "/index.php?m=api&c=category&a=getFaveriteList");
        assertTrue(left.contains("地铁新线路开通试运营"));
        assertFalse(left.contains("社区志愿者") || left.contains("新学期开学"));
    }

    @Test
    public void aRefusedDeleteIsToldAndTheNextOneDeletes() {
        UserCollectActivity favourites = openFavourites("13900000003", "anchor1003", "102", "104");
        RecyclerView list = favourites.findViewById(R.id.rv_sub_information);
        TextView delete = favourites.findViewById(R.id.tv_delete_num);
        favourites.findViewById(R.id.sub_toolbar_right).performClick();
        Social.settle();
        Social.row(list, 0, R.id.rll_delete).performClick();

        // refuseNext makes the server refuse the next delUserSomeFaverite call with this message.
        server.refuseNext("delUserSomeFaverite", "删除失败，请稍后再试");
        delete.performClick();
        waitFor(() -> "删除失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves both rows in place.
        assertEquals(2, list.getAdapter().getItemCount());
        // The tick from before the refusal is still set, so a second tap deletes that row.
        delete.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
