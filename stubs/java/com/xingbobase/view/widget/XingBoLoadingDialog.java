/*
 * Replacement for the maker's base library (com.xingbobase) XingBoLoadingDialog, written for this
 * app from its callers: a spinner shown while a request runs; the back key cancels it and calls the
 * cancel listener. The tag names the request it waits for.
 */
package com.xingbobase.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ProgressBar;

public class XingBoLoadingDialog extends Dialog {
    private String tag;

    public XingBoLoadingDialog(Context context, String tag, DialogInterface.OnCancelListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.tag = tag;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(listener);
        setContentView(new ProgressBar(context));
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
