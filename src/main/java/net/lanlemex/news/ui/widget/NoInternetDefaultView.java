/*
 * Shows the fixed no-network layout by inflating it into this LinearLayout; both constructors
 * inflate it, and no data or listeners are involved.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.lanlemex.news.R;

/**
 *  网络异常时显示的view
 */
public class NoInternetDefaultView extends LinearLayout {
    public NoInternetDefaultView(Context context) {
        this(context, null);
    }

    public NoInternetDefaultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_default_no_internet, this);

    }
}
