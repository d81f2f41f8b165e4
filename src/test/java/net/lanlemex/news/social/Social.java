/*
 * Test helpers shared by the social screen tests. Screens are built with Robolectric and kept in
 * OPEN until closeAll, which first lets the app's HTTP requests and their main-thread callbacks
 * finish. session, get and post talk directly to the server named by the news.server system
 * property, as a second client whose cookie does not depend on the app's. network, settle, pull
 * and refresh drive the app's connectivity, clock and touch input. row lays a list out before it
 * reads a row's view.
 */
package net.lanlemex.news.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xingbobase.util.XingBoUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import net.lanlemex.news.ServerTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the social job tests: the server's own HTTP endpoints used as a second client of an
 * account (to give a list its rows), and the finger's pulls on a refresh layout.
 */
final class Social {

    /** Screens opened by a test; closed after it, so they leave the shared EventBus. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Social() {
    }

    /**
     * Builds an explicit intent for the class, as the app's own start would.
     */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen an intent names, as Android does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name its component; an implicit intent has none and fails here with
            // a NullPointerException.
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so closeAll still tears the screen down if
        // setup throws.
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        OPEN.add(c);
        // a shown window gets the focus, as on a device
        return c.setup().windowFocusChanged(true).get();
    }

    /** Closes them once the replies still on their way have reached them. */
    static void closeAll() {
        // The app's HTTP client pool; a request still running when a screen is destroyed would
        // deliver its reply to a dead screen.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) XingBoUtil.client.getThreadPool();
        ServerTest.waitFor(() -> requests.getActiveCount() == 0);
        // Finished requests post their callbacks to the main looper, and idling runs them while
        // the screens are still alive.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : OPEN) {
            // The screen passes through the same lifecycle order a finishing screen goes through.
            c.pause().stop().destroy();
        }
        // Cleared so that the next test closes only its own screens.
        OPEN.clear();
    }

    /** Logs the account in over HTTP and returns its session cookie. */
    static String session(String phone, String password) {
        // Element 1 of the reply is the cookie, which is null when the server sets none.
        return call(null, "/app/1/login", "authtype=phone&authtoken=" + phone + "&authsecret=" + password)[1];
    }

    /** GET on the server with the session; returns the reply body. */
    static String get(String cookie, String pathAndQuery) {
        return call(cookie, pathAndQuery, null)[0];
    }

    static String post(String cookie, String path, String form) {
        return call(cookie, path, form)[0];
    }

    private static String[] call(String cookie, String path, String form) {
        try {
            // Without the news.server property the URL starts with "null" and has no protocol, so
            // the MalformedURLException fails the test as an AssertionError.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("news.server") + path).openConnection();
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            if (form != null) {
                // Writing a body makes HttpURLConnection send a POST instead of a GET.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For a status of 400 or more, getInputStream throws, which also fails the test.
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // Only one Set-Cookie header is read (the JDK gives the last when there are several).
            // It is cut to its name=value part before the first ';', ready to send back as a
            // Cookie header.
            String set = c.getHeaderField("Set-Cookie");
            return new String[]{body.toString("UTF-8"), set == null ? null : set.split(";")[0]};
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the device off the network or puts it back on Wi-Fi, and sends the connectivity
     * broadcast, as Android does (HomeActivity's receiver keeps the app's network state).
     */
    static void network(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info means offline; on gives a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast's receivers before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second of the app's clock pass: delayed posts, animations and layout run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger's pull on the layout: down to refresh, up to load more. */
    static void pull(SmartRefreshLayout layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        // The finger moves 800 px at x 100 in ten steps 1 ms apart: a pull down passes y 180, 260
        // and so on up to 900, and a pull up passes 820, 740 and so on down to 100.
        float from = down ? 100 : 900, to = down ? 900 : 100;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** A pull down to refresh, then the app's clock runs until the refresh has ended with rows in the list. */
    static void refresh(SmartRefreshLayout layout, RecyclerView list, int rows) {
        // The first settle lets earlier animations end so that the layout takes the pull. The list
        // fills only after the server replies, so the loop keeps running the clock until
        // refreshing has ended and the list holds exactly rows items.
        settle();
        pull(layout, true);
        settle();
        ServerTest.waitFor(() -> {
            settle();
            return !layout.isRefreshing() && list.getAdapter().getItemCount() == rows;
        });
    }

    /** The view with id in the row at position of the list (laid out first). */
    static View row(RecyclerView list, int position, int id) {
        // An exact size of 480 by 4000 px lays out every row the tests use, so the holder exists;
        // a position that is not laid out gives a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The next screen the screen holding the view starts (waiting for a reply if need be). */
    static Intent started(View inScreen) {
        // The view's context must be the Activity itself.
        ShadowActivity screen = shadowOf((Activity) inScreen.getContext());
        // peek leaves the intent in place while waiting; getNextStartedActivity then takes it, so
        // a later call sees the next one.
        ServerTest.waitFor(() -> screen.peekNextStartedActivity() != null);
        return screen.getNextStartedActivity();
    }
}
