/*
 * Wires the three sign-in icons of ThreeWayLoginView. Each icon is looked up by id under source,
 * cast to ImageView, stored in the view's field, kept here untyped, and given a debounced
 * listener. All three listeners call one onViewClicked with the tapped icon, so the handler picks
 * the sign-in route from the view it is given. unbind undoes all of this and may run once.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

/**
 * Binds the three sign-in icons and routes their taps to ThreeWayLoginView.onViewClicked.
 */
public class ThreeWayLoginView_ViewBinding implements Unbinder {
  private ThreeWayLoginView target;

  /**
   * Untyped references held only so unbind can remove the listeners.
   */
  private View ivThreeLoginWeChatView;
  private View ivThreeLoginQqView;
  private View ivThreeSinaView;

  @UiThread
  public ThreeWayLoginView_ViewBinding(ThreeWayLoginView target) {
    // Used when the view binds itself; the view is both the target and the root searched.
    this(target, target);
  }

  @UiThread
  public ThreeWayLoginView_ViewBinding(final ThreeWayLoginView target, View source) {
    this.target = target;

    View view;
    // Throws with this description if iv_three_login_we_chat is not in the layout.
    view = Utils.findRequiredView(source, R.id.iv_three_login_we_chat, "field 'ivThreeLoginWeChat' and method 'onViewClicked'");
    target.ivThreeLoginWeChat = Utils.castView(view, R.id.iv_three_login_we_chat, "field 'ivThreeLoginWeChat'", ImageView.class);
    ivThreeLoginWeChatView = view;
    // Debounced, so a quick double tap starts one sign-in, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps for the second icon; a missing id or a wrong type throws here, after the first
    // icon is already wired.
    view = Utils.findRequiredView(source, R.id.iv_three_login_qq, "field 'ivThreeLoginQq' and method 'onViewClicked'");
    target.ivThreeLoginQq = Utils.castView(view, R.id.iv_three_login_qq, "field 'ivThreeLoginQq'", ImageView.class);
    ivThreeLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Third icon, same steps.
    view = Utils.findRequiredView(source, R.id.iv_three_sina, "field 'ivThreeSina' and method 'onViewClicked'");
    target.ivThreeSina = Utils.castView(view, R.id.iv_three_sina, "field 'ivThreeSina'", ImageView.class);
    ivThreeSinaView = view;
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
    ThreeWayLoginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call to unbind throws once this is null.
    this.target = null;

    target.ivThreeLoginWeChat = null;
    target.ivThreeLoginQq = null;
    target.ivThreeSina = null;

    // Detaching the listeners stops taps after unbind from reaching the view's handler.
    ivThreeLoginWeChatView.setOnClickListener(null);
    ivThreeLoginWeChatView = null;
    ivThreeLoginQqView.setOnClickListener(null);
    ivThreeLoginQqView = null;
    ivThreeSinaView.setOnClickListener(null);
    ivThreeSinaView = null;
  }
}
