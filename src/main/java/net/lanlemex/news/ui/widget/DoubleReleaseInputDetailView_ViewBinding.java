/*
 * Binds DoubleReleaseInputDetailView's EditText, add-image button and thumbnail container from the
 * source view, and routes taps on the add button to the target's no-argument onViewClicked. Only
 * that button gets a listener, so it is the one view remembered here for unbind. unbind nulls the
 * three fields, detaches the listener, and may run only once.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class DoubleReleaseInputDetailView_ViewBinding implements Unbinder {
  private DoubleReleaseInputDetailView target;

  private View ivSubDoubleCenterAddImageView;

  @UiThread
  public DoubleReleaseInputDetailView_ViewBinding(DoubleReleaseInputDetailView target) {
    // Searches within the target itself, which holds its inflated layout.
    this(target, target);
  }

  @UiThread
  public DoubleReleaseInputDetailView_ViewBinding(final DoubleReleaseInputDetailView target, View source) {
    this.target = target;

    View view;
    target.etSubDoubleCenterReleaseInput = Utils.findRequiredViewAsType(source, R.id.et_sub_double_center_release_input, "field 'etSubDoubleCenterReleaseInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sub_double_center_add_image, "field 'ivSubDoubleCenterAddImage' and method 'onViewClicked'");
    target.ivSubDoubleCenterAddImage = Utils.castView(view, R.id.iv_sub_double_center_add_image, "field 'ivSubDoubleCenterAddImage'", ImageView.class);
    ivSubDoubleCenterAddImageView = view;
    // Debounced, so taps that arrive before the main thread has handled the previous one are
    // ignored and the add-image callback fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llAddImageContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_image_container, "field 'llAddImageContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleReleaseInputDetailView target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSubDoubleCenterReleaseInput = null;
    target.ivSubDoubleCenterAddImage = null;
    target.llAddImageContainer = null;

    ivSubDoubleCenterAddImageView.setOnClickListener(null);
    ivSubDoubleCenterAddImageView = null;
  }
}
