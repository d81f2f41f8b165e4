/*
 * Binds DoubleCenterReleaseItemView's caption TextView and EditText from the source view, and
 * clears both fields on unbind. No click listeners are involved, so there is nothing else to
 * release.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class DoubleCenterReleaseItemView_ViewBinding implements Unbinder {
  private DoubleCenterReleaseItemView target;

  @UiThread
  public DoubleCenterReleaseItemView_ViewBinding(DoubleCenterReleaseItemView target) {
    // Searches within the target itself, which holds its inflated layout.
    this(target, target);
  }

  @UiThread
  public DoubleCenterReleaseItemView_ViewBinding(DoubleCenterReleaseItemView target, View source) {
    this.target = target;

    // Throws if either id is missing from source or if its view has the wrong type.
    target.tvDoubleCenterReleaseItem = Utils.findRequiredViewAsType(source, R.id.tv_double_center_release_item, "field 'tvDoubleCenterReleaseItem'", TextView.class);
    target.etSubDoubleCenterReleaseItem = Utils.findRequiredViewAsType(source, R.id.et_sub_double_center_release_item, "field 'etSubDoubleCenterReleaseItem'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCenterReleaseItemView target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoubleCenterReleaseItem = null;
    target.etSubDoubleCenterReleaseItem = null;
  }
}
