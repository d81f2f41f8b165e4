/*
 * Puts a longer category list in the cache than the server returns, starts Home, and requires both
 * the tab strip and the pager to end up with the server's nine categories. The twelve stale cached
 * entries must add no pages.
 */
package net.lanlemex.news.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.blankj.utilcode.util.CacheUtils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The news tab's pages when the server's categories change; alone, as one Home takes the category events. */
@RunWith(RobolectricTestRunner.class)
public class NewsCategoriesTest extends JobTest {

    @Test
    public void pagesFollowTheServersCategoriesWhenThereAreFewer() {
        // an earlier launch cached twelve news categories; the server has nine now
        StringBuilder twelve = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            // Builds a JSON array of twelve objects with catid 70 to 81 and names 旧0 to 旧11, with
            // a comma before every entry but the first.
            twelve.append(i == 0 ? "" : ",").append("{\"catid\":\"").append(70 + i).append("\",\"catname\":\"旧").append(i).append("\"}");
        }
        CacheUtils.getInstance().put("CACHE_SUB_INFO_CATEGORY", twelve.append("]").toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tabs = home.findViewById(R.id.magic_indicator_information);
        // The tab count is the condition handed to settle. The pager's adapter is checked
        // afterwards so that tabs and pages agree.
        settle(() -> texts(tabs).size() == 9);
        assertEquals(9, ((ViewPager) home.findViewById(R.id.vp_information)).getAdapter().getCount());
    }
}
