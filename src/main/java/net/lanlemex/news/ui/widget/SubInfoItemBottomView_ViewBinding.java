/*
 * Binds the two marker ImageViews and the three TextViews of a SubInfoItemBottomView by id, and
 * sets them to null on unbind. It must be constructed after the target's layout is inflated, since
 * each required lookup throws on a missing id. After unbind, calling setData on the target would
 * throw a NullPointerException.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubInfoItemBottomView_ViewBinding implements Unbinder {
  private SubInfoItemBottomView target;

  @UiThread
  public SubInfoItemBottomView_ViewBinding(SubInfoItemBottomView target) {
    // The target serves as the view tree to search.
    this(target, target);
  }

  @UiThread
  public SubInfoItemBottomView_ViewBinding(SubInfoItemBottomView target, View source) {
    this.target = target;

    // Each lookup also casts the view, so a view of the wrong class fails here with the quoted
    // field name in the message.
    target.ivSubInfoItemTop = Utils.findRequiredViewAsType(source, R.id.iv_sub_info_item_top, "field 'ivSubInfoItemTop'", ImageView.class);
    target.ivSubInfoItemHot = Utils.findRequiredViewAsType(source, R.id.iv_sub_info_item_hot, "field 'ivSubInfoItemHot'", ImageView.class);
    target.tvSubInfoItemCopyFrom = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_item_copy_from, "field 'tvSubInfoItemCopyFrom'", TextView.class);
    target.tvSubInfoItemComment = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_item_comment, "field 'tvSubInfoItemComment'", TextView.class);
    target.tvSubInfoItemTime = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_item_time, "field 'tvSubInfoItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubInfoItemBottomView target = this.target;
    // A second unbind throws, because the first one set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubInfoItemTop = null;
    target.ivSubInfoItemHot = null;
    target.tvSubInfoItemCopyFrom = null;
    target.tvSubInfoItemComment = null;
    target.tvSubInfoItemTime = null;
  }
}
