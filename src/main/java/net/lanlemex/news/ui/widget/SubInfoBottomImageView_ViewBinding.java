/*
 * Binds the container LinearLayout and the three ImageView slots of a SubInfoBottomImageView by
 * id, and sets all four to null on unbind. The target's layout must be inflated before
 * construction, because every lookup is required and throws when its id is absent.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubInfoBottomImageView_ViewBinding implements Unbinder {
  private SubInfoBottomImageView target;

  @UiThread
  public SubInfoBottomImageView_ViewBinding(SubInfoBottomImageView target) {
    // Passes the target as the source, so the search runs over its own inflated children.
    this(target, target);
  }

  @UiThread
  public SubInfoBottomImageView_ViewBinding(SubInfoBottomImageView target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so if the layout changes a view from LinearLayout
    // or ImageView to another class, it fails here with the field name in the message.
    target.llSubInfoBottomImageContainer = Utils.findRequiredViewAsType(source, R.id.ll_sub_info_bottom_image_container, "field 'llSubInfoBottomImageContainer'", LinearLayout.class);
    target.ivSubInfoBottom1 = Utils.findRequiredViewAsType(source, R.id.iv_sub_info_bottom_1, "field 'ivSubInfoBottom1'", ImageView.class);
    target.ivSubInfoBottom2 = Utils.findRequiredViewAsType(source, R.id.iv_sub_info_bottom_2, "field 'ivSubInfoBottom2'", ImageView.class);
    target.ivSubInfoBottom3 = Utils.findRequiredViewAsType(source, R.id.iv_sub_info_bottom_3, "field 'ivSubInfoBottom3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubInfoBottomImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSubInfoBottomImageContainer = null;
    target.ivSubInfoBottom1 = null;
    target.ivSubInfoBottom2 = null;
    target.ivSubInfoBottom3 = null;
  }
}
