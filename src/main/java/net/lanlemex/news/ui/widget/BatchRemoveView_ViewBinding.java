/*
 * Binds BatchRemoveView's frame container field from a source view and clears it on unbind; the
 * one-argument constructor uses the view itself as the source.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class BatchRemoveView_ViewBinding implements Unbinder {
  private BatchRemoveView target;

  @UiThread
  public BatchRemoveView_ViewBinding(BatchRemoveView target) {
    this(target, target);
  }

  @UiThread
  public BatchRemoveView_ViewBinding(BatchRemoveView target, View source) {
    this.target = target;

    target.flSubInfoMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_sub_info_main_container, "field 'flSubInfoMainContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchRemoveView target = this.target;
    // Throws on a second call because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSubInfoMainContainer = null;
  }
}
