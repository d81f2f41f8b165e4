/*
 * A custom LinearLayout that only inflates view_bottom_comment_input into itself and calls
 * ButterKnife.bind; it declares no bound fields, listeners or state of its own.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class BottomCommentInputView extends LinearLayout {



    public BottomCommentInputView(Context context) {
        this(context, null);
    }

    public BottomCommentInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_bottom_comment_input, this);
        ButterKnife.bind(this);
    }

}
