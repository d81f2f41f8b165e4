package net.lanlemex.news.news;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.AgentWebActivity;
import net.lanlemex.news.ui.activity.InfoArticleActivity;
import net.lanlemex.news.ui.activity.StatusbarTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app opens, started by their intents as Android can. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest extends JobTest {

    @Test
    public void infoArticleActivityIsAnEmptyScreen() {
        InfoArticleActivity screen = Robolectric.buildActivity(InfoArticleActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agentWebShowsTheArticleAndTalksToItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class)
                .putExtra("KEY_INFO_ARTICLE_URL", ArticleTest.TEXT).putExtra("KEY_INFO_ARTICLE_TYPE", AgentWebActivity.TYPE_TEXT);
        AgentWebActivity screen = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        assertEquals(ArticleTest.TEXT, ArticleTest.script(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mult_toolbar).getVisibility());

        View decor = screen.getWindow().getDecorView();
        tap(decor, R.id.iv_bottom_collection);
        assertEquals("javascript:CONTENT.save()", ArticleTest.script(screen));
        ArticleTest.page(screen).setSaveState(1);
        ImageView icon = screen.findViewById(R.id.iv_bottom_collection);
        assertEquals(R.mipmap.bottom_comment_collection_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(decor, R.id.iv_bottom_collection);
        assertEquals("javascript:CONTENT.unsave()", ArticleTest.script(screen));

        ArticleTest.page(screen).shareArticle("城市绿道全线贯通", "");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing() && panel.findViewById(R.id.ll_share_sina) != null);
    }

    @Test
    public void statusbarTestButtonsColourHideAndShowTheStatusBar() {
        StatusbarTestActivity screen = Robolectric.buildActivity(StatusbarTestActivity.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        tap(decor, R.id.btn_color_red);
        assertEquals(Color.RED, screen.getWindow().getStatusBarColor());
        tap(decor, R.id.hide);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tap(decor, R.id.show);
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(Color.WHITE, screen.getWindow().getStatusBarColor());
    }
}
