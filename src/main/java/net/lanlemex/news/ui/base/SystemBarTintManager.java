/*
 * Call the constructor once per activity after its window exists; each call adds one more tint
 * view to the decor. The view starts hidden, so a caller enables it and then sets a colour or
 * drawable resource. Both calls change only that one view.
 */
package net.lanlemex.news.ui.base;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a window with a translucent status bar: it puts a view of the
 * status bar's height at the top of the decor view, behind the bar.
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Created with the activity as its context; after addView the decor view owns it.
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        // The decor view is a FrameLayout, so FrameLayout params with TOP gravity pin the strip to
        // the top edge under the translucent bar.
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // Hidden until setStatusBarTintEnabled(true).
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * @param res a colour or drawable resource
     */
    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimen cannot be found the height is 0, and the tint view shows nothing
        // even when enabled.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
