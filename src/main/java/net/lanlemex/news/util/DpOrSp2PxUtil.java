/*
 * Converts density-independent sizes to pixels using the display density from the context's
 * resources.
 */
package net.lanlemex.news.util;

import android.content.Context;

/**
 * dp and sp to px conversions.
 */
public class DpOrSp2PxUtil {

    /**
     * Rounds to the nearest px, e.g. 120dp at density 3 gives 360.
     */
    public static int dp2pxConvertInt(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
