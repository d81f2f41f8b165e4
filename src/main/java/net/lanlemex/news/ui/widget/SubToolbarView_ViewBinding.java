/*
 * Assigns SubToolbarView's three bound views from their ids under source and clears them in
 * unbind; the view's constructor starts it through ButterKnife.bind(this).
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SubToolbarView_ViewBinding implements Unbinder {
  private SubToolbarView target;

  @UiThread
  public SubToolbarView_ViewBinding(SubToolbarView target) {
    this(target, target);
  }

  @UiThread
  public SubToolbarView_ViewBinding(SubToolbarView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has a different view class, so view_sub_toolbar
    // must hold ll_sub_toolbar, iv_sub_toolbar and tv_sub_toolbar.
    target.llSubToolbar = Utils.findRequiredViewAsType(source, R.id.ll_sub_toolbar, "field 'llSubToolbar'", LinearLayout.class);
    target.ivSubToolbar = Utils.findRequiredViewAsType(source, R.id.iv_sub_toolbar, "field 'ivSubToolbar'", ImageView.class);
    target.tvSubToolbar = Utils.findRequiredViewAsType(source, R.id.tv_sub_toolbar, "field 'tvSubToolbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubToolbarView target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSubToolbar = null;
    target.ivSubToolbar = null;
    target.tvSubToolbar = null;
  }
}
