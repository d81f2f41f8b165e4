package net.lanlemex.news.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.fragment.SubInformationFragment;
import net.lanlemex.news.ui.widget.SubInfoTopicView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends JobTest {

    /** Twelve news in 头条 (catid 7): the seed's four and eight more, one of them a pinned video article (157). */
    @BeforeClass
    public static void moreNews() throws Exception {
        reseed(seed -> {
            JsonArray articles = seed.getAsJsonArray("articles");
            for (int i = 0; i < 8; i++) {
                JsonObject a = new JsonObject();
                a.addProperty("id", String.valueOf(150 + i));
                a.addProperty("catid", "7");
                a.addProperty("title", "更多新闻" + i);
                a.addProperty("content", "正文" + i);
                if (i == 7) {
                    a.addProperty("showtype", "5");
                    a.addProperty("posids", "2");
                    a.addProperty("video", "uploadfile/seed/v201.mp4");
                }
                articles.add(a);
            }
        });
    }

    private static RecyclerView newsList(HomeActivity home) {
        return shown(home, SubInformationFragment.class).getView().findViewById(R.id.rv_sub_information);
    }

    @Test
    public void listShowsTenLoadsMoreByPullingUpAndRefreshesByPullingDown() {
        HomeActivity home = openHome();
        RecyclerView list = newsList(home);
        View refresh = (View) list.getParent();
        assertEquals(Arrays.asList("头条", "社会", "体育", "娱乐", "成都", "时尚", "房产", "军事", "科技"),
                texts(home.findViewById(R.id.magic_indicator_information)));
        // the specials header and the first page of ten, pinned news first
        settle(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("城市绿道全线贯通，市民周末骑行热情高涨", row(list, 1).get(0));

        list.scrollToPosition(10);
        settle(() -> !list.canScrollVertically(1) && texts(refresh).contains("下拉可以刷新"));
        drag(refresh, 0.8f, 0.1f);
        settle(() -> list.getAdapter().getItemCount() == 13 && texts(refresh).contains("加载完成"));
        assertEquals("更多新闻6", row(list, 12).get(0));

        list.scrollToPosition(12);
        settle(() -> !list.canScrollVertically(1) && texts(refresh).contains("上拉加载更多"));
        drag(refresh, 0.8f, 0.1f);
        settle(() -> texts(refresh).contains("没有更多"));
        assertEquals(13, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        settle(() -> !list.canScrollVertically(-1) && texts(refresh).contains("上拉加载更多"));
        drag(refresh, 0.1f, 0.9f);
        settle(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void withoutTheServerTheBuiltInTabsShowAndPullingDownRetries() {
        String url = System.getProperty("news.server");
        System.setProperty("news.server", "http://127.0.0.1:1");
        try {
            HomeActivity home = openHome();
            RecyclerView list = newsList(home);
            View refresh = (View) list.getParent();
            assertEquals(Arrays.asList("头条", "社会", "体育", "娱乐", "成都", "时尚", "房产", "军事"),
                    texts(home.findViewById(R.id.magic_indicator_information)));
            // the refresh fails (its requests go nowhere) and leaves the list empty
            settle(() -> texts(refresh).contains("下拉可以刷新") && !((SmartRefreshLayout) refresh).isRefreshing());
            assertEquals(0, list.getAdapter().getItemCount());

            System.setProperty("news.server", url);
            drag(refresh, 0.1f, 0.9f);
            settle(() -> list.getAdapter().getItemCount() == 11);
        } finally {
            System.setProperty("news.server", url);
        }
    }

    @Test
    public void rowsOpenTheirPageAsTextOrVideoArticle() {
        HomeActivity home = openHome();
        RecyclerView list = newsList(home);
        settle(() -> list.getAdapter().getItemCount() == 11);

        tapRow(list, 1);
        Intent text = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), text.getComponent().getClassName());
        assertTrue(text.getStringExtra("KEY_INFO_ARTICLE_URL").endsWith("a=show&id=101"));
        assertEquals(InfoArticleWithoutSonicActivity.TYPE_TEXT, text.getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));

        tapRow(list, 2);
        Intent video = shadowOf(home).getNextStartedActivity();
        assertTrue(video.getStringExtra("KEY_INFO_ARTICLE_URL").endsWith("a=showvideo&id=157"));
        assertEquals(InfoArticleWithoutSonicActivity.TYPE_VIDEO, video.getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));
    }

    @Test
    public void specialsHeaderOpensTheSpecialsPage() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = newsList(home);
        settle(() -> list.findViewHolderForAdapterPosition(0) != null
                && find(list.findViewHolderForAdapterPosition(0).itemView, SubInfoTopicView.class) != null);
        View header = find(list.findViewHolderForAdapterPosition(0).itemView, SubInfoTopicView.class);
        assertEquals("专题：城市新变化", texts(header).get(0));

        header.performClick();
        Intent special = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), special.getComponent().getClassName());
        String url = special.getStringExtra("KEY_INFO_ARTICLE_URL");
        assertTrue(url.endsWith("a=special&id=1"));
        // the server's page of that special lists its news
        String page = new Scanner(new URL(ServerRedirect.apply(url)).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("专题：城市新变化") && page.contains("地铁新线路开通试运营"));
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
