/*
 * Shows the video release screen, with a white status bar and a toolbar that has a text item on
 * each side. Only a left tap does anything: it logs and closes the screen. initView sets up the
 * status bar and then the toolbar, and initData is empty.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.socks.library.KLog;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.ResUtil;

public class UReleaseVideoActivity extends BaseActivity{
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;

    @Override
    public int setLayoutID() {
        return R.layout.activity_urelease_video;
    }

    @Override
    public void initView() {
        // Runs before any view setup. It reads the launch intent but keeps nothing from it.
        getIntentData();

        initStatusbar();
        initToolbar();
    }

    @Override
    public void initData() {

    }

    /**
     * The status bar gets dark icons and a white color, and the layout fits the system windows.
     * keyboardEnable is set on the same mImmersionBar after init(). mImmersionBar is created by
     * BaseActivity.
     */
    private void initStatusbar() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();
        mImmersionBar.keyboardEnable(true);
    }
    private void initToolbar() {
        MultToolBar.OnEdgeClickListener toolbarListener = new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                KLog.d("left_click");
                finish();
            }

            @Override
            public void onRightClick() {
            }
        };

        // Hides the middle title. The zero id and zero color go with the false flag.
        multToolbar.setMidTextView(false, 0, 0);
        // Both side items are text items with the same gray color. Only the left one has a click
        // handler that acts.
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_TEXT, R.string.universal_release_toolbar_left, ResUtil.getColor(this,R.color.normal_text_505050));
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.universal_release_toolbar_right, ResUtil.getColor(this,R.color.normal_text_505050));

        multToolbar.setBackgroundColor(ResUtil.getColor(this,R.color.white));
        multToolbar.setOnEdgeClickListener(toolbarListener);
    }
    /**
     * Starts the screen with a plain intent and no extras, so getIntentData finds nothing to read.
     */
    public static void startActivity(Context c) {
        Intent intent = new Intent(c, UReleaseVideoActivity.class);
        c.startActivity(intent);
    }
    public void getIntentData() {
        getIntent();
    }
}
