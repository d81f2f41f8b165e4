/*
 * Shared base for the screen tests: it runs against the stub news server inherited from
 * ServerTest, resets static app state around each test, and offers helpers to open screens, tap,
 * drag and poll. Polling goes through settle, which advances the main looper's clock between
 * checks so posted and delayed work runs; most helpers end in it. Article helpers reach the
 * screen's WebView and the object its page sees as window.android, and read the last loaded URL to
 * learn what the page was told. Tests that reseed do so before opening any screen, since the new
 * server's address goes into the news.server property.
 */
package net.lanlemex.news.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xingbobase.http.ServerRedirect;

import butterknife.internal.DebouncingOnClickListener;

import net.lanlemex.news.ServerTest;
import net.lanlemex.news.model.sonic.SonicJavaScriptInterface;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.SplashActivity;
import net.lanlemex.news.ui.fragment.InformationFragment;
import net.lanlemex.news.ui.fragment.VODFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import stubserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the job tests of issue 12. */
abstract class JobTest extends ServerTest {

    /** ButterKnife's static click guard is re-armed by a post that an earlier test may have dropped. */
    @Before
    public void clicksAllowed() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The selected tabs are static in the app (a new process starts at the first): put them back. */
    @After
    public void firstTabs() {
        ReflectionHelpers.setStaticField(HomeActivity.class, "curTabIndex", 0);
        InformationFragment.subTabIndex = 0;
        VODFragment.subVODTabIndex = 0;
    }

    /** Replaces the class's server by one started with seed.json as edit changes it. */
    static void reseed(Consumer<JsonObject> edit) throws Exception {
        // The seed is read fresh from the classpath on each call, so edits never carry over from
        // an earlier call.
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                JobTest.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        // The edited seed goes to a temp file because the server is started from a file path; the
        // file is deleted when the JVM exits.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        file.toFile().deleteOnExit();
        server.stop();
        // Port 0 lets the new server take any free port, which is why its url is written back to
        // the property.
        server = NewsServer.start(0, file.toString());
        System.setProperty("news.server", server.url());
    }

