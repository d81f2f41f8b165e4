/*
 * Checks that comment text sent to the page is escaped into one JavaScript string literal, so
 * embedded quotes cannot end the argument early, while the reply id goes in as a bare number.
 */
package net.lanlemex.news.model;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallHtml5ManagerTest {

    @Test
    public void commentTextIsQuotedAsOneScriptString() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        CallHtml5Manager.setComment(webView, "nice\"); alert(1); (\"", "42");
        assertEquals("javascript:setComment(\"nice\\\"); alert(1); (\\\"\", 42)",
                shadowOf(webView).getLastLoadedUrl());
    }
}
