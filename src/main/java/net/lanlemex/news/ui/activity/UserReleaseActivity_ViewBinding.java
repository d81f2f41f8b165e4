/*
 * Butter Knife view binding for UserReleaseActivity. The constructor looks up each required view
 * in the source view, casts it, and assigns it into the activity's fields. The two delete buttons
 * get debounced click listeners that forward to onViewClicked. unbind reverses all of this, and
 * calling it a second time throws.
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

public class UserReleaseActivity_ViewBinding implements Unbinder {
  private UserReleaseActivity target;

  private View tvDeleteAllView;

  private View tvDeleteNumView;

  @UiThread
  public UserReleaseActivity_ViewBinding(UserReleaseActivity target) {
    // The window's decor view is used as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReleaseActivity_ViewBinding(final UserReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or has the wrong type. The message names
    // the field it was meant for.
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onViewClicked'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    tvDeleteAllView = view;
    // DebouncingOnClickListener drops clicks that repeat too quickly, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_num, "field 'tvDeleteNum' and method 'onViewClicked'");
    target.tvDeleteNum = Utils.castView(view, R.id.tv_delete_num, "field 'tvDeleteNum'", TextView.class);
    tvDeleteNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rllDeleteNum = Utils.findRequiredViewAsType(source, R.id.rll_delete_num, "field 'rllDeleteNum'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_release, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.multToolbar = null;
    target.tvDeleteAll = null;
    target.tvDeleteNum = null;
    target.rllDeleteNum = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listeners are removed so the views no longer hold the activity through the forwarding
    // callbacks.
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
    tvDeleteNumView.setOnClickListener(null);
    tvDeleteNumView = null;
  }
}
