/*
 * Connects RechargeHistoryActivity to its layout. The constructor finds four required views by id
 * under the given root, which by default is the window's decor view. It assigns them to the
 * activity's fields and wires a debounced click on the offline placeholder to onViewClicked.
 * unbind reverses this by clearing those fields and the click listener, and it can only run once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

public class RechargeHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then rejects any second call with IllegalStateException.
   */
  private RechargeHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener added in the constructor.
   */
  private View noNetDefaultView;

  @UiThread
  public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target) {
    // With no explicit root, the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeHistoryActivity_ViewBinding(final RechargeHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without the placeholder fails at
    // bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.no_net_default_view, "field 'noNetDefaultView' and method 'onViewClicked'");
    target.noNetDefaultView = Utils.castView(view, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
    noNetDefaultView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap triggers one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetDefaultView = null;
    target.multToolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops its reference to the activity, so the view cannot call back into
    // a target that has been cleared.
    noNetDefaultView.setOnClickListener(null);
    noNetDefaultView = null;
  }
}
