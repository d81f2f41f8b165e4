/*
 * Connects the fragment's three view fields and its click handler to views in the inflated layout,
 * and clears them in unbind. The constructor throws if a required view is missing or has the wrong
 * type. unbind works only once: a second call throws because target is already null.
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

public class PrivateMsgFragment_ViewBinding implements Unbinder {
  private PrivateMsgFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View noNetDefaultViewRef;

  @UiThread
  public PrivateMsgFragment_ViewBinding(final PrivateMsgFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.no_net_default_view, "field 'noNetDefaultView' and method 'onViewClicked'");
    target.noNetDefaultView = Utils.castView(view, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
    noNetDefaultViewRef = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, then calls
    // onViewClicked.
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
    PrivateMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetDefaultView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listener drops its reference to the fragment.
    noNetDefaultViewRef.setOnClickListener(null);
    noNetDefaultViewRef = null;
  }
}
