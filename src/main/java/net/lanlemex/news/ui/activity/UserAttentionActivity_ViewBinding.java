/*
 * Connects the activity's three view fields to their views by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one looks up
 * each id in the given source and assigns the typed view to the matching target field. unbind then
 * sets those fields to null.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

public class UserAttentionActivity_ViewBinding implements Unbinder {
  private UserAttentionActivity target;

  @UiThread
  public UserAttentionActivity_ViewBinding(UserAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAttentionActivity_ViewBinding(UserAttentionActivity target, View source) {
    this.target = target;

    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAttentionActivity target = this.target;
    // The target is nulled before the fields are, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multToolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
