/*
 * Fills BlackListActivity's list, refresh layout, toolbar and no-network fields from a root view
 * and attaches a click listener to the no-network view. On unbind it clears the fields and removes
 * that listener.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

/**
 * Binds the blacklist screen and routes the tap on the no-network view (no_net_default_view) to
 * BlackListActivity.onViewClicked.
 */
public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  /**
   * Kept apart from the target's field so unbind can still reach the view and remove its listener
   * after that field is nulled.
   */
  private View noNetDefaultViewClickView;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the click listener below can call it.
   */
  @UiThread
  public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.noNetDefaultView = Utils.findRequiredViewAsType(source, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
    // The same view is looked up again as the click target; if the lookup fails, the message names
    // the method the tap would call.
    view = Utils.findRequiredView(source, R.id.no_net_default_view, "method 'onViewClicked'");
    noNetDefaultViewClickView = view;
    // The debouncing listener ignores further taps until the main thread re-enables it after this
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.multToolbar = null;
    target.noNetDefaultView = null;

    // Removing the listener stops the view from keeping the activity reachable through it.
    noNetDefaultViewClickView.setOnClickListener(null);
    noNetDefaultViewClickView = null;
  }
}
