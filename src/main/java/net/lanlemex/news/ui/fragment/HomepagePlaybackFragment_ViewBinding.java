/*
 * The constructor finds each view by id under source and writes it into the fragment's fields. It
 * fails at once if a view is missing or has the wrong type. unbind clears those fields and the
 * click listener, and it may run only once per binding.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

/**
 * Binds the replay list and routes the tap on the retry text to
 * HomepagePlaybackFragment.onViewClicked.
 */
public class HomepagePlaybackFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as spent; a second unbind throws.
   */
  private HomepagePlaybackFragment target;

  /**
   * Kept only so unbind can remove the listener, because the fragment has no field for this view.
   */
  private View waringTvView;

  @UiThread
  public HomepagePlaybackFragment_ViewBinding(final HomepagePlaybackFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_playback, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noNetDefaultView = Utils.findRequiredViewAsType(source, R.id.no_net_default_view, "field 'noNetDefaultView'", NoInternetDefaultView.class);
    // Throws if waring_tv is missing from the layout; the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.waring_tv, "method 'onViewClicked'");
    waringTvView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run again after the
    // first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepagePlaybackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noNetDefaultView = null;

    // After this a tap on the retry text no longer reaches the fragment.
    waringTvView.setOnClickListener(null);
    waringTvView = null;
  }
}
