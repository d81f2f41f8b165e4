/*
 * Connects the text-with-image release activity to its title field, content input view and
 * toolbar, and later clears those links. The constructor fills the three fields and unbind()
 * empties them.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.DoubleReleaseInputDetailView;
import net.lanlemex.news.ui.widget.MultToolBar;

public class UReleaseTextWithImageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). A null value here marks the bindings as already
   * cleared.
   */
  private UReleaseTextWithImageActivity target;

  @UiThread
  public UReleaseTextWithImageActivity_ViewBinding(UReleaseTextWithImageActivity target) {
    // With no view given, it looks up views from the window's decor view. This means the activity
    // must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UReleaseTextWithImageActivity_ViewBinding(UReleaseTextWithImageActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name is used in that error.
    target.etUrTitle = Utils.findRequiredViewAsType(source, R.id.et_ur_title, "field 'etUrTitle'", EditText.class);
    target.ruInputContent = Utils.findRequiredViewAsType(source, R.id.ru_input_content, "field 'ruInputContent'", DoubleReleaseInputDetailView.class);
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UReleaseTextWithImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind() call hits the check above
    // and throws.
    this.target = null;

    target.etUrTitle = null;
    target.ruInputContent = null;
    target.multToolbar = null;
  }
}
