/*
 * Connects DoubleCenterFragment's view fields and its release-button click to the inflated layout,
 * and undoes that on unbind. The constructor looks each view up by id and assigns it to the
 * target, keeping the release view so its listener can be removed later. unbind may run once;
 * afterwards the target's view fields are null.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lanlemex.news.R;

public class DoubleCenterFragment_ViewBinding implements Unbinder {
  private DoubleCenterFragment target;

  private View tvDoubleCenterReleaseView;

  @UiThread
  public DoubleCenterFragment_ViewBinding(final DoubleCenterFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type, naming the
    // field in the message.
    target.magicIndicatorDoubleCenter = Utils.findRequiredViewAsType(source, R.id.magic_indicator_double_center, "field 'magicIndicatorDoubleCenter'", MagicIndicator.class);
    target.vpDoubleCenter = Utils.findRequiredViewAsType(source, R.id.vp_double_center, "field 'vpDoubleCenter'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_double_center_release, "field 'tvDoubleCenterRelease' and method 'onViewClicked'");
    target.tvDoubleCenterRelease = Utils.castView(view, R.id.tv_double_center_release, "field 'tvDoubleCenterRelease'", TextView.class);
    tvDoubleCenterReleaseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCenterFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicatorDoubleCenter = null;
    target.vpDoubleCenter = null;
    target.tvDoubleCenterRelease = null;

    tvDoubleCenterReleaseView.setOnClickListener(null);
    tvDoubleCenterReleaseView = null;
  }
}
