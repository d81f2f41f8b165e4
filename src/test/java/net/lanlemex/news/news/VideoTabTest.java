/*
 * Drives the video tab, Home's tab 2. It covers the sub-category strip, a two-column grid that
 * pages by pulling up and refreshes by pulling down, and opening a video. It also counts how many
 * requests a pull-down makes after a failed news-category load. The class-wide reseed gives 热门
 * eleven videos, so one load-more adds exactly one.
 */
package net.lanlemex.news.news;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;


import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.fragment.SubVODFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends JobTest {

    /** Eleven videos in 热门 (catid 30): the seed's two and nine more. */
    @BeforeClass
    public static void moreVideos() throws Exception {
        // The nine added videos follow the seed's two. After the first page of ten, the eleventh,
        // 更多视频8, is the only one left for the next page.
        reseed(seed -> add(seed, "videos", "30", 250, "更多视频", 9));
    }

    @Test
    public void videoTabShowsItsSubCategoriesAndATwoColumnGridThatPagesAndOpensVideos() {
        HomeActivity home = openHome();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).select();
        settle(() -> shown(home, SubVODFragment.class) != null);
        RecyclerView grid = shownList(home, SubVODFragment.class);
        assertEquals(Arrays.asList("热门", "搞笑", "科技"), texts(home.findViewById(R.id.magic_indicator_vod)));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Unlike the news list, the grid has no header, so the first page is exactly ten items.
        settle(() -> grid.getAdapter().getItemCount() == 10);
        // A cell's first three texts are the title, comment count and like count.
        assertEquals(Arrays.asList("航拍城市夜景", "0评论", "12点赞"), row(grid, 0).subList(0, 3));

        loadMore(grid, 11, "加载完成");
        assertEquals("更多视频8", row(grid, 10).get(0));
        pullDown(grid);
        settle(() -> grid.getAdapter().getItemCount() == 10);

        tapRow(grid, 0);
        openedArticle(home, "a=showvideo&id=201", InfoArticleWithoutSonicActivity.TYPE_VIDEO);
    }

    @Test
    public void afterAFailedCategoryLoadAPullReloadsThemAndTheListOnce() throws Exception {
        HomeActivity home = openHome();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).select();
        settle(() -> shown(home, SubVODFragment.class) != null);
        RecyclerView grid = shownList(home, SubVODFragment.class);
        settle(() -> grid.getAdapter().getItemCount() == 10);
        // as when the last load of the news categories failed
        AppContext.getInstance().categoryLoadBean.setSubInfoCategoryLoad(false);
        AppContext.getInstance().categoryLoadBean.setCategoryLoadState(2);
        // Sub-category and list requests are counted before the pull-down. Each count may grow by
        // exactly one.
        int categories = server.params("getOneSubCategories", "parentid").size();
        int lists = server.params("getCateContentList", "page").size();
        pullDown(grid);
        // The check waits until the list request appears. The sleep then leaves time for any
        // duplicate request before counting.
        settle(() -> server.params("getCateContentList", "page").size() > lists);
        Thread.sleep(1000);   // room for more requests
        settle(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(categories + 1, server.params("getOneSubCategories", "parentid").size());
        assertEquals(lists + 1, server.params("getCateContentList", "page").size());
    }
}
