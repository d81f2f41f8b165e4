/*
 * Binds the container FrameLayout of a SubDoubleCenterItemBottomView by id and clears the
 * reference on unbind. The target's layout must already be inflated, or the required lookup
 * throws.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubDoubleCenterItemBottomView_ViewBinding implements Unbinder {
  private SubDoubleCenterItemBottomView target;

  @UiThread
  public SubDoubleCenterItemBottomView_ViewBinding(SubDoubleCenterItemBottomView target) {
    this(target, target);
  }

  @UiThread
  public SubDoubleCenterItemBottomView_ViewBinding(SubDoubleCenterItemBottomView target,
      View source) {
    this.target = target;

    // Throws, with this field name in the message, when the id is missing or the view is not a
    // FrameLayout.
    target.flSubDcItemBottom = Utils.findRequiredViewAsType(source, R.id.fl_sub_dc_item_bottom, "field 'flSubDcItemBottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubDoubleCenterItemBottomView target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSubDcItemBottom = null;
  }
}
