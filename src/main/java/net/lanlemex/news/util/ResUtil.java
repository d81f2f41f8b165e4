/*
 * Resolves a color resource id to a color int through ContextCompat, and holds an empty logCookie
 * method.
 */
package net.lanlemex.news.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * <pre>
 *     desc  : 获取资源
 * </pre>
 */

public class ResUtil {

    /**
     * 获取颜色
     *
     * @param color
     * @return
     */
    public static int getColor(Context context, @ColorRes int color) {
        // Goes through ContextCompat so one call works on every API level the support library
        // covers.
        return ContextCompat.getColor(context, color);
    }

    public static void logCookie() {
    }
}
