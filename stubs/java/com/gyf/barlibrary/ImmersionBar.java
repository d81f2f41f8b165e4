/*
 * Replacement for ImmersionBar's (2.x API) ImmersionBar, written for this app from its callers:
 * with(activity) gives the activity's one settings object (kept until destroy), the chained
 * setters change its settings, and init() applies them through the window's flags, status bar
 * colour and system-UI visibility. The keyboard settings apply as soon as they are set too, since
 * several screens set them after init().
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    /** Weak, so the map entry does not keep the activity alive. */
    private final WeakReference<Activity> activity;
    /** The adjust part of the window's soft input mode before keyboardEnable changed it. */
    private final int originalAdjustMode;

    private int statusBarColor = Color.TRANSPARENT;
    /** How much black is blended over the status bar colour, 0 to 1. */
    private float statusBarAlpha;
    private boolean darkFont;
    /** How much black is blended over the colour where dark icons are not available (before M). */
    private float darkFontAlpha;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    private ImmersionBar(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.originalAdjustMode = activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
    }

    /**
     * The activity's settings, the same object on every call until destroy().
     */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /**
     * The status bar colour, as a colour resource id.
     */
    public ImmersionBar statusBarColor(int statusBarColor) {
        Activity activity = this.activity.get();
        if (activity != null) {
            this.statusBarColor = ContextCompat.getColor(activity, statusBarColor);
        }
        return this;
    }

    public ImmersionBar statusBarAlpha(float statusBarAlpha) {
        this.statusBarAlpha = statusBarAlpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0);
    }

    /**
     * Dark status bar icons; where the system cannot draw them, the bar colour is darkened by
     * statusAlpha instead so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = isDarkFont ? statusAlpha : 0;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * true: the content is laid out below the status bar; false: it extends under the bar.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * Whether the window resizes (or pans, see keyboardMode) for the soft keyboard.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        applyKeyboard();
        return this;
    }

    /**
     * One of WindowManager.LayoutParams.SOFT_INPUT_ADJUST_*, used while keyboardEnable is on.
     */
    public ImmersionBar keyboardMode(int keyboardMode) {
        this.keyboardMode = keyboardMode;
        applyKeyboard();
        return this;
    }

    public void init() {
        Activity activity = this.activity.get();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        visibility &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (!fitsSystemWindows) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        int color = ColorUtils.blendARGB(statusBarColor, Color.BLACK, statusBarAlpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (darkFont) {
            color = ColorUtils.blendARGB(color, Color.BLACK, darkFontAlpha);
        }
        // Below Lollipop no colour is applied here, while the library colours an API 19 status bar
        // by adding a view of its own under a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        decorView.setSystemUiVisibility(visibility);
        applyKeyboard();
    }

    /**
     * Forgets the activity's settings; the next with() starts from the defaults.
     */
    public void destroy() {
        BARS.remove(activity.get());
    }

    private void applyKeyboard() {
        Activity activity = this.activity.get();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        int adjust = keyboardEnable ? keyboardMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST : originalAdjustMode;
        int mode = window.getAttributes().softInputMode;
        window.setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) | adjust);
    }
}
