/*
 * ButterKnife binding for ImageWithDeleteView: the constructor looks up the two required image
 * views inside source and writes them into the widget's fields, and unbind clears them again.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class ImageWithDeleteView_ViewBinding implements Unbinder {
  private ImageWithDeleteView target;

  @UiThread
  public ImageWithDeleteView_ViewBinding(ImageWithDeleteView target) {
    // The widget is its own view root, so lookups search its inflated children.
    this(target, target);
  }

  @UiThread
  public ImageWithDeleteView_ViewBinding(ImageWithDeleteView target, View source) {
    this.target = target;

    target.ivBgMain = Utils.findRequiredViewAsType(source, R.id.iv_bg_main, "field 'ivBgMain'", ImageView.class);
    target.ivRightTopDel = Utils.findRequiredViewAsType(source, R.id.iv_right_top_del, "field 'ivRightTopDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageWithDeleteView target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgMain = null;
    target.ivRightTopDel = null;
  }
}
