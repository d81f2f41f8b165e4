/*
 * Converts between dp and px using the density of the given context's resources, and reads screen
 * and status-bar sizes from the same resources. Every value therefore follows that context's
 * current configuration, e.g. the screen width changes with orientation.
 */
package net.lanlemex.news.util;

import android.content.Context;

/**
 * Screen sizes and dp/px conversions for a given context. The app's own helper: blankj's
 * ScreenUtils of the same name takes no context.
 */
public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        // Example: 16 dp at density 2.75 gives 44.0 px; the float result is left to the caller to
        // round.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same as dpToPx, with the arguments the other way round.
     */
    public static float dpTopx(float dp, Context context) {
        return dpToPx(context, dp);
    }

    public static float pxToDp(Context context, float px) {
        // Inverse of dpToPx: 44 px at density 2.75 gives 16.0 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The system status bar height in px, or 0 when the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource does not exist, hence the id > 0 guard.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
