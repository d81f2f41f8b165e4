/*
 * Shows and edits app settings: push notifications, picture-loading mode, playback reminder
 * frequency, cache size and clearing, logout, user agreement and version display. initView reads
 * three values from the "PX_USER_SETTING_NOTIFYCATION_FLAG" preferences file and shows them in the
 * views. The click handlers and the switch listener write the same keys back with commit and
 * update the labels. Cache size is computed on the calling thread in initView from the video cache
 * directory plus the CacheUtils byte entries listed by CacheKey. Clearing runs on a worker thread
 * and reports back through handler, which resets the label on the main thread.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.FileUtils;
import com.gyf.barlibrary.BarHide;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.socks.library.KLog;
import com.umeng.message.PushAgent;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.model.CacheKey;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.LoginModelPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.DialogUtil;

public class SystemSettingActivity extends BaseActivity {
    @BindView(R.id.rll_no_wifi_traffic)
    RelativeLayout rllNoWifiTraffic;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.switchButton)
    CheckBox switchButton;
    @BindView(R.id.ll_switchbtn)
    LinearLayout llSwitchbtn;
    @BindView(R.id.rll_clear_cache)
    RelativeLayout rllClearCache;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    private String TAG = "SystemSettingActivity";
    @BindView(R.id.rll_login_out)
    RelativeLayout rllLoginOut;
    @BindView(R.id.cache_size)
    TextView tvCacheSize;
    @BindView(R.id.version_name)
    TextView version_name;
    @BindView(R.id.tv_system_play_remind_since)
    TextView tvSystemPlayRemindSince;
    @BindView(R.id.rll_no_wifi_remind)
    RelativeLayout rllNoWifiRemind;
    @BindView(R.id.tv_push_remind)
    TextView tvPushRemind;
    @BindView(R.id.tv_system_traffic_remind)
    TextView tvSystemTrafficRemind;
    @BindView(R.id.user_agreement)
    TextView userAgreement; //用户协议的使用条款
    /**
     * Settings store opened in initView; the switch listener and both dialog handlers write
     * through it, so initView must have run before any of them fires.
     */
    private SharedPreferences sp;
    /**
     * Push preference as loaded when the screen is built; it is true when "PUSH_STATUS" has never
     * been written. Later toggles update the store but not this field.
     */
    private boolean isAllowPush;
    private PushAgent mPushAgent;//友盟推送sdk类
    /**
     * Message code sent by the cache-clearing thread and handled by handler.
     */
    private static final int REFRESH_CACHE_SIZE = 1;

    /**
     * 用于记忆显示大图还是流量模式(0 显示大图, 1 流量模式)
     */
    private int showPicRemind = 0;

    /**
     * 播放提醒模式(0 每次提醒, 1 只提醒一次)
     */
    private int remindPlayTime = 0;


    @Override
    public int setLayoutID() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void initView() {
        showStatusBar();
        sp = getSharedPreferences("PX_USER_SETTING_NOTIFYCATION_FLAG", Context.MODE_PRIVATE);
        isAllowPush = sp.getBoolean("PUSH_STATUS", true);

        /**
         * 记忆点显示大图和流量模式设置
         */
        showPicRemind = sp.getInt("SHOW_PIC_REMING", 0);
        // A missing key reads as 0 for both values, so a fresh install shows big pictures and
        // every-time reminders.
        remindPlayTime = sp.getInt("PLAY_TIME_REMIND", 0);

        // Only 0 selects the big-picture label; any other stored value shows the smart-download
        // label.
        if (showPicRemind == 0) {
            tvSystemTrafficRemind.setText(R.string.big_pic);
        } else {
            tvSystemTrafficRemind.setText(R.string.smart_download_pic);
        }

        // The test runs the other way here: only 1 means remind once, and every other value falls
        // back to the every-time label.
        if (remindPlayTime == 1) {
            tvSystemPlayRemindSince.setText(R.string.remind_one);
        } else {
            tvSystemPlayRemindSince.setText(R.string.every_time_remind);
        }

        switchButton.setChecked(isAllowPush);
        mPushAgent = PushAgent.getInstance(this);
        userInfoBean = UserSharePreferences.getProFile(this);
        // The stored push choice is applied to the push agent each time this screen is built; the
        // hint text is visible only while push is off.
        if (isAllowPush) {
            tvPushRemind.setVisibility(View.GONE);
            mPushAgent.enable();
        } else {
            tvPushRemind.setVisibility(View.VISIBLE);
            mPushAgent.disable();
        }
        // No stored profile hides the logout row; nothing in this class makes it visible again.
        if (userInfoBean == null) {
            rllLoginOut.setVisibility(View.GONE);
        }
        initToolbar();
        CacheUtils cm = CacheUtils.getInstance();
        List<String> keys = CacheKey.getCacheKey();
        long videoSize = FileUtils.getDirLength(JianXiCamera.getVideoCachePath());
        KLog.e(FileUtils.getDirSize(JianXiCamera.getVideoCachePath()) + "wrwerwe==" + videoSize);
        // The total starts from the video cache directory length in bytes, then adds the length of
        // each non-null cached byte array; keys with no entry add nothing.
        long cacheSize = FileUtils.getDirLength(JianXiCamera.getVideoCachePath());
        for (int i = 0; i < keys.size(); i++) {
            KLog.e("wrwerwe==" + cm.getBytes(keys.get(i)));
            byte[] bytes = cm.getBytes(keys.get(i));
            if (bytes != null) {
                cacheSize = cacheSize + cm.getBytes(keys.get(i)).length;
            }
        }
        // cacheSize / 1024 / 1024 is long division, so the MB branch starts at 1,048,576 bytes.
        // Example: 3,500,000 bytes gives 3 here; then 3,500,000 / 1024 = 3417 with the fraction
        // dropped before the float division, 3417 / 1024f = 3.3369..., and the four-character cut
        // shows "3.33 MB".
        if (cacheSize / 1024 / 1024 >= 1) {
            String size = String.valueOf(cacheSize / 1024 / (float) 1024);
            // The string is cut, not rounded, so 3.3369 shows as 3.33 rather than 3.34.
            if (size.length() > 4) {
                size = size.substring(0, 4);
            }
            tvCacheSize.setText(size + " MB");
        } else {
            // Below one MB the value is shown in KB: 500 bytes gives 0.48828125, cut to "0.48 KB",
            // and an empty cache gives "0.0 KB".
            String size = String.valueOf(cacheSize / (float) 1024);
            if (size.length() > 4) {
                size = size.substring(0, 4);
            }
            tvCacheSize.setText(size + " KB");
        }
        version_name.setText(getVersionName());

    }

    /**
     * Configures the immersion bar held by the base class: the system bars stay shown, content
     * fits below them, and the status bar is white with dark text.
     */
    private void showStatusBar() {
        mImmersionBar.fitsSystemWindows(true).
                hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
    }

    @Override
    public void initData() {
        // Each toggle commits the new value at once, updates the hint visibility and enables or
        // disables the push agent, matching what initView does at startup.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sp.edit();
                if (isChecked) {
                    editor.putBoolean("PUSH_STATUS", true);
                    tvPushRemind.setVisibility(View.GONE);
                    mPushAgent.enable();
                } else {
                    editor.putBoolean("PUSH_STATUS", false);
                    tvPushRemind.setVisibility(View.VISIBLE);
                    mPushAgent.disable();
                }
                editor.commit();
            }
        });
    }

    private void initToolbar() {
        // Black title in the middle and an image back button on the left; the right edge has no
        // action.
        multToolbar.setMidTextView(true, R.string.user_system_settings, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE,
                R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                SystemSettingActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Logged-in profile read in initView; null hides the logout row.
     */
    UserInfoBean userInfoBean;

    /**
     * Launches this screen with no extras, since all its state comes from the preferences file.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SystemSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reads the version name of this app's own package; flags 0 asks for no extra package details.
     */
    private String getVersionName() {
        PackageManager manager = this.getPackageManager();
        PackageInfo packInfo = null;//作用是取得包相关的信息
        try {
            packInfo = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    /**
     * Created as a field initializer, so the handler is bound to the looper of the thread that
     * constructs the activity, the main thread, which lets the worker thread in onViewClicked hand
     * the label update back to the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The label is set to a fixed "0 KB" and is not recomputed after clearing.
                case REFRESH_CACHE_SIZE:
                    tvCacheSize.setText("0 KB");
                    break;
            }
        }
    };

    @OnClick({R.id.rll_clear_cache
            , R.id.rll_no_wifi_traffic
            , R.id.rll_no_wifi_remind
            , R.id.rll_login_out
            , R.id.user_agreement
            , R.id.rl_version
            , R.id.version_name})
    public void onViewClicked(View view) {
        // rl_version and version_name are bound to this method but have no case, so clicks on them
        // do nothing.
        switch (view.getId()) {
            case R.id.rll_clear_cache:
                // Files and cache entries are deleted off the main thread; the label change is
                // posted to handler because views may only be touched on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteAllInDir(JianXiCamera.getVideoCachePath());
                        CacheUtils cm = CacheUtils.getInstance();
                        List<String> keys = CacheKey.getCacheKey();
                        for (int i = 0; i < keys.size(); i++) {
                            cm.remove(keys.get(i));
                        }
                        // Sent only after the directory and every key have been processed, so the
                        // label changes once clearing has finished.
                        handler.sendEmptyMessage(REFRESH_CACHE_SIZE);
                    }
                }).start();
                break;

            case R.id.rll_no_wifi_traffic:
                // One editor is created before the dialog and captured by the listener; each
                // choice commits it immediately, while cancel writes nothing and leaves the label
                // as it was.
                final SharedPreferences.Editor trafficRemindEt = sp.edit();

                DialogUtil.showBottomSystemRemindShowPicStyleDialog(this, new DialogUtil.OnRemindShowPicStyleDialogClickListener() {
                    @Override
                    public void onTheBogPic() {
                        //保存大图模式
                        trafficRemindEt.putInt("SHOW_PIC_REMING", 0);
                        trafficRemindEt.commit();
                        tvSystemTrafficRemind.setText(R.string.big_pic);
                    }

                    @Override
                    public void onSmartDownloadPic() {
                        //保存智能下载模式
                        trafficRemindEt.putInt("SHOW_PIC_REMING", 1);
                        trafficRemindEt.commit();
                        tvSystemTrafficRemind.setText(R.string.smart_download_pic);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });

                break;
            case R.id.rll_login_out:
                // Logout is left entirely to LoginModelPresent; this screen neither hides the row
                // nor finishes itself afterwards.
                LoginModelPresent.loginOut(SystemSettingActivity.this);
                break;
            case R.id.user_agreement: {

                //用户协议界面
                Intent userIntent = new Intent(this, UserProtocolAct.class);
                startActivity(userIntent);
            }
            break;
            case R.id.rll_no_wifi_remind: {

                // Same pattern as the picture-mode dialog: one captured editor, committed on each
                // choice, and cancel changes nothing.
                final SharedPreferences.Editor playRemindTimeEt = sp.edit();
                DialogUtil.showBottomSystemPlayRemindTimeDialog(this, new DialogUtil.OnPlayRemindTimeDialogClickListener() {
                    @Override
                    public void onEveryTime() {
                        //保存每次提醒
                        playRemindTimeEt.putInt("PLAY_TIME_REMIND", 0);
                        playRemindTimeEt.commit();
                        tvSystemPlayRemindSince.setText(R.string.every_time_remind);
                        // The stored value and the AppContext flags are updated together; choosing
                        // every time also resets canRemind to true.
                        AppContext.isRemindOnce = false;
                        AppContext.canRemind = true;
                    }

                    @Override
                    public void onOneTime() {
                        //保存提醒一次
                        playRemindTimeEt.putInt("PLAY_TIME_REMIND", 1);
                        playRemindTimeEt.commit();
                        tvSystemPlayRemindSince.setText(R.string.remind_one);
                        // Only isRemindOnce is set here; canRemind keeps whatever value it already
                        // had.
                        AppContext.isRemindOnce = true;
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
            break;

        }
    }

    @OnClick()
    public void onViewClicked() {

    }

}
