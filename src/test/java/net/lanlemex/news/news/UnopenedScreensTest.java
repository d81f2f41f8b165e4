/*
 * Builds three screens directly through Robolectric and checks what each does. InfoArticleActivity
 * shows nothing and stays open. AgentWebActivity loads the article, sends links elsewhere, and
 * talks to its page through JavaScript. StatusbarTestActivity's buttons colour, hide and show the
 * status bar.
 */
package net.lanlemex.news.news;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.AgentWebActivity;
import net.lanlemex.news.ui.activity.InfoArticleActivity;
import net.lanlemex.news.ui.activity.StatusbarTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app opens, started by their intents as Android can. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest extends JobTest {

    @Test
    public void infoArticleActivityIsAnEmptyScreen() {
        InfoArticleActivity screen = Robolectric.buildActivity(InfoArticleActivity.class).setup().get();
        // Both an empty content frame and a screen that is not finishing are required, so neither
        // a layout nor an early finish would pass.
        assertEquals(0, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agentWebShowsTheArticleAndTalksToItsPage() {
        AgentWebActivity screen = article(AgentWebActivity.class, TEXT, AgentWebActivity.TYPE_TEXT).get();
        // The WebView must have loaded TEXT after ServerRedirect.apply has rewritten it.
        assertEquals(ServerRedirect.apply(TEXT), script(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mult_toolbar).getVisibility());

        tap(screen, R.id.iv_bottom_collection);
        // Each collection tap runs a script on the page. The save state the page reports back
        // decides whether the next tap saves or unsaves.
        assertEquals("javascript:CONTENT.save()", script(screen));
        // A save state of 1 from the page switches the icon to the selected drawable.
        page(screen).setSaveState(1);
        ImageView icon = screen.findViewById(R.id.iv_bottom_collection);
        assertEquals(R.mipmap.bottom_comment_collection_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(screen, R.id.iv_bottom_collection);
        assertEquals("javascript:CONTENT.unsave()", script(screen));
    }

    @Test
    public void agentWebSendsOtherSitesToTheBrowserAndSwitchesBarsForAVideo() {
        linksToAnotherSiteAndToAVideo(article(AgentWebActivity.class, TEXT, AgentWebActivity.TYPE_TEXT).get());
    }

    @Test
    public void statusbarTestButtonsColourHideAndShowTheStatusBar() {
        StatusbarTestActivity screen = Robolectric.buildActivity(StatusbarTestActivity.class).setup().get();
        tap(screen, R.id.btn_color_red);
        assertEquals(Color.RED, screen.getWindow().getStatusBarColor());
        tap(screen, R.id.hide);
        // FLAG_FULLSCREEN is tested as a single bit, so other window flags don't affect the check.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tap(screen, R.id.show);
        // Showing clears the fullscreen bit and also resets the colour from red to white.
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(Color.WHITE, screen.getWindow().getStatusBarColor());
    }
}