    /** Adds n contents to the seed's list, ids from id, titles title0, title1... */
    static List<JsonObject> add(JsonObject seed, String list, String catid, int id, String title, int n) {
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            // Ids are stored as strings: id 300 with n 3 and title "t" gives ids "300", "301",
            // "302" with titles t0, t1, t2.
            c.addProperty("id", String.valueOf(id + i));
            c.addProperty("catid", catid);
            c.addProperty("title", title + i);
            // The list named videos gets kind video; any other list gets kind news.
            c.addProperty("kind", list.equals("videos") ? "video" : "news");
            seed.getAsJsonArray(list).add(c);
            added.add(c);
        }
        return added;
    }

    /** Starts the app from its launcher screen and returns the Home it opens. */
    static HomeActivity openHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash starts Home itself, so the test waits for that intent and builds Home from it,
        // keeping whatever extras Splash set.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** Like waitFor, but the main looper's clock runs too, so delayed posts happen. */
    static void settle(Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll advances the main looper by 50 ms, so a post delayed by one second is
            // reached after about 20 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The texts of the visible TextViews in the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only VISIBLE text views are listed, but the walk still descends into hidden groups, so a
        // visible child of a GONE parent is still included.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first view of the type (with the text, if given) in root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // With a text given, root is cast to TextView, so type must be a TextView kind; with null
        // text the first view of the type in depth-first order wins, and null comes back when
        // nothing matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the list's row at the position, bound as the list binds it. */
    static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound apart from the list's own rows, so a row can be read
        // without scrolling to it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    static void tapRow(RecyclerView list, int position) {
        // The row has no holder until it is laid out, so the list scrolls there and settle waits
        // for the holder.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Even with a condition that is already true, settle lets the looper run a 50 ms step, so
        // work the click posted is done before the caller asserts.
        settle(() -> true);
    }

    /** A finger drag between two heights (parts of the view's height). */
    static void drag(View view, float from, float to) {
        // All events share one down time and sit 10 ms apart, 110 ms in total, at the view's
        // horizontal middle.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y0 = view.getHeight() * from, y1 = view.getHeight() * to;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Ten moves cover the distance in equal steps: on a 1000 px tall view, 0.8 to 0.1 goes
        // from y 800 to 100 in steps of 70 px.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** Pulls the list up at its end; the load-more ends with count rows and the footer's text. */
    static void loadMore(RecyclerView list, int count, String footer) {
        // The refresh layout is taken to be the list's direct parent.
        View refresh = (View) list.getParent();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // No room to scroll further down, plus both the pull-down and pull-up hints present, means
        // the end is reached and the header and footer are in place before dragging.
        settle(() -> !list.canScrollVertically(1) && texts(refresh).containsAll(Arrays.asList("下拉可以刷新", "上拉加载更多")));
        drag(refresh, 0.8f, 0.1f);
        // count is the adapter's total after loading, not the number of rows added.
        settle(() -> list.getAdapter().getItemCount() == count && texts(refresh).contains(footer));
    }

    static void pullDown(RecyclerView list) {
        View refresh = (View) list.getParent();
        list.scrollToPosition(0);
        settle(() -> !list.canScrollVertically(-1) && texts(refresh).containsAll(Arrays.asList("下拉可以刷新", "上拉加载更多")));
        // A downward drag from 10% to 90% of the height starts a refresh; the caller waits for its
        // outcome.
        drag(refresh, 0.1f, 0.9f);
    }

    static void openedArticle(Activity from, String pageEnd, int type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), intent.getComponent().getClassName());
        // Only the end of the URL is compared, so callers can pass just the path and id.
        assertTrue(intent.getStringExtra("KEY_INFO_ARTICLE_URL").endsWith(pageEnd));
        assertEquals(type, intent.getIntExtra("KEY_INFO_ARTICLE_TYPE", 0));
    }

    /** The fragment of the type that the user sees now. */
    static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        for (Fragment f : fragments(home.getSupportFragmentManager())) {
            if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Addresses of the seed's text article 101 and video article 201 as the app knows them;
     * serverPage and the first load reach them through ServerRedirect.
     */
    static final String TEXT = "http://news.app.example/index.php?m=wap&c=index&a=show&id=101";
    static final String VIDEO = "http://news.app.example/index.php?m=wap&c=index&a=showvideo&id=201";

    /** The server's page at the app's url. */
    static String serverPage(String url) throws Exception {
        // The \A delimiter makes next() return the whole stream as one token.
        return new Scanner(new URL(ServerRedirect.apply(url)).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Opens an article screen as the lists do. */
    static <T extends Activity> ActivityController<T> article(Class<T> screen, String url, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("KEY_INFO_ARTICLE_URL", url).putExtra("KEY_INFO_ARTICLE_TYPE", type);
        // setup takes the activity through create, start and resume, so the page load has begun
        // when the controller returns.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static WebView web(Activity screen) {
        // The WebView is the container's first child; the full-screen player is later added to the
        // same container.
        return (WebView) ((ViewGroup) screen.findViewById(net.lanlemex.news.R.id.fl_web_view_container)).getChildAt(0);
    }

    /** What the article's page reaches as window.android. */
    static SonicJavaScriptInterface page(Activity screen) {
        // The cast lets tests call the page-side methods directly, as the page's script would.
        return (SonicJavaScriptInterface) shadowOf(web(screen)).getJavascriptInterface("android");
    }

    /** A link of the page to url, as the WebView hands it to the screen: true if it goes elsewhere. */
    static boolean link(Activity screen, String url) {
        return shadowOf(web(screen)).getWebViewClient().shouldOverrideUrlLoading(web(screen), url);
    }

    /** Taps a link to another site and a link to the site's video page; checks where each went. */
    static void linksToAnotherSiteAndToAVideo(Activity screen) {
        // An outside address is taken away from the WebView and opened by an ACTION_VIEW intent
        // with the same address.
        assertTrue(link(screen, "https://example.org/offer"));
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/offer", browser.getDataString());

        // The site's own video page stays in the WebView but switches the screen to the video
        // toolbar.
        assertTrue(!link(screen, ServerRedirect.apply(VIDEO)));
        assertEquals(View.GONE, screen.findViewById(net.lanlemex.news.R.id.mult_toolbar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(net.lanlemex.news.R.id.mult_toolbar_video).getVisibility());
    }

    /** The last URL or javascript: call loaded in the screen's WebView. */
    static String script(Activity screen) {
        // Until a javascript: call is made, this is the article URL itself.
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    static RecyclerView shownList(HomeActivity home, Class<? extends Fragment> type) {
        return shown(home, type).getView().findViewById(net.lanlemex.news.R.id.rv_sub_information);
    }
}
