/*
 * Drives Home's news tab against the seeded server. It covers the category tabs, paging the 头条
 * list by pulling up and refreshing by pulling down, and the built-in tabs that show when the
 * server can't be reached. It also covers opening rows and the specials header, asking for a next
 * page only once after a failed category load, and removing each tab's pages along with the tab.
 * The class-wide reseed gives 头条 twelve news, so exactly one load-more page exists. The last test
 * builds the pictures widget on its own.
 */
package net.lanlemex.news.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.fragment.SubInformationFragment;
import net.lanlemex.news.ui.widget.SubInfoBottomImageView;
import net.lanlemex.news.ui.widget.SubInfoTopicView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends JobTest {

    /** Twelve news in 头条: the seed's four and eight more, one a pinned video article (157). */
    @BeforeClass
    public static void moreNews() throws Exception {
        reseed(seed -> {
            // add returns the added rows. Index 7 is the eighth one, id 150 + 7, which gets the
            // showtype and posids values of the pinned video.
            JsonObject video = add(seed, "articles", "7", 150, "更多新闻", 8).get(7);
            video.addProperty("showtype", "5");
            video.addProperty("posids", "2");
        });
    }

    @Test
    public void listShowsTenLoadsMoreByPullingUpAndRefreshesByPullingDown() {
        HomeActivity home = openHome();
        List<String> tabs = texts(home.findViewById(R.id.magic_indicator_information));
        assertEquals(9, tabs.size());
        assertEquals("科技", tabs.get(8));   // the server's ninth, not in the built-in list
        RecyclerView list = shownList(home, SubInformationFragment.class);
        // the specials header and the first ten, pinned news first
        settle(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("城市绿道全线贯通，市民周末骑行热情高涨", row(list, 1).get(0));
        // Twelve news plus the header make 13 items. Because the pinned 157 has moved up to row 2,
        // the last row, 12, is 更多新闻6. A second pull-up adds nothing, and its footer reads 没有更多.
        loadMore(list, 13, "加载完成");
        assertEquals("更多新闻6", row(list, 12).get(0));
        loadMore(list, 13, "没有更多");
        // Pulling down reloads only the first page, so the count drops from 13 back to 11.
        pullDown(list);
        settle(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void withoutTheServerTheBuiltInTabsShowAndPullingDownRetries() {
        // The server address lives in a system property. Its current value is kept so that both
        // the switch back mid-test and the finally block can restore it, even when an assertion
        // fails.
        String url = System.getProperty("news.server");
        // An address the requests can't reach makes them fail, so the tabs come from the built-in
        // list of eight.
        System.setProperty("news.server", "http://127.0.0.1:1");
        try {
            HomeActivity home = openHome();
            RecyclerView list = shownList(home, SubInformationFragment.class);
            SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
            List<String> tabs = texts(home.findViewById(R.id.magic_indicator_information));
            assertEquals(Arrays.asList("头条", "社会", "体育", "娱乐", "成都", "时尚", "房产", "军事"), tabs);
            // the first refresh fails and leaves the list empty
            settle(() -> texts(refresh).contains("下拉可以刷新") && !refresh.isRefreshing());
            assertEquals(0, list.getAdapter().getItemCount());

            System.setProperty("news.server", url);
            // With the server back, one pull-down fills the list to the header plus ten rows.
            pullDown(list);
            settle(() -> list.getAdapter().getItemCount() == 11);
        } finally {
            System.setProperty("news.server", url);
        }
    }

    @Test
    public void rowsOpenTheirArticleAsTextOrVideoAndTheHeaderItsSpecial() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = shownList(home, SubInformationFragment.class);
        settle(() -> list.getAdapter().getItemCount() == 11);
        // Row 1 is news 101, opened as text. Row 2 is the pinned 157, opened as video.
        tapRow(list, 1);
        openedArticle(home, "a=show&id=101", InfoArticleWithoutSonicActivity.TYPE_TEXT);
        tapRow(list, 2);
        openedArticle(home, "a=showvideo&id=157", InfoArticleWithoutSonicActivity.TYPE_VIDEO);

        list.scrollToPosition(0);
        settle(() -> find(list, SubInfoTopicView.class, null) != null);
        View header = find(list, SubInfoTopicView.class, null);
        assertEquals("专题：城市新变化", texts(header).get(0));
        header.performClick();
        String url = shadowOf(home).getNextStartedActivity().getStringExtra("KEY_INFO_ARTICLE_URL");
        assertTrue(url.endsWith("a=special&id=1"));
        // the server's page of the special lists its news
        String page = serverPage(url);
        assertTrue(page.contains("专题：城市新变化") && page.contains("地铁新线路开通试运营"));
    }

    @Test
    public void afterAFailedCategoryLoadALoadMoreAsksTheNextPageOnce() throws Exception {
        HomeActivity home = openHome();
        RecyclerView list = shownList(home, SubInformationFragment.class);
        settle(() -> list.getAdapter().getItemCount() == 11);
        // as when the last load of the categories failed
        AppContext.getInstance().categoryLoadBean.setSubInfoCategoryLoad(false);
        AppContext.getInstance().categoryLoadBean.setCategoryLoadState(2);
        // Requests so far are counted so that only those made after the load-more are compared.
        // Exactly one, for page 2, may follow.
        int asked = server.params("getCateContentList", "page").size();
        loadMore(list, 13, "加载完成");
        Thread.sleep(1000);   // room for a second request
        settle(() -> true);
        List<String> pages = server.params("getCateContentList", "page");
        assertEquals(Arrays.asList("2"), pages.subList(asked, pages.size()));
    }

    @Test
    public void eachTabsPagesGoWithTheTab() {
        HomeActivity home = openHome();
        // Walking from tab 3 down to 0 shows each of the first four tabs once, so every one has
        // made its pages before the removal.
        for (int tab = 3; tab >= 0; tab--) {   // a tab makes its pages when first shown
            home.mTabLayout.getTabAt(tab).select();
            settle(() -> true);
        }
        FragmentManager manager = home.getSupportFragmentManager();
        FragmentTransaction removal = manager.beginTransaction();
        // Only the fragments hosted in the ViewPager are removed. The check below then finds no
        // fragment from the app's fragment package left in the activity's manager.
        for (Fragment f : manager.getFragments()) {
            if (f.getId() == home.mViewPager.getId()) {   // a tab
                removal.remove(f);
            }
        }
        removal.commitNow();
        for (Fragment f : manager.getFragments()) {
            assertFalse(f.toString(), f.getClass().getName().startsWith("net.lanlemex.news.ui.fragment."));
        }
    }

    @Test
    public void aNewsWithFourPicturesShowsItsFirstThree() {
        SubInfoBottomImageView pictures = new SubInfoBottomImageView(RuntimeEnvironment.getApplication());
        pictures.setImages(Arrays.asList("a.png", "b.png", "c.png", "d.png"));
        // All three image slots must be visible when four picture URLs are given.
        for (int id : new int[]{R.id.iv_sub_info_bottom_1, R.id.iv_sub_info_bottom_2, R.id.iv_sub_info_bottom_3}) {
            assertEquals(View.VISIBLE, pictures.findViewById(id).getVisibility());
        }
    }
}
