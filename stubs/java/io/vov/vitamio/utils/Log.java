/*
 * Replacement for Vitamio's Log (io.vov.vitamio.utils.Log), written for this app from its one
 * caller: hands on to android.util.Log.
 */
package io.vov.vitamio.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
