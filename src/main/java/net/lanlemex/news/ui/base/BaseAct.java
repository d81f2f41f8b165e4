/*
 * mContext is set before super.onCreate, so code reached from there can use it. The status bar
 * helper is created once content is set and is destroyed with the activity. requestStart and
 * requestFinish toggle a single progress bar that is created on first use and stays in the content
 * frame for the activity's lifetime. dialog and alert each keep one instance, change its texts on
 * reuse, and do nothing while the activity is finishing.
 */
package net.lanlemex.news.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gyf.barlibrary.ImmersionBar;
import com.xingbobase.util.XingBoUtil;
import com.xingbobase.view.widget.XingBoAlert;
import com.xingbobase.view.widget.XingBoDialog;

/**
 * Common parent of every activity (BaseActivity extends it, and so do the live and replay
 * screens). Unlike BaseActivity it sets no content and binds nothing in onCreate: the subclass
 * does that itself. It holds the status bar helper, the alert and dialog that popups reach
 * through a cast to BaseAct, and a loading indicator for requestStart/requestFinish.
 */
public class BaseAct extends AppCompatActivity {

    /**
     * Set to this at the start of onCreate; null before that.
     */
    public Context mContext;
    /**
     * The root of the subclass's own content, set through setRootView.
     */
    public View rootView;
    public XingBoAlert alert;
    protected XingBoDialog dialog;
    protected ImmersionBar mImmersionBar;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * The status bar helper is created once the content is set, so subclasses can still request
     * window features after super.onCreate. It is not applied here: subclasses chain their own
     * settings and call init().
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs on every setContentView; the null check keeps the first helper.
        if (mImmersionBar == null)
            mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only after content is set, hence the null check for screens that never
        // set any.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Shows a loading indicator centred over the content until requestFinish. The content must be
     * set first. Touches still reach the content, so the screen's controls stay usable.
     */
    public void requestStart() {
        if (loadingView == null) {
            // android.R.id.content is the frame that holds the view given to setContentView, so a
            // child added here draws over the content.
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) {
                // With no content frame there is nothing to overlay, so the call does nothing and
                // a later requestFinish does nothing either.
                return;
            }
            loadingView = new ProgressBar(this);
            content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Moved to the top on each call, since views added to the content after the first call
        // would otherwise draw over it.
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void requestFinish() {
        // Hides rather than removes, so the next requestStart reuses the same bar; calls don't
        // nest, and one requestFinish hides it even after two requestStart calls.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * One dialog is reused (BaseActivity.noWIFIDialog shares it): a later call replaces its texts
     * and adds the listener. Colours take effect only when it is first created.
     */
    public void dialog(String ok,
                       String cancel,
                       int okColorId,
                       int cancelColorId,
                       String title,
                       String description,
                       View.OnClickListener listener) {
        // Nothing is shown while the activity is finishing, so no window is attached to a closing
        // screen.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = XingBoUtil.dialog(this, ok, cancel, okColorId, cancelColorId, title, description, listener);
            } else {
                if (dialog.isShowing()) {
                    // A visible dialog is dismissed before its texts change, then shown again
                    // below.
                    dialog.dismiss();
                }
                dialog.setOKText(ok);
                dialog.setCancelText(cancel);
                dialog.setTitle(title);
                dialog.setDescription(description);
                dialog.addListener(listener);
            }
            dialog.show();
        }
    }

    /**
     * One alert is reused: a visible one is dismissed and shown again with the new message.
     */
    public void alert(String msg) {
        if (!isFinishing()) {
            if (alert == null) {
                // The first call builds the alert with the message; later calls only replace the
                // message.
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
