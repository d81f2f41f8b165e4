/*
 * Looks up the live tab's indicator and pager by id under source and assigns them to LiveFragment.
 * A missing id or wrong view type throws during construction. unbind clears both fields and throws
 * if it is called again.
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

/**
 * Binds the live tab's indicator and pager.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception raised when magic_indicator_living is absent.
    target.magicIndicatorLiving = Utils.findRequiredViewAsType(source, R.id.magic_indicator_living, "field 'magicIndicatorLiving'", MagicIndicator.class);
    target.vpLiving = Utils.findRequiredViewAsType(source, R.id.vp_living, "field 'vpLiving'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null target marks this binding as used up.
    this.target = null;

    target.magicIndicatorLiving = null;
    target.vpLiving = null;
  }
}
