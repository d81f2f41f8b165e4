/*
 * Fills the two @BindView fields of SubInformationFragment with the views found by id in the
 * source view, and sets them back to null on unbind.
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

public class SubInformationFragment_ViewBinding implements Unbinder {
  private SubInformationFragment target;

  @UiThread
  public SubInformationFragment_ViewBinding(SubInformationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.rvSubInformation = Utils.findRequiredViewAsType(source, R.id.rv_sub_information, "field 'rvSubInformation'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubInformationFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubInformation = null;
    target.refreshLayout = null;
  }
}
