/*
 * Login submit button: a clickable container with a text label that forwards clicks to an
 * OnEnterClickListener only while marked usable. setUsable stores the flag and swaps the
 * background between enabled and disabled drawables, so appearance and behaviour change together.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import net.lanlemex.news.R;

public class LoginEnterView extends LinearLayout {
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.ll_login_enter)
    LinearLayout llLoginEnter;
    private OnEnterClickListener listener;
    /**
     * Starts false, so clicks are ignored until setUsable(true) is called.
     */
    private boolean usable = false;

    public LoginEnterView(Context context) {
        this(context, null);
    }

    public LoginEnterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_login_enter, this);
        ButterKnife.bind(this);
    }

    public void setText(int res) {
        tvEnter.setText(res);
    }

    @OnClick(R.id.ll_login_enter)
    public void onViewClicked() {
        KLog.d("11111");
        // Clicks while not usable are only logged; when usable, a null listener is skipped as
        // well.
        if (!usable) {
            KLog.d("loginEnterView is not usable");
        } else {
            if (listener != null) {
                // The listener receives the container view, not this widget.
                listener.onClick(llLoginEnter);
            }
        }
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
        if (usable) {
            llLoginEnter.setBackgroundResource(R.drawable.btn_login_enter_enable);
        } else {
            llLoginEnter.setBackgroundResource(R.drawable.btn_login_enter_unable);
        }
    }

    public boolean isUsable() {
        return usable;
    }

    public interface OnEnterClickListener {
        void onClick(View v);
    }

    public void setOnEnterCLickListener(OnEnterClickListener listener) {
        this.listener = listener;
    }
}
