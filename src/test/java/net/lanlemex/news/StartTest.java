package net.lanlemex.news;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.SplashActivity;
import net.lanlemex.news.ui.fragment.InformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void launcherOpensHomeWithTheServersCategories() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        // the seed's ninth news sub-category is not in the app's built-in list
        waitFor(() -> InformationFragment.subInfoCategoryResponseBeen.size() == 9);
        assertEquals("科技", InformationFragment.subInfoCategoryResponseBeen.get(8).getCatname());
    }
}
