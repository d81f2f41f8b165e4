/*
 * Base for ordinary screens. onCreate sets the content layout, colours the status bar through
 * ImmersionBar and binds views with ButterKnife, then calls the subclass hooks for views, data and
 * listeners in that order. It keeps one reusable loading dialog and one reusable prompt dialog,
 * neither shown once the activity is finishing. As the request error callback, it answers a login
 * error with a prompt that can open the login screen. Its Wi-Fi prompt either asks the user or
 * reports at once that playback may go ahead.
 */
package net.lanlemex.news.ui.base;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.util.XingBoUtil;
import com.xingbobase.view.widget.XingBoLoadingDialog;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.activity.LoginActivity;

public abstract class BaseActivity extends BaseAct implements OnRequestErrCallBack {

    /**
     * Each constant is a colour resource ID, not a colour value.
     */
    public static final int TYPE_STATUS_BAR_MAIN_COLOR = R.color.color_main;
    public static final int TYPE_STATUS_BAR_WHITE_COLOR = R.color.color_white;//白色
    public static final int TYPE_STATUS_BAR_TRANSPARENT = R.color.transparent;//透明色

    public Context mContext;
    String TAG = BaseActivity.class.getName();
    public XingBoLoadingDialog loading;
    protected ImmersionBar mImmersionBar;

    /**
     * 是否可以实现沉浸式
     */
    protected boolean isImmersion() {
        return true;
    }

    /**
     * 是否可以修改状态栏字体颜色
     */
    protected boolean isShadow() {
        return false;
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
    protected void onDestroy() {
        // ImmersionBar was created against this activity in onCreate and is released here; the
        // null check covers an onCreate that never reached it.
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();  //在BaseActivity里销毁
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // initParams runs before any layout is set, so subclasses can read their inputs there
        // before views exist.
        initParams();
        // A layout ID of 0 skips setContentView and leaves the content to the subclass.
        if (setLayoutID() != 0) {
            setContentView(setLayoutID());
        }

            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarColor(R.color.color_main);
            mImmersionBar.init();

        // ButterKnife looks views up in the content, so it must follow setContentView, and the
        // hooks after it can use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    public void initParams() {
    }

    @SuppressLint("NewApi")
    public void dismissDialog(DialogFragment progressDialog) {
        // Dismisses only a fragment that exists, is not hidden and is resumed.
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises after state has
        // been saved.
        if (progressDialog != null && !progressDialog.isHidden()
                && progressDialog.isResumed()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }


    public abstract void initView();

    public abstract void initData();

    public void initViewListener() {
    }


    @Override
    public void loginErr(int errCode, String msg) {
        // Shows an orange confirm button, "登录", and a grey cancel button. Confirming opens the
        // login screen from this activity, and cancelling does nothing further here.
        dialog("登录", "取消", R.color.orange_FC563C, R.color.first_text_424242, "尚未登录", "请先登录后再试！",

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.px_dialog_ok:
                                LoginActivity.startActivity(BaseActivity.this);
                                break;
                            case R.id.px_dialog_cancel:
                                break;
                        }

                    }

                });
    }

    @Override
    public void costErr(int errCode, String msg) {

    }

    protected void showDoing(String TAG, DialogInterface.OnCancelListener listener) {
        // Nothing is shown while finishing, so no dialog window is attached to an activity that is
        // going away.
        if (!isFinishing()) {
            // The first call builds the dialog and later calls reuse it. A visible dialog is
            // cancelled before it gets the new tag and cancel listener, so each activity has at
            // most one loading dialog.
            if (loading == null) {
                loading = XingBoUtil.showDoing(this, TAG, listener);
            } else {
                if (loading.isShowing()) {
                    loading.cancel();
                }
                loading.setTag(TAG);
                loading.setOnCancelListener(listener);
            }
            loading.show();
        }
    }

    protected void done() {
        // Does nothing when no loading dialog exists or it is not showing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void noWIFIDialog(String ok,
                             String cancel,
                             int okColorId,
                             int cancelColorId,
                             String title,
                             String description,
                             OnCanPlayListener onCanPlayListener,
                             View.OnClickListener listener) {

        if (!isFinishing()) {
            KLog.e("BaseActivity===" + AppContext.canRemind + "AppContext.isRemindOnce:" + AppContext.isRemindOnce);
            // AppContext.canRemind picks the path. True shows the prompt and leaves the choice to
            // the click listener. False skips the prompt and calls onCanPlayListener with true at
            // once, if one was given.
            if (AppContext.canRemind) {
                // The dialog is reused like the loading dialog: an open one is closed and its
                // texts and listener are replaced, while the colour IDs are used only when it is
                // first built.
                if (dialog == null) {
                    dialog = XingBoUtil.dialog(this, ok, cancel, okColorId, cancelColorId, title, description, listener);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.setOKText(ok);
                    dialog.setCancelText(cancel);
                    dialog.setTitle(title);
                    dialog.setDescription(description);
                    dialog.addListener(listener);
                }
                dialog.show();
            } else {
                if (onCanPlayListener != null) {
                    onCanPlayListener.onCanPlay(true);
                }
            }
        }
    }

    /**
     * 是否可以播放，如果可播放，则根据回调进行播放
     */
    public interface OnCanPlayListener {
        public void onCanPlay(boolean isPlay);
    }

}
