/*
 * Replacement for the maker's base library (com.xingbobase) XingBoDialog, written for this app from
 * its callers: a title, a description and two buttons, R.id.px_dialog_ok and R.id.px_dialog_cancel.
 * A click closes the dialog and is passed to the listener, which tells the buttons apart by id.
 */
package com.xingbobase.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lanlemex.news.R;

public class XingBoDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView descriptionView;
    private final Button okButton;
    private final Button cancelButton;
    private View.OnClickListener listener;

    public XingBoDialog(Context context, String ok, String cancel, int okColorId, int cancelColorId,
                        String title, String description, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        root.addView(titleView);
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setPadding(0, pad, 0, pad);
        descriptionView.setText(description);
        root.addView(descriptionView);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = button(context, R.id.px_dialog_cancel, cancel, cancelColorId);
        okButton = button(context, R.id.px_dialog_ok, ok, okColorId);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, int id, String text, int colorId) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, colorId));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setOKText(String text) {
        okButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * The listener replaces the one given before.
     */
    public void addListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
