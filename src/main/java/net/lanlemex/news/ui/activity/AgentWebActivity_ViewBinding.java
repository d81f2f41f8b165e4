/*
 * Fills the activity's @BindView fields with the views found by id, and fails with an error naming
 * the field when a view is missing or has the wrong type. unbind clears those fields again, and
 * each instance binds one target only once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.BottomCommentView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

public class AgentWebActivity_ViewBinding implements Unbinder {
  private AgentWebActivity target;

  @UiThread
  public AgentWebActivity_ViewBinding(AgentWebActivity target) {
    // With no source view given, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentWebActivity_ViewBinding(AgentWebActivity target, View source) {
    this.target = target;

    target.flWebViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_view_container, "field 'flWebViewContainer'", FrameLayout.class);
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.multToolbarVideo = Utils.findRequiredViewAsType(source, R.id.mult_toolbar_video, "field 'multToolbarVideo'", MultToolBar.class);
    target.infoBottomComment = Utils.findRequiredViewAsType(source, R.id.info_bottom_comment, "field 'infoBottomComment'", BottomCommentView.class);
    target.llTopicRoot = Utils.findRequiredViewAsType(source, R.id.ll_topic_root, "field 'llTopicRoot'", LinearLayout.class);
    target.noNetDefaultView = Utils.findRequiredViewAsType(source, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentWebActivity target = this.target;
    // A second unbind fails because the first one nulls target; the fields are then set to null so
    // the activity no longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWebViewContainer = null;
    target.multToolbar = null;
    target.multToolbarVideo = null;
    target.infoBottomComment = null;
    target.llTopicRoot = null;
    target.noNetDefaultView = null;
  }
}
