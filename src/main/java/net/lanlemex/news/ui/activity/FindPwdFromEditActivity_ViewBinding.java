/*
 * Connects FindPwdFromEditActivity's five view fields to views in its layout and later clears
 * them. The constructor looks up each view by resource id under a root view, which defaults to the
 * activity window's decor view, so it must run after the layout is set. unbind sets those fields
 * to null and may be called only once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.LoginEditText;
import net.lanlemex.news.ui.widget.LoginEnterView;
import net.lanlemex.news.ui.widget.MultToolBar;

public class FindPwdFromEditActivity_ViewBinding implements Unbinder {
    /**
     * Keeps a reference to the activity until unbind; null means the bindings have been cleared.
     */
    private FindPwdFromEditActivity target;

    @UiThread
    public FindPwdFromEditActivity_ViewBinding(FindPwdFromEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPwdFromEditActivity_ViewBinding(FindPwdFromEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is not found under
        // source or if the view is not of the given class.
        target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", LoginEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", LoginEditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", LoginEditText.class);
        target.btnFindPwdOk = Utils.findRequiredViewAsType(source, R.id.btn_find_pwd_ok, "field 'btnFindPwdOk'", LoginEnterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPwdFromEditActivity target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to its views once the bindings
        // are no longer needed.
        target.multToolbar = null;
        target.etLoginPhone = null;
        target.etCode = null;
        target.etNewPwd = null;
        target.btnFindPwdOk = null;

    }
}
