/*
 * Binds a custom view to its own children. The one-argument constructor uses the view as both the
 * target and the search root. Each clickable child is stored twice: once in the target's typed
 * field and once here, untyped, so unbind can still detach its listener after the field is
 * cleared. Both listeners pass the tapped view, so onViewClicked has to tell them apart by the
 * view or its id.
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

/**
 * Binds the pay dialog's button and close area and routes their taps to
 * DoubleCenterPayDialogView.onViewClicked.
 */
public class DoubleCenterPayDialogView_ViewBinding implements Unbinder {
  private DoubleCenterPayDialogView target;

  private View tvDoubleCenterPayToLookView;
  private View llDoubleCenterPayDialogCloseView;

  @UiThread
  public DoubleCenterPayDialogView_ViewBinding(DoubleCenterPayDialogView target) {
    // Used when the view binds itself, as with ButterKnife.bind(this) inside the view.
    this(target, target);
  }

  @UiThread
  public DoubleCenterPayDialogView_ViewBinding(final DoubleCenterPayDialogView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing; castView then throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_double_center_pay_to_look, "field 'tvDoubleCenterPayToLook' and method 'onViewClicked'");
    target.tvDoubleCenterPayToLook = Utils.castView(view, R.id.tv_double_center_pay_to_look, "field 'tvDoubleCenterPayToLook'", TextView.class);
    tvDoubleCenterPayToLookView = view;
    // The debouncing listener drops repeat taps until the main thread has run again, so a double
    // tap opens the target action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above, for the close area, which is cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_double_center_pay_dialog_close, "field 'llDoubleCenterPayDialogClose' and method 'onViewClicked'");
    target.llDoubleCenterPayDialogClose = Utils.castView(view, R.id.ll_double_center_pay_dialog_close, "field 'llDoubleCenterPayDialogClose'", LinearLayout.class);
    llDoubleCenterPayDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCenterPayDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.tvDoubleCenterPayToLook = null;
    target.llDoubleCenterPayDialogClose = null;

    // With the listeners removed, a tap after unbind no longer reaches onViewClicked.
    tvDoubleCenterPayToLookView.setOnClickListener(null);
    tvDoubleCenterPayToLookView = null;
    llDoubleCenterPayDialogCloseView.setOnClickListener(null);
    llDoubleCenterPayDialogCloseView = null;
  }
}
