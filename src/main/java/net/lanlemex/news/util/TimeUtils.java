/*
 * Formats elapsed milliseconds as zero-padded minutes and seconds.
 */
package net.lanlemex.news.util;

import java.util.Locale;

/**
 * The app's own time formatting (blankj's TimeUtils is a different class).
 */
public class TimeUtils {

    /**
     * Formats an elapsed time in ms as "mm:ss", e.g. 65300 gives "01:05".
     */
    public static String getTimerText(long ms) {
        // Integer division drops partial seconds, so 999 gives "00:00". Minutes are not capped, so
        // 3723000 gives "62:03".
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
