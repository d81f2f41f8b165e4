/*
 * Connects a UserCollectActivity to its layout. It assigns the activity's five view fields from a
 * root view and routes clicks on the delete-count label to onViewClicked. unbind clears those
 * fields and the click listener so the views stop referring to the activity.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

public class UserCollectActivity_ViewBinding implements Unbinder {
  private UserCollectActivity target;

  private View tvDeleteNumView;

  @UiThread
  public UserCollectActivity_ViewBinding(UserCollectActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCollectActivity_ViewBinding(final UserCollectActivity target, View source) {
    this.target = target;

    View view;
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.rvSubInformation = Utils.findRequiredViewAsType(source, R.id.rv_sub_information, "field 'rvSubInformation'", RecyclerView.class);
    // The description string only appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_delete_num, "field 'tvDeleteNum' and method 'onViewClicked'");
    target.tvDeleteNum = Utils.castView(view, R.id.tv_delete_num, "field 'tvDeleteNum'", TextView.class);
    // Keeps the label so unbind can detach its listener after the activity's field has been
    // cleared.
    tvDeleteNumView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two cancel
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rllDeleteNum = Utils.findRequiredViewAsType(source, R.id.rll_delete_num, "field 'rllDeleteNum'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_live, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multToolbar = null;
    target.rvSubInformation = null;
    target.tvDeleteNum = null;
    target.rllDeleteNum = null;
    target.refreshLayout = null;

    // Removing the listener lets the view stop holding a reference to the activity through the
    // anonymous class.
    tvDeleteNumView.setOnClickListener(null);
    tvDeleteNumView = null;
  }
}
