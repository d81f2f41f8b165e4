/*
 * Connects a HomeActivity to its inflated views. The constructor finds each required view under
 * the source view and stores it in the activity's fields. For the five test buttons it also
 * installs a debouncing click listener that forwards to onViewClicked. It keeps each button's view
 * in a field of its own so that unbind can later remove those listeners. The calls must pair:
 * construct once on the UI thread after the layout is in place, then unbind once, because a second
 * unbind throws.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.ScrollableViewPager;

/**
 * Binds the home screen's tab bar, pager, toolbar and test buttons, and routes the test buttons'
 * taps to HomeActivity.onViewClicked.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeActivity target;

  /**
   * Button views kept only so that unbind can clear their click listeners after the activity's own
   * fields have been nulled.
   */
  private View btnTestLoginView;
  private View btnTestFindPasswordView;
  private View btnTestRegisterView;
  private View btnTestWlxLoginView;
  private View btnTestWlxFriendListView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change shows up here at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    // Looked up as a plain View first, so the same reference can be cast into the activity field
    // and also kept for listener registration and removal.
    view = Utils.findRequiredView(source, R.id.btn_test_login, "field 'btnTestLogin' and method 'onViewClicked'");
    target.btnTestLogin = Utils.castView(view, R.id.btn_test_login, "field 'btnTestLogin'", Button.class);
    btnTestLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread. All five buttons share onViewClicked, which has to tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_find_password, "field 'btnTestFindPassword' and method 'onViewClicked'");
    target.btnTestFindPassword = Utils.castView(view, R.id.btn_test_find_password, "field 'btnTestFindPassword'", Button.class);
    btnTestFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_register, "field 'btnTestRegister' and method 'onViewClicked'");
    target.btnTestRegister = Utils.castView(view, R.id.btn_test_register, "field 'btnTestRegister'", Button.class);
    btnTestRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_wlx_login, "field 'btnTestWlxLogin' and method 'onViewClicked'");
    target.btnTestWlxLogin = Utils.castView(view, R.id.btn_test_wlx_login, "field 'btnTestWlxLogin'", Button.class);
    btnTestWlxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_wlx_friend_list, "field 'btnTestWlxFriendList' and method 'onViewClicked'");
    target.btnTestWlxFriendList = Utils.castView(view, R.id.btn_test_wlx_friend_list, "field 'btnTestWlxFriendList'", Button.class);
    btnTestWlxFriendListView = view;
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
    HomeActivity target = this.target;
    // Throws rather than doing nothing when called again, since target is already null after the
    // first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else is reset, so any later call is caught by the guard above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.multToolbar = null;
    target.btnTestLogin = null;
    target.btnTestFindPassword = null;
    target.btnTestRegister = null;
    target.btnTestWlxLogin = null;
    target.btnTestWlxFriendList = null;

    // Removing the listeners means the views stop holding the anonymous listeners, which reference
    // the activity through target.
    btnTestLoginView.setOnClickListener(null);
    btnTestLoginView = null;
    btnTestFindPasswordView.setOnClickListener(null);
    btnTestFindPasswordView = null;
    btnTestRegisterView.setOnClickListener(null);
    btnTestRegisterView = null;
    btnTestWlxLoginView.setOnClickListener(null);
    btnTestWlxLoginView = null;
    btnTestWlxFriendListView.setOnClickListener(null);
    btnTestWlxFriendListView = null;
  }
}
