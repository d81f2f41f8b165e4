/*
 * Opens with a type string in its launch intent and fills in the title and body for that type.
 * initView finds the views, styles the status bar and wires the back button. initData reads the
 * views found there, so it must run after initView.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;

/**
 * Shows an agreement text; APPLY_PROTOCOL is the host agreement read from the host application.
 */
public class AnchorProtocolAct extends BaseActivity {
    /**
     * Public so callers can pass it to startActivity; it is the only type initData recognises.
     */
    public static final String APPLY_PROTOCOL = "APPLY_PROTOCOL";
    private static final String EXTRA_PROTOCOL_TYPE = "extra_protocol_type";

    private MultToolBar multToolbar;
    private TextView tvProtocol;

    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, AnchorProtocolAct.class);
        intent.putExtra(EXTRA_PROTOCOL_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_anchor_protocol;
    }

    @Override
    public void initView() {
        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);

        // White status bar with dark icons and text.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();

        // Only a left back arrow is set, so onRightClick has nothing to do.
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra gives null, and any other string fails the check as well; in both cases
        // nothing is set, and the toolbar title and the text view stay as the layout made them.
        if (APPLY_PROTOCOL.equals(getIntent().getStringExtra(EXTRA_PROTOCOL_TYPE))) {
            multToolbar.setMidTextView(true, R.string.anchor_protocol_title, ContextCompat.getColor(this, R.color.black));
            tvProtocol.setText(R.string.anchor_protocol_content);
        }
    }
}
