/*
 * Binds RegisterActivity's annotated fields to views found under a source view, and attaches a
 * debounced click listener to the account-login row that calls onViewClicked. The one-argument
 * constructor uses the window's decor view as the source. unbind() clears every bound field and
 * the listener, and may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings were already released.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind() can remove the click listener attached below.
   */
  private View llRegisterAccountLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", LoginEditText.class);
    target.etRegisterVerityCode = Utils.findRequiredViewAsType(source, R.id.et_register_verity_code, "field 'etRegisterVerityCode'", LoginEditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", LoginEditText.class);
    target.btnRegisterEnter = Utils.findRequiredViewAsType(source, R.id.btn_register_enter, "field 'btnRegisterEnter'", LoginEnterView.class);
    target.pactTextView = Utils.findRequiredViewAsType(source, R.id.pact_text_view, "field 'pactTextView'", PactTextView.class);
    target.tvRegisterAccountLogin = Utils.findRequiredViewAsType(source, R.id.tv_register_account_login, "field 'tvRegisterAccountLogin'", TextView.class);
    // Looked up as a plain View first because the same view both fills a field and carries the
    // click handler.
    view = Utils.findRequiredView(source, R.id.ll_register_account_login, "field 'llRegisterAccountLogin' and method 'onViewClicked'");
    target.llRegisterAccountLogin = Utils.castView(view, R.id.ll_register_account_login, "field 'llRegisterAccountLogin'", LinearLayout.class);
    llRegisterAccountLoginView = view;
    // DebouncingOnClickListener ignores clicks that follow another in quick succession, so one
    // double tap does not open the login screen twice.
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
    RegisterActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterPhone = null;
    target.etRegisterVerityCode = null;
    target.etRegisterPassword = null;
    target.btnRegisterEnter = null;
    target.pactTextView = null;
    target.tvRegisterAccountLogin = null;
    target.llRegisterAccountLogin = null;
    target.threeWeyLoginView = null;
    target.multToolbar = null;

    // The listener is removed so the view no longer refers back to the activity through it.
    llRegisterAccountLoginView.setOnClickListener(null);
    llRegisterAccountLoginView = null;
  }
}
