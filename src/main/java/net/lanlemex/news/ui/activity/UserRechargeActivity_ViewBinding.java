/*
 * Fills five fields of the recharge activity from the given root view, throwing if an id is
 * missing or has the wrong type. It sends taps on both payment options to one shared handler. The
 * binding keeps its own references to the two clickable views so unbind can clear their listeners
 * after the activity's fields are nulled. Each instance binds once, and unbind may be called only
 * once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

/**
 * Binds the recharge screen and routes the taps on the two payment tabs to
 * UserRechargeActivity.onViewClicked.
 */
public class UserRechargeActivity_ViewBinding implements Unbinder {
  private UserRechargeActivity target;

  /**
   * The binding's own handles on the clickable views; unbind needs them after the activity's
   * fields are cleared.
   */
  private View aliPayView;
  private View weixinPayView;

  @UiThread
  public UserRechargeActivity_ViewBinding(UserRechargeActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be reached
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRechargeActivity_ViewBinding(final UserRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    // findRequiredView followed by castView lets the same view be stored in a field and given a
    // listener; the description string goes into the exception message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onViewClicked'");
    target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", TextView.class);
    aliPayView = view;
    // Debounced: further taps on any bound view are ignored until the main thread runs the queued
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_pay, "field 'weixinPay' and method 'onViewClicked'");
    target.weixinPay = Utils.castView(view, R.id.weixin_pay, "field 'weixinPay'", TextView.class);
    weixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRechargeActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multToolbar = null;
    target.recyclerView = null;
    target.tvCoin = null;
    target.aliPay = null;
    target.weixinPay = null;

    // The listeners capture the activity, so they are removed before the references are dropped.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
  }
}
