/*
 * Builds each screen in turn from the intent the previous one started. It resolves the launcher
 * activity through the package manager, then sets up each activity with its intent and waits for
 * it to start another one. Each screen's decor view is drawn into a bitmap and saved as a numbered
 * PNG. The loop follows started intents until none is left, then stops the server.
 */
package net.lanlemex.news;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the replacement server on this machine, points the app
 * at it, and runs the app under Robolectric from its launcher intent, following each screen it
 * opens. It prints the screen showing and writes a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the port system property, or 8080 when it is unset, so the server
        // stays at a known address while the app runs.
        NewsServer server = NewsServer.start(Integer.parseInt(System.getProperty("port", "8080")));
        System.setProperty("news.server", server.url());
        System.out.println("Server: " + server.url());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // buildActivity needs an intent that names a class, so the resolved launcher component is
        // written into it.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null; n++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            final Activity shown = activity;
            try {
                // Each screen gets up to waitFor's 15 s to open the next one by itself.
                ServerTest.waitFor(() -> shadowOf(shown).peekNextStartedActivity() != null);
            } catch (AssertionError timeout) {
                // the screen stays: nothing else opens by itself
            }
            System.out.println("Showing: " + activity.getClass().getSimpleName());
            View decor = activity.getWindow().getDecorView();
            // The NATIVE graphics mode on this class is what makes draw produce real pixels. After
            // setup, the decor view has its laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Files are numbered in the order the screens were shown; the first is 1- followed by
            // that activity's simple name and .png.
            File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getPath());
            // getNextStartedActivity consumes the intent; null, meaning the screen started
            // nothing, ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }
}
