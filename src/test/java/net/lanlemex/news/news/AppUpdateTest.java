/*
 * Drives the in-app update check against the stub news server, where the seed's app version
 * decides whether Home offers an update. Each test reseeds the server before opening Home, so the
 * version answer is ready when Splash and Home start. On a newer version the test accepts the
 * dialog and inspects the one request queued with DownloadManager. It then fakes that download's
 * completion and expects an installer intent.
 */
package net.lanlemex.news.news;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends JobTest {

    /** Home logs the installed version once it has the server's answer. */
    private static void versionChecked() {
        // Polling with the looper advancing lets delayed posts run; a single check could find no
        // dialog only because the answer had not arrived yet.
        settle(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(l -> l.msg.startsWith("versionName: ")));
    }

    @Test
    public void serversVersionEqualToTheAppsGetsNoDialog() throws Exception {
        reseed(seed -> { });   // the seed's version, 1.0, the app's own
        openHome();
        versionChecked();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsAskedForDownloadedAndHandedToTheInstaller() throws Exception {
        // Only the package version is raised to 1.1, so the apk address below still comes from the
        // seed.
        reseed(seed -> seed.getAsJsonObject("app").addProperty("package_version", "1.1"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = openHome();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("发现新版本，是否更新？"));
        ask.findViewById(R.id.px_dialog_ok).performClick();

        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        // The shadow keeps the last enqueued id in a static counter, so reading it gives the id of
        // the one request the app queued, which the test has no other way to learn.
        long id = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(server.url() + "/download/news-1.0.apk", shadowOf(request).getUri().toString());
        assertEquals(Uri.fromFile(new File(app.getExternalCacheDir(), "birdinformation.apk")), shadowOf(request).getDestination());

        // The status is set before the completion broadcast, so anything that reads the download
        // while handling the broadcast already sees success.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
