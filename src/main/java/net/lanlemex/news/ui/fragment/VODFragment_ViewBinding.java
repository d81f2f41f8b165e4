/*
 * Binds VODFragment's three view fields by looking up each required id in the source view and
 * casting it to the field's type; unbind clears them again.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

public class VODFragment_ViewBinding implements Unbinder {
  private VODFragment target;

  @UiThread
  public VODFragment_ViewBinding(VODFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.magicIndicatorInformation = Utils.findRequiredViewAsType(source, R.id.magic_indicator_vod, "field 'magicIndicatorInformation'", MagicIndicator.class);
    target.vpVOD = Utils.findRequiredViewAsType(source, R.id.vp_vod, "field 'vpVOD'", ViewPager.class);
    target.noInternetDefaultView = Utils.findRequiredViewAsType(source, R.id.no_net_default_view, "field 'noInternetDefaultView'", NoInternetDefaultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VODFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicatorInformation = null;
    target.vpVOD = null;
    target.noInternetDefaultView = null;
  }
}
