/*
 * Three separate checks of the system navigation bar: a configuration flag, a comparison of real
 * and usable display size, and the bar's declared height resource. They read different things and
 * can disagree, so each caller picks the one it needs.
 */
package net.lanlemex.news.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Questions about the on-screen navigation bar.
 */
public class NavigationBarUtil {

    /**
     * Whether the device is configured to show a navigation bar. Without the system setting, a
     * device with no hardware menu key is taken to have one.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform has no such resource, which sends the method
        // to the menu-key fallback.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * Whether a navigation bar takes screen space now: the real display is larger than the part
     * left to apps.
     */
    public static boolean checkDeviceHasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Example: a real 1080×1920 against a usable 1080×1794 gives true. In landscape, a side
        // bar shows up as a width difference instead.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /**
     * The system navigation bar height in px, or 0 when the system declares none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The value comes from resources alone, so it can be non-zero even when no bar is showing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
