/*
 * Base for live screens. onCreate removes the title and lets subclasses set up the status bar.
 * When immersion is on, it overlays the action bar and tints a translucent status bar before the
 * layout is set. It then binds views, runs the subclass hooks for views, data and listeners, and
 * keeps the screen on. A single XingBoAlert is reused for every alert message.
 */
package net.lanlemex.news.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.xingbobase.util.XingBoUtil;
import com.xingbobase.view.widget.XingBoAlert;

import net.lanlemex.news.R;

public abstract class LiveBaseActivity extends BaseAct {
    /**
     * Being static, this value is shared by every instance; getStatusbarColor maps it to a tint
     * colour.
     */
    public static int statusbarType = 0;
    public Context mContext;
    String TAG = BaseActivity.class.getName();
    public XingBoAlert alert;
    /**
     * 是否可以实现沉浸式
     */
    protected boolean isImmersion() {
        return true;
    }

    /**
     * 加载布局文件
     */
    public abstract int setLayoutID();

    public void navigation() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    private SystemBarTintManager tintManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal and the
        // overlay request come first.
        navigation();
        initStatusbar();
        if (isImmersion()) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            initWindow();
        }
        initParams();
        if (setLayoutID() != 0) {
            setContentView(setLayoutID());
        }
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void initStatusbar(){

    }

    public void initViewListener() {
    }


    public void initParams() {
    }

    @TargetApi(19)
    public void initWindow() {
        // The tint applies only on API 19 and above: the status bar is made translucent and tinted
        // through a SystemBarTintManager that is created on first need and then reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (getStatusbarColor(statusbarType) != 0) {
                if (tintManager == null)
                    tintManager = new SystemBarTintManager(this);
                // A non-zero colour from getStatusbarColor is used. A result of 0 falls back to
                // transparent.
                tintManager.setStatusBarTintResource(getStatusbarColor(statusbarType));//通知栏所需颜色
            } else {
                if (tintManager == null)
                    tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
            }

            tintManager.setStatusBarTintEnabled(true);
        }
    }

    protected int getStatusbarColor(int type) {

        // Type 0 gives gold and any other type gives 0, so statusbarType 1 yields 0 and initWindow
        // tints the status bar transparent.
        return type == 0 ? R.color.gold:0 ;
    }

    @SuppressLint("NewApi")
    public void dismissDialog(DialogFragment progressDialog) {
        if (progressDialog != null && !progressDialog.isHidden()
                && progressDialog.isResumed()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }


    public abstract void initView();

    public abstract void initData();



    @Override
    public void alert(String msg) {
        // One alert is reused: a visible one is closed before its message is replaced, and nothing
        // is shown once the activity is finishing.
        if (!isFinishing()) {
            if (alert == null) {
                alert = XingBoUtil.alert(this, msg);
            } else {
                if (alert.isShowing()) {
                    alert.dismiss();
                }
                alert.setMsg(msg);
            }
            alert.show();
        }
    }


}
