/*
 * Connects LoginActivity's view fields and its register click to views found under a root view,
 * and clears them again. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required, so a missing id or a wrong view type throws while binding. unbind may
 * run only once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.LoginEditText;
import net.lanlemex.news.ui.widget.LoginEnterView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.PactTextView;
import net.lanlemex.news.ui.widget.ThreeWayLoginView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared, so a second unbind throws IllegalStateException.
   */
  private LoginActivity target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View llLoginRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", LoginEditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", LoginEditText.class);
    target.btnLoginEnter = Utils.findRequiredViewAsType(source, R.id.btn_login_enter, "field 'btnLoginEnter'", LoginEnterView.class);
    target.pactTextView = Utils.findRequiredViewAsType(source, R.id.pact_text_view, "field 'pactTextView'", PactTextView.class);
    // This view both fills a field and gets a click handler, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_login_register, "field 'llLoginRegister' and method 'onViewClicked'");
    target.llLoginRegister = Utils.castView(view, R.id.ll_login_register, "field 'llLoginRegister'", LinearLayout.class);
    llLoginRegisterView = view;
    // DebouncingOnClickListener ignores further clicks for a short time after handling one, so a
    // double tap opens the register screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.threeWeyLoginView = Utils.findRequiredViewAsType(source, R.id.three_wey_login_view, "field 'threeWeyLoginView'", ThreeWayLoginView.class);
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.etLoginPassword = null;
    target.btnLoginEnter = null;
    target.pactTextView = null;
    target.llLoginRegister = null;
    target.threeWeyLoginView = null;
    target.multToolbar = null;

    // Removing the listener means the view can no longer call back into the activity after
    // unbinding.
    llLoginRegisterView.setOnClickListener(null);
    llLoginRegisterView = null;
  }
}
