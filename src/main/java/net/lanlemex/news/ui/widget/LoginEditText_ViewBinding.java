/*
 * ButterKnife binding for LoginEditText: the constructor finds the three required child views by
 * id, stores them in the widget's fields and routes clicks on tv_right_part to onViewClicked
 * through a debouncing listener; unbind reverses all of it.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class LoginEditText_ViewBinding implements Unbinder {
  private LoginEditText target;

  private View tvRightPartView;

  @UiThread
  public LoginEditText_ViewBinding(LoginEditText target) {
    // The widget itself is the lookup root.
    this(target, target);
  }

  @UiThread
  public LoginEditText_ViewBinding(final LoginEditText target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // tv_right_part is both a bound field and the click source. The raw view is kept in
    // tvRightPartView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_right_part, "field 'tvRightPart' and method 'onViewClicked'");
    target.tvRightPart = Utils.castView(view, R.id.tv_right_part, "field 'tvRightPart'", Chronometer.class);
    tvRightPartView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked, which
    // then applies the verify adapter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llRightPart = Utils.findRequiredViewAsType(source, R.id.ll_right_part, "field 'llRightPart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEditText target = this.target;
    // Unbinding twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvRightPart = null;
    target.llRightPart = null;

    // Detaching the listener stops later clicks from reaching a widget whose fields are now null.
    tvRightPartView.setOnClickListener(null);
    tvRightPartView = null;
  }
}
