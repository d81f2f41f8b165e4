/*
 * Binds six views from the activity's layout into fields of an InfoArticleWithoutSonicActivity and
 * clears them again. The one-argument constructor searches the window's decor view, the
 * two-argument one any given root; each lookup fails if its ID is absent or the view has another
 * type. unbind drops the held target before nulling each field, so a second call throws.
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

public class InfoArticleWithoutSonicActivity_ViewBinding implements Unbinder {
  private InfoArticleWithoutSonicActivity target;

  @UiThread
  public InfoArticleWithoutSonicActivity_ViewBinding(InfoArticleWithoutSonicActivity target) {
    // The decor view is the root of the whole window, so this constructor finds the views only
    // after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoArticleWithoutSonicActivity_ViewBinding(InfoArticleWithoutSonicActivity target,
      View source) {
    this.target = target;

    // The quoted field names appear only in the error text raised when a view is missing or of the
    // wrong type.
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
    InfoArticleWithoutSonicActivity target = this.target;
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
