/*
 * Replacement for the maker's base library (com.xingbobase) XingBoAlert, written for this app from
 * its callers: a message box with one button that closes it.
 */
package com.xingbobase.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XingBoAlert extends Dialog {
    private final TextView msgView;

    public XingBoAlert(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        msgView.setText(msg);
        root.addView(msgView);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }
}
