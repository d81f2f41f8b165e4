/*
 * ButterKnife binding for SignInActivity. The constructor looks up each bound id under the given
 * root view, casts it, and assigns it to the activity's fields. It also wires the sign-in text
 * view so a click calls onViewClicked. unbind clears those fields and the click listener, and
 * calling it a second time throws.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SignInWeekView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View tvSignInClickView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // With no root given, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.glSignInContainer = Utils.findRequiredViewAsType(source, R.id.gl_sign_in_container, "field 'glSignInContainer'", GridLayout.class);
    target.tvSignInDayCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_count, "field 'tvSignInDayCount'", TextView.class);
    target.tvSignInBirdCoin = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_bird_coin, "field 'tvSignInBirdCoin'", TextView.class);
    target.tvSignInDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_date, "field 'tvSignInDate'", TextView.class);
    target.llSignInMain = Utils.findRequiredViewAsType(source, R.id.ll_sign_in_main, "field 'llSignInMain'", LinearLayout.class);
    target.tvSignInBirdCoinHint = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_bird_coin_hint, "field 'tvSignInBirdCoinHint'", TextView.class);
    // The view is fetched uncast first so that the same instance can be kept for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_sign_in_click, "field 'tvSignInClick' and method 'onViewClicked'");
    target.tvSignInClick = Utils.castView(view, R.id.tv_sign_in_click, "field 'tvSignInClick'", TextView.class);
    tvSignInClickView = view;
    // The debouncing listener ignores clicks that follow too quickly after one already handled, so
    // a double tap does not send two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.signInWeekView = Utils.findRequiredViewAsType(source, R.id.sign_in_week_view, "field 'signInWeekView'", SignInWeekView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multToolbar = null;
    target.glSignInContainer = null;
    target.tvSignInDayCount = null;
    target.tvSignInBirdCoin = null;
    target.tvSignInDate = null;
    target.llSignInMain = null;
    target.tvSignInBirdCoinHint = null;
    target.tvSignInClick = null;
    target.signInWeekView = null;

    // Detaches the listener so the view no longer holds a path to the activity.
    tvSignInClickView.setOnClickListener(null);
    tvSignInClickView = null;
  }
}
