/*
 * Detects the soft keyboard from layout passes. onCreate records the screen height once and hooks
 * a global-layout listener onto the content view's tree. On every layout, the listener measures
 * how much of the screen's bottom the window's visible frame leaves out. Only a change in that
 * height reaches the listener: a pop with the new height, or a close with the height it had
 * before.
 */
package net.lanlemex.news.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard opening and closing, by comparing the
 * visible part of the window with the screen height on each layout.
 */
public class KeyBoardHelper {

    private final Activity activity;
    /**
     * May be null, or set after onCreate. A change that happens while it is null is still recorded
     * in keyBoardHeight, so it is never reported later.
     */
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;
    private int screenHeight;
    /**
     * The keyboard height last reported, 0 while it is closed.
     */
    private int keyBoardHeight;

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts watching. Call it once the activity has its content.
     */
    public void onCreate() {
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.onKeyBoardStatusChangeListener = listener;
    }

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
            // Example: with a 1920 px screen and a visible frame ending at 1100, hidden is 820,
            // which is above the 384 threshold, so height is 820. A 126 px navigation bar alone
            // stays under the threshold and counts as 0.
            int hidden = screenHeight - visible.bottom;
            // Less than a fifth of the screen hidden is taken as bars, not a keyboard.
            int height = hidden > screenHeight / 5 ? hidden : 0;
            // Layouts that leave the height unchanged are dropped. A resize from 820 to 900
            // reports a second pop, but repeated layouts at 820 report nothing.
            if (height == keyBoardHeight) {
                return;
            }
            int oldHeight = keyBoardHeight;
            keyBoardHeight = height;
            if (onKeyBoardStatusChangeListener != null) {
                if (height > 0) {
                    onKeyBoardStatusChangeListener.OnKeyBoardPop(height);
                } else {
                    // The close passes the height the keyboard had before, since the new height is
                    // 0.
                    onKeyBoardStatusChangeListener.OnKeyBoardClose(oldHeight);
                }
            }
        }
    };

    public interface OnKeyBoardStatusChangeListener {

        void OnKeyBoardPop(int keyBoardheight);

        void OnKeyBoardClose(int oldKeyBoardheight);
    }
}
