/*
 * Binds three TextView fields of a SubDoubleCenterCapitalItemBottomView to views found by id in a
 * source view, and clears them again on unbind. The target's layout must already be inflated,
 * because each lookup is required and throws when its id is absent.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubDoubleCenterCapitalItemBottomView_ViewBinding implements Unbinder {
  private SubDoubleCenterCapitalItemBottomView target;

  @UiThread
  public SubDoubleCenterCapitalItemBottomView_ViewBinding(
      SubDoubleCenterCapitalItemBottomView target) {
    // Uses the target itself as the view tree to search, so its own inflated children are looked
    // up.
    this(target, target);
  }

  @UiThread
  public SubDoubleCenterCapitalItemBottomView_ViewBinding(SubDoubleCenterCapitalItemBottomView target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted field name is put in
    // that error message.
    target.tvSubDoubleItemLocal = Utils.findRequiredViewAsType(source, R.id.tv_sub_double_item_local, "field 'tvSubDoubleItemLocal'", TextView.class);
    target.tvSubDoubleItemIndustry = Utils.findRequiredViewAsType(source, R.id.tv_sub_double_item_industry, "field 'tvSubDoubleItemIndustry'", TextView.class);
    target.tvSubDoubleItemLook = Utils.findRequiredViewAsType(source, R.id.tv_sub_double_item_look, "field 'tvSubDoubleItemLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubDoubleCenterCapitalItemBottomView target = this.target;
    // A second unbind fails here, since the first one set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubDoubleItemLocal = null;
    target.tvSubDoubleItemIndustry = null;
    target.tvSubDoubleItemLook = null;
  }
}
