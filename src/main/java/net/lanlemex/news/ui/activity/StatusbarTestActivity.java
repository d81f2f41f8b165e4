/*
 * Test screen for status bar styles. Four buttons reapply ImmersionBar settings: white with dark
 * icons, red with light icons, the status bar hidden, and the bar shown again in the white style.
 * initView looks up its views with findViewById rather than binding, and sets this activity as the
 * shared click listener.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;

public class StatusbarTestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initView; they are null before it runs.
     */
    MultToolBar mult_toolbar;
    Button btnColorRed;
    Button btnColorWhite;
    Button btnShow;
    Button btnHide;

    @Override
    public int setLayoutID() {
        return R.layout.activity_statusbar_test;
    }

    @Override
    public void initView() {
        mult_toolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        mult_toolbar.setMidTextView(true, R.string.app_name, ContextCompat.getColor(this, R.color.red));
        btnColorRed = (Button) findViewById(R.id.btn_color_red);
        btnColorWhite = (Button) findViewById(R.id.btn_color_white);
        btnShow = (Button) findViewById(R.id.show);
        btnHide = (Button) findViewById(R.id.hide);
        btnColorRed.setOnClickListener(this);
        btnColorWhite.setOnClickListener(this);
        btnShow.setOnClickListener(this);
        btnHide.setOnClickListener(this);

    }

    /**
     * Nothing to load; the screen only reacts to button clicks.
     */
    @Override
    public void initData() {

    }

    /**
     * Lets other screens open this one given any Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StatusbarTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all four buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_color_white:
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                break;
            case R.id.btn_color_red:
                ImmersionBar.with(this)
                        .statusBarColor(R.color.red)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case R.id.hide:
                // Turning off fitsSystemWindows lets content use the space the hidden bar
                // occupied.
                ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init();
                break;
            case R.id.show:
                // Shows the bar again and restores the padding, using the same white, dark-icon
                // style as the white button.
                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(true, 0.2f)
                        .statusBarColor(R.color.white)
                        .init();
                break;
        }
    }
}
