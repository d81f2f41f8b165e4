/*
 * Replacement for Android-PickerView 3.x's picker base, written for this app from its callers
 * (util/PickerViewUtil): shows the app's own picker layout in a Dialog and drives the framework
 * NumberPicker wheels that the layout holds.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context context;
    /**
     * The inflated custom layout; the wheels are looked up in it and it is the View handed to the
     * select listeners.
     */
    protected final View contentView;
    private final Dialog dialog;

    /**
     * The custom layout is inflated and handed to customListener at once, as the app wires its
     * finish and cancel buttons there. Not a dialog (isDialog false), the picker sits as a
     * full-width panel at the bottom of the screen; as a dialog it is centred.
     */
    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean isDialog) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // This is always a separate Dialog window; when not a dialog, the library's picker instead
        // adds its panel to the activity's content view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        if (!isDialog) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (customListener != null) {
            customListener.customLayout(contentView);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * textSize is in dp, 0 keeps the wheel's own size. NumberPicker takes a text size and a single
     * text colour only from API 29, and has no setting for the colour of the outer rows, the
     * divider colour or the row spacing, so those builder values are not applied.
     */
    static void styleWheel(NumberPicker wheel, int textSize, Integer textColorCenter) {
        // The wheels are scrolled, not typed into.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            if (textSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize,
                        wheel.getResources().getDisplayMetrics()));
            }
            if (textColorCenter != null) {
                wheel.setTextColor(textColorCenter);
            }
        }
    }

    /**
     * Sets the wheel's range, min first or max first so that min never passes max on the way.
     * NumberPicker turns wrapping back on when its range changes, so it is switched off again: the
     * wheels stop at both ends.
     */
    static void setRange(NumberPicker wheel, int min, int max) {
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setWrapSelectorWheel(false);
    }
}
