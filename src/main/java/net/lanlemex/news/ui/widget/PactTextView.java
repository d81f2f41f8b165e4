/*
 * A user-agreement row with two parts: an image that switches between selected and unselected
 * artwork on each tap, and underlined text that opens UserProtocolAct. isCheck records the toggle
 * state, starts true, and is read by callers through isCheck(). Views and clicks are wired only by
 * the two-argument constructor.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.UserProtocolAct;

/**
 * 用户协议
 */
public class PactTextView extends LinearLayout {
    @BindView(R.id.iv_pact_check)
    ImageView ivPactCheck;
    @BindView(R.id.tv_pack)
    TextView tvPack;
    private boolean isCheck = true;
    /**
     * Set only in the two-argument constructor; the text click uses it to start the agreement
     * screen.
     */
    private Context context;

    public PactTextView(Context context) {
        super(context);
    }

    public PactTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.view_pact_text, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // re-enabled after it, not before.
        tvPack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        tvPack.getPaint().setAntiAlias(true);// 抗锯齿


    }

    @OnClick({R.id.iv_pact_check, R.id.tv_pack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pact_check:
                // The flag and the image are switched together on every tap.
                if (isCheck) {
                    isCheck = false;
                    ivPactCheck.setImageResource(R.mipmap.pack_check_unselected);
                } else {
                    isCheck = true;
                    ivPactCheck.setImageResource(R.mipmap.pack_check_selected);
                }
                break;
            case R.id.tv_pack:
                context.startActivity(new Intent(context, UserProtocolAct.class));
                break;
        }
    }

    public boolean isCheck() {
        return isCheck;
    }
}
