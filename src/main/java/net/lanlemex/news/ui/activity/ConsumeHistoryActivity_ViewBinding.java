/*
 * Connects ConsumeHistoryActivity's annotated fields and click handler to views in its layout, and
 * releases them again. The constructor finds each required view by id under the source view, which
 * is the window's decor view by default, and assigns it to the activity field. It also sets a
 * debouncing click listener on the no-network view that calls onViewClicked. unbind may run only
 * once.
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

public class ConsumeHistoryActivity_ViewBinding implements Unbinder {
  private ConsumeHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View noNetDefaultViewClickView;

  @UiThread
  public ConsumeHistoryActivity_ViewBinding(ConsumeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeHistoryActivity_ViewBinding(final ConsumeHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout. The description names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.no_net_default_view, "field 'noNetDefaultView' and method 'onViewClicked'");
    target.noNetDefaultView = Utils.castView(view, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
    noNetDefaultViewClickView = view;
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
    ConsumeHistoryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetDefaultView = null;
    target.multToolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listener means the view no longer reaches the activity through it.
    noNetDefaultViewClickView.setOnClickListener(null);
    noNetDefaultViewClickView = null;
  }
}
