/*
 * Wires the three release entries of UniversalReleaseHeader: a text entry, an image entry and a
 * video entry. Each is found by id under source, cast to LinearLayout, stored in the header's
 * field, kept here untyped, and given a debounced listener that calls onViewClicked with the
 * tapped entry. Because all three share one handler, it has to branch on the view passed in.
 * unbind clears the fields, removes the listeners and drops its own references, and it throws if
 * it is called twice.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

/**
 * Binds the three release entries and routes their taps to UniversalReleaseHeader.onViewClicked.
 */
public class UniversalReleaseHeader_ViewBinding implements Unbinder {
  private UniversalReleaseHeader target;

  /**
   * Untyped references kept only for removing the listeners in unbind.
   */
  private View llUniversalReleaseWordView;
  private View llUniversalReleaseImageView;
  private View llUniversalReleaseVideoView;

  @UiThread
  public UniversalReleaseHeader_ViewBinding(UniversalReleaseHeader target) {
    // For a header that binds itself: the header is also the root searched for the entries.
    this(target, target);
  }

  @UiThread
  public UniversalReleaseHeader_ViewBinding(final UniversalReleaseHeader target, View source) {
    this.target = target;

    View view;
    // Throws if ll_universal_release_word is absent; castView then throws if it is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_universal_release_word, "field 'llUniversalReleaseWord' and method 'onViewClicked'");
    target.llUniversalReleaseWord = Utils.castView(view, R.id.ll_universal_release_word, "field 'llUniversalReleaseWord'", LinearLayout.class);
    llUniversalReleaseWordView = view;
    // Debounced, so a double tap opens one release screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps for the image entry.
    view = Utils.findRequiredView(source, R.id.ll_universal_release_image, "field 'llUniversalReleaseImage' and method 'onViewClicked'");
    target.llUniversalReleaseImage = Utils.castView(view, R.id.ll_universal_release_image, "field 'llUniversalReleaseImage'", LinearLayout.class);
    llUniversalReleaseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps for the video entry; a failure here leaves the first two entries already wired.
    view = Utils.findRequiredView(source, R.id.ll_universal_release_video, "field 'llUniversalReleaseVideo' and method 'onViewClicked'");
    target.llUniversalReleaseVideo = Utils.castView(view, R.id.ll_universal_release_video, "field 'llUniversalReleaseVideo'", LinearLayout.class);
    llUniversalReleaseVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalReleaseHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later calls see a null target and throw.
    this.target = null;

    target.llUniversalReleaseWord = null;
    target.llUniversalReleaseImage = null;
    target.llUniversalReleaseVideo = null;

    // After this, taps on the entries no longer reach the header.
    llUniversalReleaseWordView.setOnClickListener(null);
    llUniversalReleaseWordView = null;
    llUniversalReleaseImageView.setOnClickListener(null);
    llUniversalReleaseImageView = null;
    llUniversalReleaseVideoView.setOnClickListener(null);
    llUniversalReleaseVideoView = null;
  }
}
