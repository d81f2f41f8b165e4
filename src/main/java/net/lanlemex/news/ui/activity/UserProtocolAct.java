/*
 * A static screen. initView sets the white status bar and a toolbar whose back arrow closes the
 * screen, and initData puts the agreement text from resources into the single text view without
 * any request.
 */
package net.lanlemex.news.ui.activity;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;

/**
 * Shows the user agreement, opened from the agreement link under the login forms (PactTextView)
 * and from the settings screen.
 */
public class UserProtocolAct extends BaseActivity {
    private MultToolBar multToolbar;
    private TextView tvProtocol;

    @Override
    public int setLayoutID() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void initView() {
        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);

        // Same status bar setup as the other white-toolbar screens: dark icons, white bar, content
        // kept below it.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();

        multToolbar.setMidTextView(true, R.string.user_protocol_title, ContextCompat.getColor(this, R.color.black));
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
        // The text is a string resource, so it follows the app's locale and needs no network.
        tvProtocol.setText(R.string.user_protocol_content);
    }
}
