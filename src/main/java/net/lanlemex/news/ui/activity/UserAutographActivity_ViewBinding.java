/*
 * Looks up the intro screen's views under the given root, stores them in the activity's fields and
 * keeps its own reference to each clickable view so that unbind can detach the listeners later.
 * Construct it only after the activity's content is set, because the required-view lookup throws
 * when an id is absent. unbind reverses the binding and may run only once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

/**
 * Binds the intro editor and routes the back and submit taps to
 * UserAutographActivity.onViewClicked.
 */
public class UserAutographActivity_ViewBinding implements Unbinder {
  private UserAutographActivity target;

  /**
   * The binding keeps its own references because unbind nulls the activity's fields before it
   * clears the listeners on these views.
   */
  private View topBackBtnView;
  private View submitView;

  @UiThread
  public UserAutographActivity_ViewBinding(UserAutographActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be reached
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAutographActivity_ViewBinding(final UserAutographActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onViewClicked'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageButton.class);
    topBackBtnView = view;
    // DebouncingOnClickListener ignores further taps on any bound view until the main thread runs
    // its queued reset, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons go to the same method, and only the view passed in tells one from the
        // other.
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAutograph = Utils.findRequiredViewAsType(source, R.id.user_autograph, "field 'userAutograph'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAutographActivity target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackBtn = null;
    target.topBar = null;
    target.submit = null;
    target.userAutograph = null;

    // The anonymous listeners capture the activity, so removing them keeps views that outlive it
    // from holding it.
    topBackBtnView.setOnClickListener(null);
    topBackBtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
