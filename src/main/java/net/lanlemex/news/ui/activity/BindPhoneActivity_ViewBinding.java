/*
 * Fills BindPhoneActivity's four view fields from a root view and sets them back to null on
 * unbind, so the activity no longer holds its views.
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

/**
 * Binds the phone binding screen's inputs, button and toolbar.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Without a root view, the search covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type; the quoted text names
    // the field in that error.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", LoginEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", LoginEditText.class);
    target.btnBindPhoneOk = Utils.findRequiredViewAsType(source, R.id.btn_bind_phone_ok, "field 'btnBindPhoneOk'", LoginEnterView.class);
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so from here on this object holds no reference to the
    // activity.
    this.target = null;

    target.etLoginPhone = null;
    target.etCode = null;
    target.btnBindPhoneOk = null;
    target.multToolbar = null;
  }
}
