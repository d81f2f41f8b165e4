/*
 * Replacement for AndroidUtilCode's ScreenUtils (com.blankj.utilcode.util, 1.x API), written for
 * this app from its caller: the screen width in pixels.
 */
package com.blankj.utilcode.util;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
