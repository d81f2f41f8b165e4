/*
 * Looks up this app's own ApplicationInfo with GET_META_DATA and reads the channel entry from its
 * metaData bundle. Every failure path ends in the same empty string: an unknown package, an absent
 * bundle or an absent key.
 */
package net.lanlemex.news.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads values from the application's manifest meta-data.
 */
public class GetMetaDataInfo {

    /**
     * The meta-data key that holds the distribution channel.
     */
    public static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Returns the channel the app was built for, or "" when the manifest declares none.
     */
    public static String getChannelName(Context context) {
        try {
            // GET_META_DATA is required here, because without it metaData stays null and the
            // method would always return "".
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    // String.valueOf also covers non-string values: a purely numeric manifest
                    // value is stored as a number, and this turns it back into its decimal text.
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
