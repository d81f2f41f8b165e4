/*
 * Base for Robolectric test classes that need the news server. JUnit starts one NewsServer per
 * test class on a free port and stores its URL in the news.server system property, then stops it
 * and clears the property after the class. The static helpers drive the app against that server:
 * they log in, fake installed apps, pump the main looper until a condition holds, record the pages
 * a refused and retried load-more asked for, and list nested fragments.
 */
package net.lanlemex.news;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.present.LoginModelPresent;
import net.lanlemex.news.ui.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.NewsServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server for a test class and points the app at it through the
 * news.server setting, as the README's start command does.
 */
public abstract class ServerTest {

    /**
     * Static, so the class hooks and the static helpers reach the same instance; a subclass sees
     * the server started for its own class run.
     */
    protected static NewsServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the operating system pick a free port.
        server = NewsServer.start(0);
        System.setProperty("news.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps a later class from reaching a server that has already
        // stopped.
        System.clearProperty("news.server");
    }

    /**
     * Logs in through the app's login presenter, on a login screen as LoginActivity does, and
     * waits until the app holds the login state. The seed's anchors are accounts:
     * 13900000001 / anchor1001 and so on.
     */
    public static void logIn(String phone, String password) {
        // setup() takes the activity through create, start and resume before the presenter is
        // given it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginModelPresent.login(activity, phone, password);
        waitFor(() -> AppContext.getInstance().isLogin);
    }

    /** Installs an app on the device, such as a share platform's (com.sina.weibo for 新浪微博). */
    public static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Runs the main looper until the condition holds, while replies arrive on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // The 15 s deadline is wall-clock time, because replies arrive from real threads that the
        // looper's clock does not drive.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle() runs everything posted to the main looper, so callbacks posted from
                // network threads take effect before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception, from the condition or an interrupted sleep, becomes an
            // AssertionError. That is the same type fail throws on timeout, which is what StartApp
            // catches.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /**
     * A load-more that the server refuses (the footer tells it), then another, each made by
     * pullUp: the pages that the two asked the action for.
     */
    public static List<String> refusedLoadMoreAndRetry(String action, Runnable pullUp) {
        // Counts the page values recorded so far; the two new requests are the ones after it, so
        // with asked at 3 the method returns entries 3 and 4.
        int asked = server.params(action, "page").size();
        server.refuseNext(action, "服务器繁忙");
        // Cleared, so that the wait below passes only once the refused load has set a message on
        // it again.
        ClassicsFooter.REFRESH_FOOTER_FAILED = "";
        pullUp.run();
        waitFor(() -> !ClassicsFooter.REFRESH_FOOTER_FAILED.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the footer closes
        pullUp.run();
        // Two more recorded pages are expected: the refused request and the retry.
        waitFor(() -> server.params(action, "page").size() == asked + 2);
        return server.params(action, "page").subList(asked, asked + 2);
    }

    /** The fragments of the manager and, in turn, of their own managers (the pages of a tab). */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            // Only added fragments are searched for children. The result is depth-first, each
            // fragment placed before its own children.
            if (f.isAdded()) {
                all.addAll(fragments(f.getChildFragmentManager()));
            }
        }
        return all;
    }
}
