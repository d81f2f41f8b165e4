/*
 * Connects LiveEventFragment's four @BindView fields to views found under a source view, and later
 * clears them. The constructor looks each view up by id and casts it to the field's type. The
 * lookup fails with an exception naming the field if the view is missing or has another type.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

public class LiveEventFragment_ViewBinding implements Unbinder {
  private LiveEventFragment target;

  @UiThread
  public LiveEventFragment_ViewBinding(LiveEventFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.noNetDefaultView = Utils.findRequiredViewAsType(source, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
    target.rvSubLive = Utils.findRequiredViewAsType(source, R.id.rv_sub_live, "field 'rvSubLive'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_live, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.rootView = null;
    target.noNetDefaultView = null;
    target.rvSubLive = null;
    target.refreshLayout = null;
  }
}
