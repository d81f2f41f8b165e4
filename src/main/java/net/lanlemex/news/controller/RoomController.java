/*
 * Reduces the device's connection to one of three labels, based on two NetUtils checks.
 */
package net.lanlemex.news.controller;

import android.content.Context;

import net.lanlemex.news.util.NetUtils;

/**
 * Network checks made before requests and on connectivity changes.
 */
public class RoomController {

    /**
     * Returns "NO" when offline, "MOBILE" on mobile data and "WIFI" on any other connection.
     */
    public static String checkNetState(Context context) {
        // The offline check comes first, so a device with no connection returns "NO" before the
        // mobile test is made.
        if (!NetUtils.isConnected(context)) {
            return "NO";
        }
        // Any connection that is not mobile, for example Ethernet, is reported as "WIFI".
        return NetUtils.isMobile(context) ? "MOBILE" : "WIFI";
    }
}
