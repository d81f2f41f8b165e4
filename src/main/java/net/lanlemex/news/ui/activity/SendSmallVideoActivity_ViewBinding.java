/*
 * Connects SendSmallVideoActivity to its layout: each annotated field is looked up by id in a
 * source view and cast to its declared type, and the two clickable images forward clicks to
 * onViewClicked. unbind reverses this by nulling the fields, detaching the click listeners and
 * dropping the activity reference, so it may run only once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.Scalelayout;

public class SendSmallVideoActivity_ViewBinding implements Unbinder {
  private SendSmallVideoActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View ivUrReleaseVideoThumbView;

  private View ivUrSelectImageView;

  @UiThread
  public SendSmallVideoActivity_ViewBinding(SendSmallVideoActivity target) {
    // Uses the window's decor view as the root, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendSmallVideoActivity_ViewBinding(final SendSmallVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source or the view is not of the expected type; the
    // quoted text names the field in that error.
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    view = Utils.findRequiredView(source, R.id.iv_ur_release_video_thumb, "field 'ivUrReleaseVideoThumb' and method 'onViewClicked'");
    target.ivUrReleaseVideoThumb = Utils.castView(view, R.id.iv_ur_release_video_thumb, "field 'ivUrReleaseVideoThumb'", ImageView.class);
    ivUrReleaseVideoThumbView = view;
    // The debouncing listener ignores a click that follows another too closely, so the picker or
    // player is not opened twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ur_select_image, "field 'ivUrSelectImage' and method 'onViewClicked'");
    target.ivUrSelectImage = Utils.castView(view, R.id.iv_ur_select_image, "field 'ivUrSelectImage'", ImageView.class);
    ivUrSelectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUrReleaseTitle = Utils.findRequiredViewAsType(source, R.id.et_ur_release_title, "field 'etUrReleaseTitle'", EditText.class);
    target.llEditTextContainer = Utils.findRequiredViewAsType(source, R.id.ll_ur_et_container, "field 'llEditTextContainer'", LinearLayout.class);
    target.urScaleLayout = Utils.findRequiredViewAsType(source, R.id.ur_scale_layout, "field 'urScaleLayout'", Scalelayout.class);
    target.rlUrSmallVideo = Utils.findRequiredViewAsType(source, R.id.rl_ur_small_video, "field 'rlUrSmallVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSmallVideoActivity target = this.target;
    // A second call fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multToolbar = null;
    target.ivUrReleaseVideoThumb = null;
    target.ivUrSelectImage = null;
    target.etUrReleaseTitle = null;
    target.llEditTextContainer = null;
    target.urScaleLayout = null;
    target.rlUrSmallVideo = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    ivUrReleaseVideoThumbView.setOnClickListener(null);
    ivUrReleaseVideoThumbView = null;
    ivUrSelectImageView.setOnClickListener(null);
    ivUrSelectImageView = null;
  }
}
