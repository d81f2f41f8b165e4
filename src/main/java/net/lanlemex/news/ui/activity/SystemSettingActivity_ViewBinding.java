/*
 * Binds SystemSettingActivity's views in ButterKnife style. The constructor looks up each view by
 * id and stores it in the activity's field. For seven rows it also keeps the view in a private
 * field and attaches a listener that forwards to onViewClicked. unbind reverses both halves: it
 * clears the activity's fields, then detaches the listeners through the kept views, so the views
 * no longer point back to the activity.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

/**
 * Binds the settings screen and routes the taps on its rows to
 * SystemSettingActivity.onViewClicked.
 */
public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private SystemSettingActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View rllNoWifiTrafficView;
  private View rlVersionView;
  private View rllClearCacheView;
  private View rllLoginOutView;
  private View versionNameView;
  private View rllNoWifiRemindView;
  private View userAgreementView;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    // Looks views up from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // RelativeLayout. The quoted description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rll_no_wifi_traffic, "field 'rllNoWifiTraffic' and method 'onViewClicked'");
    target.rllNoWifiTraffic = Utils.castView(view, R.id.rll_no_wifi_traffic, "field 'rllNoWifiTraffic'", RelativeLayout.class);
    rllNoWifiTrafficView = view;
    // Debounced, so a quick double tap runs onViewClicked once. All seven listeners call the same
    // method, so the activity tells the rows apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch and its container are bound without a listener; any handling for them is left to
    // the activity.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", CheckBox.class);
    target.llSwitchbtn = Utils.findRequiredViewAsType(source, R.id.ll_switchbtn, "field 'llSwitchbtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rll_clear_cache, "field 'rllClearCache' and method 'onViewClicked'");
    target.rllClearCache = Utils.castView(view, R.id.rll_clear_cache, "field 'rllClearCache'", RelativeLayout.class);
    rllClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar is bound only as a field, for the activity to configure.
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    view = Utils.findRequiredView(source, R.id.rll_login_out, "field 'rllLoginOut' and method 'onViewClicked'");
    target.rllLoginOut = Utils.castView(view, R.id.rll_login_out, "field 'rllLoginOut'", RelativeLayout.class);
    rllLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'tvCacheSize'", TextView.class);
    // version_name is a TextView, but it gets the same click route as the rows.
    view = Utils.findRequiredView(source, R.id.version_name, "field 'version_name' and method 'onViewClicked'");
    target.version_name = Utils.castView(view, R.id.version_name, "field 'version_name'", TextView.class);
    versionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text fields receive no listener; they are only set up for the activity to fill.
    target.tvSystemPlayRemindSince = Utils.findRequiredViewAsType(source, R.id.tv_system_play_remind_since, "field 'tvSystemPlayRemindSince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_no_wifi_remind, "field 'rllNoWifiRemind' and method 'onViewClicked'");
    target.rllNoWifiRemind = Utils.castView(view, R.id.rll_no_wifi_remind, "field 'rllNoWifiRemind'", RelativeLayout.class);
    rllNoWifiRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPushRemind = Utils.findRequiredViewAsType(source, R.id.tv_push_remind, "field 'tvPushRemind'", TextView.class);
    target.tvSystemTrafficRemind = Utils.findRequiredViewAsType(source, R.id.tv_system_traffic_remind, "field 'tvSystemTrafficRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onViewClicked'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    userAgreementView = view;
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
    SystemSettingActivity target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, so the activity no longer holds the views after
    // unbind.
    target.rllNoWifiTraffic = null;
    target.rlVersion = null;
    target.switchButton = null;
    target.llSwitchbtn = null;
    target.rllClearCache = null;
    target.multToolbar = null;
    target.rllLoginOut = null;
    target.tvCacheSize = null;
    target.version_name = null;
    target.tvSystemPlayRemindSince = null;
    target.rllNoWifiRemind = null;
    target.tvPushRemind = null;
    target.tvSystemTrafficRemind = null;
    target.userAgreement = null;

    // Removing each listener drops the view's reference to the activity that the anonymous
    // listener captured. The kept views are non-null here because a constructor that threw never
    // produced a binding to unbind.
    rllNoWifiTrafficView.setOnClickListener(null);
    rllNoWifiTrafficView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rllClearCacheView.setOnClickListener(null);
    rllClearCacheView = null;
    rllLoginOutView.setOnClickListener(null);
    rllLoginOutView = null;
    versionNameView.setOnClickListener(null);
    versionNameView = null;
    rllNoWifiRemindView.setOnClickListener(null);
    rllNoWifiRemindView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
