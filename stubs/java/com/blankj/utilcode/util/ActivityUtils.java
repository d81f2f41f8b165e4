/*
 * Replacement for AndroidUtilCode's ActivityUtils (com.blankj.utilcode.util, 1.x API), written for
 * this app from its callers: the activity stack kept by Utils, and starting an activity from the
 * top one.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static List<Activity> getActivityList() {
        return Utils.ACTIVITY_LIST;
    }

    public static Activity getTopActivity() {
        return Utils.ACTIVITY_LIST.isEmpty() ? null : Utils.ACTIVITY_LIST.getLast();
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Started from the top activity, or as a new task from the Application when there is none.
     */
    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
