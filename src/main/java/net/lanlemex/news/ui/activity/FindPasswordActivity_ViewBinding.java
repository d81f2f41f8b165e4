/*
 * Binds the activity's view fields from a root view and connects the account-login row's click to
 * onViewClicked; unbind undoes both. The one-argument constructor uses the window's decor view as
 * the root. Each lookup throws if the id is missing or the view has the wrong type.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.LoginEditText;
import net.lanlemex.news.ui.widget.LoginEnterView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.PactTextView;
import net.lanlemex.news.ui.widget.ThreeWayLoginView;

/**
 * 找回密码Activity ButterKnife帮助类
 */

public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException.
     */
    private FindPasswordActivity target;

    /**
     * Kept so that unbind can clear the click listener installed on this view.
     */
    private View llFindPswAccountLoginView;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        target.etFindPswPhone = Utils.findRequiredViewAsType(source, R.id.et_find_psw_phone, "field 'etFindPswPhone'", LoginEditText.class);
        target.etFindPswVerityCode = Utils.findRequiredViewAsType(source, R.id.et_find_psw_verity_code, "field 'etFindPswVerityCode'", LoginEditText.class);
        target.etFindPswPassword = Utils.findRequiredViewAsType(source, R.id.et_find_psw_password, "field 'etFindPswPassword'", LoginEditText.class);
        target.btnFindPasswordOk = Utils.findRequiredViewAsType(source, R.id.btn_find_password_ok, "field 'btnFindPasswordOk'", LoginEnterView.class);
        target.pactTextView = Utils.findRequiredViewAsType(source, R.id.pact_text_view, "field 'pactTextView'", PactTextView.class);
        target.tvFindPswAccountLogin = Utils.findRequiredViewAsType(source, R.id.tv_find_psw_account_login, "field 'tvFindPswAccountLogin'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_find_psw_account_login, "field 'llFindPswAccountLogin' and method 'onViewClicked'");
        target.llFindPswAccountLogin = Utils.castView(view, R.id.ll_find_psw_account_login, "field 'llFindPswAccountLogin'", LinearLayout.class);
        llFindPswAccountLoginView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
        // forwarding to onViewClicked.
        llFindPswAccountLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.threeWeyLoginView = Utils.findRequiredViewAsType(source, R.id.three_wey_login_view, "field 'threeWeyLoginView'", ThreeWayLoginView.class);
        target.multToolbar=Utils.findRequiredViewAsType(source,R.id.mult_toolbar,"field 'multToolbar'", MultToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFindPswPhone = null;
        target.etFindPswVerityCode =null;
        target.etFindPswPassword=null;
        target.btnFindPasswordOk=null;
        target.pactTextView=null;
        target.tvFindPswAccountLogin=null;
        target.llFindPswAccountLogin=null;
        target.threeWeyLoginView=null;
        target.multToolbar=null;

        // Clearing the listener stops the row from calling back into an activity whose bindings
        // are gone.
        llFindPswAccountLoginView.setOnClickListener(null);
        llFindPswAccountLoginView = null;

    }
}
