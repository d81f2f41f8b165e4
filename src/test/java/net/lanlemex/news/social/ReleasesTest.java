/*
 * Drives the releases screen opened from the Mine page for a seeded account that must hold exactly
 * three releases. openReleases makes sure the under-review release exists on the server, using a
 * second HTTP client. It then logs the app in, opens the screen and waits for the three rows. The
 * tests check each row's status icon and what a tap does, the rows after a pull to refresh, and
 * the retry of a refused load more.
 */
package net.lanlemex.news.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserReleaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine's 发布 row: 13900000003's releases, one approved and one rejected from the seed and one
 * just published (under review).
 */
@RunWith(RobolectricTestRunner.class)
public class ReleasesTest extends ServerTest {

    @After
    public void close() {
        Social.closeAll();
    }

    private UserReleaseActivity openReleases() {
        String me = Social.session("13900000003", "anchor1003");
        // The check keeps a server shared by several runs at one such release; publishing on every
        // run would add rows and break the wait for three.
        if (!Social.get(me, "/index.php?m=api&c=category&a=published").contains("砂锅店")) {
            Social.post(me, "/index.php", "m=api&c=category&a=publish&info%5Btitle%5D=%E7%A0%82%E9%94%85%E5%BA%97");
        }
        logIn("13900000003", "anchor1003");
        UserActivity mine = Social.open(UserActivity.class);
        mine.findViewById(R.id.user_rll_release).performClick();
        UserReleaseActivity releases = Social.open(shadowOf(mine).getNextStartedActivity());
        RecyclerView list = releases.findViewById(R.id.rv_user_release);
        // Rows arrive only after the server answers, and the count must be exactly 3.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return releases;
    }

    @Test
    public void tapOpensTheApprovedAndTellsTheStatusOfOthers() {
        RecyclerView list = openReleases().findViewById(R.id.rv_user_release);
        assertEquals("砂锅店", ((TextView) Social.row(list, 0, R.id.tv_item_title)).getText().toString());
        // Row 0 is the release just published and still under review; row 2 is the approved one
        // from the seed.
        assertEquals(R.mipmap.universal_release_checking, shadowOf(((android.widget.ImageView)
                Social.row(list, 0, R.id.tv_status)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.universal_release_pass, shadowOf(((android.widget.ImageView)
                Social.row(list, 2, R.id.tv_status)).getDrawable()).getCreatedFromResId());

        // A tap on a release that is not approved only shows a toast; only the approved row starts
        // a screen.
        Social.row(list, 0, R.id.fl_content_layout).performClick();
        assertEquals("正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        Social.row(list, 1, R.id.fl_content_layout).performClick();
        assertEquals("审核未通过", ShadowToast.getTextOfLatestToast());
        Social.row(list, 2, R.id.fl_content_layout).performClick();
        // started waits, as the article screen may be started only after a server reply.
        Intent article = Social.started(list);
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), article.getComponent().getClassName());
        // 109 is the approved release's id in the seed.
        assertTrue(article.getStringExtra("KEY_INFO_ARTICLE_URL").endsWith("a=release&id=109"));
        assertEquals(10, article.getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));
    }

    @Test
    public void refreshedRowsShowOneItemEach() {
        UserReleaseActivity releases = openReleases();
        RecyclerView list = releases.findViewById(R.id.rv_user_release);
        SmartRefreshLayout layout = releases.findViewById(R.id.refresh_layout);
        Social.refresh(layout, list, 3);
        // After the refresh each row's content layout holds one child, so rebinding a row must not
        // add a second item view to it.
        assertEquals(1, ((ViewGroup) Social.row(list, 0, R.id.fl_content_layout)).getChildCount());
    }

    @Test
    public void aRefusedLoadMoreAsksForTheSamePageAgain() {
        UserReleaseActivity releases = openReleases();
        SmartRefreshLayout layout = releases.findViewById(R.id.refresh_layout);
        // Lets the list lay out and its animations end before the pull.
        Social.settle();
        assertEquals(java.util.Arrays.asList("2", "2"), refusedLoadMoreAndRetry("published", () -> Social.pull(layout, false)));
    }
}
