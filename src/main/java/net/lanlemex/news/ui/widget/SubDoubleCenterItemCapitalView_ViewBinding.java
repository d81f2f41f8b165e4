/*
 * Looks up the single TextView of a SubDoubleCenterItemCapitalView by id and stores it in the
 * target's field, then sets that field to null on unbind.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubDoubleCenterItemCapitalView_ViewBinding implements Unbinder {
  private SubDoubleCenterItemCapitalView target;

  @UiThread
  public SubDoubleCenterItemCapitalView_ViewBinding(SubDoubleCenterItemCapitalView target) {
    // Searches the target's own child views.
    this(target, target);
  }

  @UiThread
  public SubDoubleCenterItemCapitalView_ViewBinding(SubDoubleCenterItemCapitalView target,
      View source) {
    this.target = target;

    target.tvSubDoubleItemCapital = Utils.findRequiredViewAsType(source, R.id.tv_sub_double_item_capital, "field 'tvSubDoubleItemCapital'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubDoubleCenterItemCapitalView target = this.target;
    // Throws on a second unbind, because the first one cleared the stored target before releasing
    // the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubDoubleItemCapital = null;
  }
}
