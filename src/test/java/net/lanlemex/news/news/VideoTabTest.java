package net.lanlemex.news.news;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.fragment.SubVODFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends JobTest {

    /** Eleven videos in 热门 (catid 30): the seed's two and nine more. */
    @BeforeClass
    public static void moreVideos() throws Exception {
        reseed(seed -> {
            JsonArray videos = seed.getAsJsonArray("videos");
            for (int i = 0; i < 9; i++) {
                JsonObject v = new JsonObject();
                v.addProperty("id", String.valueOf(250 + i));
                v.addProperty("kind", "video");
                v.addProperty("catid", "30");
                v.addProperty("showtype", "5");
                v.addProperty("title", "更多视频" + i);
                v.addProperty("video", "uploadfile/seed/v201.mp4");
                videos.add(v);
            }
        });
    }

    private static RecyclerView openVideoTab(HomeActivity home) {
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).select();
        settle(() -> shown(home, SubVODFragment.class) != null);
        return shown(home, SubVODFragment.class).getView().findViewById(R.id.rv_sub_information);
    }

    @Test
    public void videoTabShowsItsSubCategoriesAndATwoColumnGridThatPages() {
        HomeActivity home = openHome();
        RecyclerView grid = openVideoTab(home);
        assertEquals(Arrays.asList("热门", "搞笑", "科技"), texts(home.findViewById(R.id.magic_indicator_vod)));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        settle(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("航拍城市夜景", "0评论", "12点赞"), row(grid, 0).subList(0, 3));

        View refresh = (View) grid.getParent();
        grid.scrollToPosition(9);
        settle(() -> !grid.canScrollVertically(1) && texts(refresh).contains("下拉可以刷新"));
        drag(refresh, 0.8f, 0.1f);
        settle(() -> grid.getAdapter().getItemCount() == 11 && texts(refresh).contains("加载完成"));
        assertEquals("更多视频8", row(grid, 10).get(0));

        grid.scrollToPosition(0);
        settle(() -> !grid.canScrollVertically(-1) && texts(refresh).contains("上拉加载更多"));
        drag(refresh, 0.1f, 0.9f);
        settle(() -> grid.getAdapter().getItemCount() == 10);
    }

    @Test
    public void subCategoryTabShowsItsVideosWhichOpenAsVideoArticles() {
        HomeActivity home = openHome();
        RecyclerView first = openVideoTab(home);
        settle(() -> first.getAdapter().getItemCount() == 10);
        withText(home.findViewById(R.id.magic_indicator_vod), "搞笑").performClick();
        settle(() -> shown(home, SubVODFragment.class) != null && shown(home, SubVODFragment.class).getView()
                .<RecyclerView>findViewById(R.id.rv_sub_information) != first);
        RecyclerView funny = shown(home, SubVODFragment.class).getView().findViewById(R.id.rv_sub_information);
        settle(() -> funny.getAdapter() != null && funny.getAdapter().getItemCount() == 1);

        tapRow(funny, 0);
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("KEY_INFO_ARTICLE_URL").endsWith("a=showvideo&id=203"));
        assertEquals(InfoArticleWithoutSonicActivity.TYPE_VIDEO, video.getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));
    }
}
