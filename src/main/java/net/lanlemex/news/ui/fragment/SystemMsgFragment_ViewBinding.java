/*
 * Connects SystemMsgFragment to its inflated views. The constructor looks up each required view by
 * ID, checks its type and stores it in the fragment's fields, and it routes debounced clicks on
 * the no-network view to onViewClicked. unbind reverses this by clearing those fields and the
 * click listener. unbind may be called only once per binding.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  /**
   * Kept separately because unbind nulls the fragment's field before removing this view's click
   * listener.
   */
  private View noNetDefaultViewRef;

  @UiThread
  public SystemMsgFragment_ViewBinding(final SystemMsgFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.no_net_default_view, "field 'noNetDefaultView' and method 'onViewClicked'");
    target.noNetDefaultView = Utils.castView(view, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
    noNetDefaultViewRef = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgFragment target = this.target;
    // target being null means unbind already ran, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetDefaultView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    noNetDefaultViewRef.setOnClickListener(null);
    noNetDefaultViewRef = null;
  }
}
