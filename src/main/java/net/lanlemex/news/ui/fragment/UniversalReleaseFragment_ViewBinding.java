/*
 * Binds the three annotated view fields of UniversalReleaseFragment to views found by id in the
 * inflated layout, and clears them again on unbind.
 */
package net.lanlemex.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.UniversalReleaseHeader;

public class UniversalReleaseFragment_ViewBinding implements Unbinder {
  private UniversalReleaseFragment target;

  @UiThread
  public UniversalReleaseFragment_ViewBinding(UniversalReleaseFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type;
    // the quoted text names the field in that message.
    target.rvUniversalRelease = Utils.findRequiredViewAsType(source, R.id.rv_universal_release, "field 'rvUniversalRelease'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.universal_release_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.universalReleaseHeader = Utils.findRequiredViewAsType(source, R.id.universal_release_header, "field 'universalReleaseHeader'", UniversalReleaseHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalReleaseFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views; noInternetDefaultView is
    // not bound here and is left alone.
    target.rvUniversalRelease = null;
    target.refreshLayout = null;
    target.universalReleaseHeader = null;
  }
}
