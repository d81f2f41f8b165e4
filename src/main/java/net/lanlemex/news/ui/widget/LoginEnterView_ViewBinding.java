/*
 * ButterKnife binding for LoginEnterView: looks up the required label and container, stores them
 * in the widget and sends container clicks through a debouncing listener to onViewClicked; unbind
 * undoes this and may run only once.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class LoginEnterView_ViewBinding implements Unbinder {
  private LoginEnterView target;

  private View llLoginEnterView;

  @UiThread
  public LoginEnterView_ViewBinding(LoginEnterView target) {
    // Lookups search the widget's own children.
    this(target, target);
  }

  @UiThread
  public LoginEnterView_ViewBinding(final LoginEnterView target, View source) {
    this.target = target;

    View view;
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    // ll_login_enter is both a bound field and the click source. It is kept in llLoginEnterView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_login_enter, "field 'llLoginEnter' and method 'onViewClicked'");
    target.llLoginEnter = Utils.castView(view, R.id.ll_login_enter, "field 'llLoginEnter'", LinearLayout.class);
    llLoginEnterView = view;
    // The debouncing wrapper filters rapid repeat clicks before onViewClicked applies its usable
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEnterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnter = null;
    target.llLoginEnter = null;

    // Removing the listener keeps clicks from calling onViewClicked after the fields were cleared.
    llLoginEnterView.setOnClickListener(null);
    llLoginEnterView = null;
  }
}
