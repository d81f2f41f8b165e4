/*
 * Helpers that act on Robolectric screens as a user would, plus the files and server replies the
 * release tests check. Touch, tap and wait helpers only move forward when they advance or flush
 * the main looper, so each one ends by running the looper. The tree search in find backs
 * footerText and click. write and picked produce an image-picker result that points at real files
 * in the app's cache directory. bytes and fetch read URLs after passing them through
 * ServerRedirect.apply, and urls pulls the image list out of a list reply.
 */
package net.lanlemex.news.release;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xingbobase.http.ServerRedirect;

import net.lanlemex.news.ServerTest;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the release tests do on the screens as a person would, and the files they pick. */
final class Screens {

    /**
     * Static helpers only; no instance is ever made.
     */
    private Screens() {
    }

    /** Lets the main looper's clock run on, so that refresh headers and footers close. */
    static void settle() {
        // Advances the simulated clock by two seconds and runs every task that falls due in that
        // span, including timed animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the condition while the main looper's clock runs on as time passes. */
    static void await(Callable<Boolean> condition) {
        // Each poll first advances the clock 100 ms, so delayed tasks the condition depends on can
        // run. If the clock stayed frozen, a condition that waits on a posted task would never
        // turn true.
        ServerTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** A finger drag over the refresh layout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    static void pull(ViewGroup layout, int dy) {
        // Ends any header or footer animation left from an earlier drag, so the layout accepts a
        // new gesture.
        settle();
        long t = SystemClock.uptimeMillis();
        // The drag starts centred, 10 px from the top edge when dragging down and 10 px from the
        // bottom edge when dragging up. For example, with height 800 and dy = -300, y starts at
        // 790 and ends at 490.
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each covering another tenth of dy; with y = 10 and dy = 300
            // they go 40, 70, … 310. All events share the down time t, which ties them into one
            // gesture.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // Release lands at the final point at 120 ms, after the last move at 100 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // idle runs only the tasks already due and does not move the clock, so a refresh or load
        // that the release starts has begun but its timed steps still wait for settle or await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the refresh layout's footer shows. */
    static String footerText(ViewGroup layout) {
        // Only direct children are checked, and null comes back if there is no ClassicsFooter.
        // Inside the footer, the first TextView found is taken as its text; a footer with no
        // TextView gives a NullPointerException.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ClassicsFooter) {
                return find((ViewGroup) layout.getChildAt(i), null).getText().toString();
            }
        }
        return null;
    }

    /** The first TextView under root showing text (any text when null). */
    static TextView find(ViewGroup root, String text) {
        // Depth-first in child order: a matching child wins before any later sibling, and a nested
        // match wins over later siblings too. Text must match exactly, and null means nothing
        // matched.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && (text == null || text.equals(((TextView) child).getText().toString()))) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        // root must be a ViewGroup. If no TextView shows the text, find returns null and tap fails
        // with a NullPointerException.
        tap(find((ViewGroup) root, text));
    }

    /** A tap, and the main looper run after it (ButterKnife takes no second tap before that). */
    static void tap(View view) {
        // performClick calls the listener at once; the idle that follows runs whatever the
        // listener posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file on the device, as the gallery or the camera leaves it. */
    static File write(String name, String content) throws IOException {
        // Goes in the app's cache directory and overwrites any file with the same name. The
        // content is written as UTF-8 text, not as real image bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** The image picker's answer with these files. */
    static Intent picked(File... files) {
        // Only each item's path is set; the other ImageItem fields keep their defaults, and the
        // files keep their given order.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        // The ArrayList goes in through the Serializable overload of putExtra.
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    static byte[] bytes(String url) throws IOException {
        // The URL is rewritten by ServerRedirect.apply before it is opened; try-with-resources
        // closes the stream even if a read fails.
        try (InputStream in = new URL(ServerRedirect.apply(url)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    static String fetch(String url) throws IOException {
        // Decodes as UTF-8 whatever charset the server declares.
        return new String(bytes(url), StandardCharsets.UTF_8);
    }

    /** The image URLs (thumb2) of the first item of a list reply. */
    static List<String> urls(String reply) {
        // Expects {"d":{"items":[…]}}. An empty items array throws, and a missing key gives a
        // NullPointerException.
        JSONObject item = JSON.parseObject(reply).getJSONObject("d").getJSONArray("items").getJSONObject(0);
        // thumb2 holds a JSON array encoded as a string, so it is parsed a second time into
        // strings.
        return JSON.parseArray(item.getString("thumb2"), String.class);
    }
}
