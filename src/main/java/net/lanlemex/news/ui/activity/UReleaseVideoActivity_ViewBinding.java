/*
 * Connects the video release activity's toolbar field to the view with id mult_toolbar and clears
 * it on unbind. The one-argument constructor searches the window's decor view.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

public class UReleaseVideoActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind(), which uses it to detect a repeated call.
   */
  private UReleaseVideoActivity target;

  @UiThread
  public UReleaseVideoActivity_ViewBinding(UReleaseVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UReleaseVideoActivity_ViewBinding(UReleaseVideoActivity target, View source) {
    this.target = target;

    // Throws if no MultToolBar exists under that id in the source view.
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UReleaseVideoActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multToolbar = null;
  }
}
