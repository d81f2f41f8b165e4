/*
 * Binds the three TextView fields that SubDoubleCenterProjectItemBottomView.setData writes to,
 * looking up each one by id in the source view, and sets them to null again on unbind. Calling
 * setData after unbind would therefore throw a NullPointerException.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubDoubleCenterProjectItemBottomView_ViewBinding implements Unbinder {
  private SubDoubleCenterProjectItemBottomView target;

  @UiThread
  public SubDoubleCenterProjectItemBottomView_ViewBinding(
      SubDoubleCenterProjectItemBottomView target) {
    this(target, target);
  }

  @UiThread
  public SubDoubleCenterProjectItemBottomView_ViewBinding(SubDoubleCenterProjectItemBottomView target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or the view is not a
    // TextView, and the message names the field.
    target.tvSubDoubleItemFrom = Utils.findRequiredViewAsType(source, R.id.tv_sub_double_item_from, "field 'tvSubDoubleItemFrom'", TextView.class);
    target.tvSubInfoItemCanal = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_item_canal, "field 'tvSubInfoItemCanal'", TextView.class);
    target.tvSubDoubleItemLook = Utils.findRequiredViewAsType(source, R.id.tv_sub_double_item_look, "field 'tvSubDoubleItemLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubDoubleCenterProjectItemBottomView target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubDoubleItemFrom = null;
    target.tvSubInfoItemCanal = null;
    target.tvSubDoubleItemLook = null;
  }
}
