/*
 * Connects three views of the fragment's layout to its fields by resource id, and sets them back
 * to null on unbind. A second unbind throws IllegalStateException.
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

public class SubVODFragment_ViewBinding implements Unbinder {
  private SubVODFragment target;

  @UiThread
  public SubVODFragment_ViewBinding(SubVODFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and it
    // uses the quoted field name in its error message.
    target.rvSubInformation = Utils.findRequiredViewAsType(source, R.id.rv_sub_information, "field 'rvSubInformation'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llSubInfoRoot = Utils.findRequiredViewAsType(source, R.id.ll_sub_info_root, "field 'llSubInfoRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubVODFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call is detected by the null check above.
    this.target = null;

    target.rvSubInformation = null;
    target.refreshLayout = null;
    target.llSubInfoRoot = null;
  }
}
