/*
 * Connects LiveHostFragment's three view fields to views found by ID under the given root view,
 * and clears them again on unbind. The constructor uses findRequiredViewAsType, which fails at
 * bind time if a view is missing or of the wrong type.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

public class LiveHostFragment_ViewBinding implements Unbinder {
  private LiveHostFragment target;

  @UiThread public LiveHostFragment_ViewBinding(LiveHostFragment target, View source) {
    this.target = target;

    target.noNetDefaultView =
        Utils.findRequiredViewAsType(source, R.id.no_net_default_view, "field 'noNetDefaultView'",
            NoInternetDefaultView.class);
    target.rvSubLive = Utils.findRequiredViewAsType(source, R.id.rv_sub_live, "field 'rvSubLive'", RecyclerView.class);
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refresh_layout_live, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override @CallSuper public void unbind() {
    LiveHostFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetDefaultView = null;
    target.rvSubLive = null;
    target.refreshLayout = null;
  }
}
