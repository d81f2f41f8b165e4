/*
 * Two start-up tests against the class's server. The first follows the splash screen to
 * HomeActivity and checks its tabs and the sub-categories loaded from the server. The second
 * leaves the splash at once while the category request hangs, then checks that no screen is opened
 * afterwards.
 */
package net.lanlemex.news;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.SplashActivity;
import net.lanlemex.news.ui.fragment.InformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void launcherOpensHomeWithTheServersCategories() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting on peekNextStartedActivity leaves the intent in place for the next line to take.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // Building home with the splash's own intent gives it whatever extras the splash passed.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        // the seed's ninth news sub-category is not in the app's built-in list
        waitFor(() -> InformationFragment.subInfoCategoryResponseBeen.size() == 9);
        assertEquals("科技", InformationFragment.subInfoCategoryResponseBeen.get(8).getCatname());
    }

    @Test
    public void leavingTheSplashBeforeItsTimeOpensNothing() throws Exception {
        // The unanswered socket keeps the category request pending, so the splash cannot finish
        // its own start-up before it is left.
        try (ServerSocket silent = new ServerSocket(0)) {   // takes the category request and never answers
            System.setProperty("news.server", "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            splash.pause().stop().destroy();   // back, at once
            // Four seconds of main-looper time lets any callback posted with a delay of up to that
            // run before the assertion.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            // Restores this class's server so later tests in the class reach it; the try closes
            // the silent socket itself.
            System.setProperty("news.server", server.url());
        }
    }
}
