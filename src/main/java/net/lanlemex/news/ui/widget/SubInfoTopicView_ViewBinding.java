/*
 * Fills and clears SubInfoTopicView's three @BindView fields: the constructor looks up each id
 * under source and assigns it, and unbind sets them back to null. ButterKnife.bind(this) in the
 * view's constructor creates it with the view as both target and source.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubInfoTopicView_ViewBinding implements Unbinder {
  private SubInfoTopicView target;

  @UiThread
  public SubInfoTopicView_ViewBinding(SubInfoTopicView target) {
    // The view is its own source, so ids are looked up among its inflated children.
    this(target, target);
  }

  @UiThread
  public SubInfoTopicView_ViewBinding(SubInfoTopicView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, so the
    // layout must contain all three ids.
    target.tvSubInfoItemTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_item_topic_title, "field 'tvSubInfoItemTopicTitle'", TextView.class);
    target.tvSubInfoItemTopicSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_item_topic_sub_title, "field 'tvSubInfoItemTopicSubTitle'", TextView.class);
    target.flSubInfoMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_sub_info_main_container, "field 'flSubInfoMainContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubInfoTopicView target = this.target;
    // Works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubInfoItemTopicTitle = null;
    target.tvSubInfoItemTopicSubTitle = null;
    target.flSubInfoMainContainer = null;
  }
}
