/*
 * Binds DoubleCenterCallDialogView's four fields from the source view and routes clicks on the
 * cancel and call buttons to the target's onViewClicked, passing the clicked view so the handler
 * can switch on its id. The phone label and the divider are bound without listeners. The two
 * clickable views are remembered here so unbind, which may run only once, can strip their
 * listeners after nulling the target's fields.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class DoubleCenterCallDialogView_ViewBinding implements Unbinder {
  private DoubleCenterCallDialogView target;

  private View doubleCenterCallDialogCancelView;
  private View doubleCenterCallDialogCallView;

  @UiThread
  public DoubleCenterCallDialogView_ViewBinding(DoubleCenterCallDialogView target) {
    // The target serves as its own search root, matching a view that inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public DoubleCenterCallDialogView_ViewBinding(final DoubleCenterCallDialogView target, View source) {
    this.target = target;

    View view;
    target.doubleCenterCallDialogPhone = Utils.findRequiredViewAsType(source, R.id.double_center_call_dialog_phone, "field 'doubleCenterCallDialogPhone'", TextView.class);
    // The divider is kept as a plain View, so no type check is made for it.
    target.doubleCenterCallDialogDiv = Utils.findRequiredView(source, R.id.double_center_call_dialog_div, "field 'doubleCenterCallDialogDiv'");
    view = Utils.findRequiredView(source, R.id.double_center_call_dialog_cancel, "field 'doubleCenterCallDialogCancel' and method 'onViewClicked'");
    target.doubleCenterCallDialogCancel = Utils.castView(view, R.id.double_center_call_dialog_cancel, "field 'doubleCenterCallDialogCancel'", TextView.class);
    doubleCenterCallDialogCancelView = view;
    // Debounced, so a rapid second tap on either button is ignored until the main thread has
    // processed the first, and the listener is not notified twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.double_center_call_dialog_call, "field 'doubleCenterCallDialogCall' and method 'onViewClicked'");
    target.doubleCenterCallDialogCall = Utils.castView(view, R.id.double_center_call_dialog_call, "field 'doubleCenterCallDialogCall'", TextView.class);
    doubleCenterCallDialogCallView = view;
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
    DoubleCenterCallDialogView target = this.target;
    // Throws on a second unbind, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doubleCenterCallDialogPhone = null;
    target.doubleCenterCallDialogDiv = null;
    target.doubleCenterCallDialogCancel = null;
    target.doubleCenterCallDialogCall = null;

    doubleCenterCallDialogCancelView.setOnClickListener(null);
    doubleCenterCallDialogCancelView = null;
    doubleCenterCallDialogCallView.setOnClickListener(null);
    doubleCenterCallDialogCallView = null;
  }
}
