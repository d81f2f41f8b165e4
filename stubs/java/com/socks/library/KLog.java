/*
 * Replacement for KLog (com.socks.library.KLog), written for this app from its callers: the log
 * calls hand on to android.util.Log under the tag "KLog", or under the tag given with e(tag, msg...).
 */
package com.socks.library;

import android.util.Log;

/**
 * KLog prefixes messages with the caller's file, line and method; this stub logs bare text.
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * The message parts are joined by spaces.
     */
    public static void e(String tag, Object... msg) {
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            text.append(text.length() > 0 ? " " : "").append(part);
        }
        Log.e(tag, text.toString());
    }
}
