/*
 * A row of three login buttons that forwards each tap to one registered listener. The constructor
 * inflates view_three_way_login and binds the buttons. ButterKnife also wires the @OnClick handler
 * to all three ids, so each tap reaches onViewClicked, which logs it and picks the listener method
 * by the tapped view's id.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import net.lanlemex.news.R;

public class ThreeWayLoginView extends LinearLayout {


    @BindView(R.id.iv_three_login_we_chat)
    ImageView ivThreeLoginWeChat;
    @BindView(R.id.iv_three_login_qq)
    ImageView ivThreeLoginQq;
    @BindView(R.id.iv_three_sina)
    ImageView ivThreeSina;

    private OnLoginClickListener onLoginClickListener;

    public ThreeWayLoginView(Context context) {
        this(context, null);
    }

    public ThreeWayLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_three_way_login, this);
        ButterKnife.bind(this);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * When no listener is set, a tap is only logged. The tapped view itself is passed on to the
     * listener.
     */
    @OnClick({R.id.iv_three_login_we_chat, R.id.iv_three_login_qq, R.id.iv_three_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_three_login_we_chat:
                KLog.e("we_chat");
                if (onLoginClickListener != null)
                    onLoginClickListener.onWeChatClick(view);
                break;
            case R.id.iv_three_login_qq:
                KLog.e("qq");
                if (onLoginClickListener != null)
                    onLoginClickListener.onQqClick(view);
                break;
            case R.id.iv_three_sina:
                KLog.e("sina");
                if (onLoginClickListener != null)
                    onLoginClickListener.onSinaClick(view);
                break;
        }
    }


    /**
     * Replaces any earlier listener; passing null turns taps back into log-only events.
     */
    public void setOnLoginClickListener(OnLoginClickListener onLoginClickListener) {
        this.onLoginClickListener = onLoginClickListener;
    }

    public interface OnLoginClickListener {
        /**
         * weChat login
         *
         * @param view view
         */
        void onWeChatClick(View view);

        /**
         * qq login
         *
         * @param view view
         */
        void onQqClick(View view);

        /**
         * sina login
         *
         * @param view view
         */
        void onSinaClick(View view);
    }

}
