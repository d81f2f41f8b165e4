/*
 * Replacement for AndroidUtilCode's AppUtils (com.blankj.utilcode.util, 1.x API), written for this
 * app from its caller: the app's version name from the package manager.
 */
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * "" when the package cannot be read or has no version name.
     */
    public static String getAppVersionName() {
        try {
            String name = Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
