/*
 * One day cell of a sign-in display: a label whose text and color callers set, and a mark image
 * that is shown when the day is signed in and removed from the layout otherwise.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class SingInItemView extends RelativeLayout {
    @BindView(R.id.tv_sign_in_day)
    TextView tvSignInDay;
    @BindView(R.id.iv_sing_in)
    ImageView ivSingIn;

    public SingInItemView(Context context) {
        this(context, null);
    }

    public SingInItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_sign_in, this);
        ButterKnife.bind(this);
    }

    public void setText(String text){
        tvSignInDay.setText(text);
    }

    public void setTextColor(int color){
        tvSignInDay.setTextColor(color);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden mark takes no space in the RelativeLayout.
     */
    public void setSignIn(boolean isSignIn){
        if(isSignIn){
            ivSingIn.setVisibility(View.VISIBLE);
        }else{
            ivSingIn.setVisibility(View.GONE);
        }
    }
}
