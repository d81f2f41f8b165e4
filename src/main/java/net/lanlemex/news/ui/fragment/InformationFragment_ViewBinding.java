/*
 * Finds the indicator and the pager under source by id and stores them in InformationFragment's
 * fields. findRequiredViewAsType throws if either id is absent or names a view of another type.
 * unbind nulls both fields and may run only once.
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
 * Binds the news tab's indicator and pager.
 */
public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    target.magicIndicatorInformation = Utils.findRequiredViewAsType(source, R.id.magic_indicator_information, "field 'magicIndicatorInformation'", MagicIndicator.class);
    target.vpInformation = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'vpInformation'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.magicIndicatorInformation = null;
    target.vpInformation = null;
  }
}
