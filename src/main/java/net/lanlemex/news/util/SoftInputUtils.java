/*
 * Closes the soft keyboard through InputMethodManager, using the window token of the activity's
 * focused view, or of its decor view when nothing has focus.
 */
package net.lanlemex.news.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class SoftInputUtils {

    /**
     * Hides the soft keyboard of the given activity's window. A context that is not an activity
     * has no window to take it from, so nothing happens then.
     */
    public static void KeyBoardCancle(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the window's token, which is all
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        // A null manager just leaves the keyboard as it is.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
