/*
 * Inflates the week sign-in layout into this LinearLayout and runs ButterKnife binding; the class
 * binds no fields and holds no state.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class SignInWeekView extends LinearLayout {

    public SignInWeekView(Context context) {
        this(context, null);
    }

    public SignInWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_sign_in_week, this);
        ButterKnife.bind(this);
    }

}
