/*
 * Fills the fragment's list and refresh-layout fields from the given view by resource id, checking
 * each view's type, and nulls both fields again on unbind.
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

public class DoubleCenterSubFragment_ViewBinding implements Unbinder {
  private DoubleCenterSubFragment target;

  @UiThread
  public DoubleCenterSubFragment_ViewBinding(DoubleCenterSubFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the requested type, and the quoted
    // field name identifies the field in the error otherwise raised.
    target.rvSubDoubleCenter = Utils.findRequiredViewAsType(source, R.id.rv_sub_double_center, "field 'rvSubDoubleCenter'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_double_center, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCenterSubFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubDoubleCenter = null;
    target.refreshLayout = null;
  }
}
