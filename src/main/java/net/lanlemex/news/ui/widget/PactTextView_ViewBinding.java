/*
 * Runs when PactTextView binds itself. It finds the check icon and the text by id, stores them in
 * the view's fields and sends taps on either to the same onViewClicked, which receives the tapped
 * view. unbind reverses each step once: it clears the fields, detaches the listeners and drops its
 * own references.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

/**
 * Binds the agreement check icon and text and routes their taps to PactTextView.onViewClicked.
 */
public class PactTextView_ViewBinding implements Unbinder {
  private PactTextView target;

  /**
   * Untyped copies of the clickable views, kept so unbind can remove their listeners.
   */
  private View ivPactCheckView;
  private View tvPackView;

  @UiThread
  public PactTextView_ViewBinding(PactTextView target) {
    // The view is both the target and the root searched for its children.
    this(target, target);
  }

  @UiThread
  public PactTextView_ViewBinding(final PactTextView target, View source) {
    this.target = target;

    View view;
    // Throws if iv_pact_check is absent; castView then throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_pact_check, "field 'ivPactCheck' and method 'onViewClicked'");
    target.ivPactCheck = Utils.castView(view, R.id.iv_pact_check, "field 'ivPactCheck'", ImageView.class);
    ivPactCheckView = view;
    // Debounced: further taps are ignored until the main thread has run again, so the check state
    // is not toggled twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pack, "field 'tvPack' and method 'onViewClicked'");
    target.tvPack = Utils.castView(view, R.id.tv_pack, "field 'tvPack'", TextView.class);
    tvPackView = view;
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
    PactTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.ivPactCheck = null;
    target.tvPack = null;

    ivPactCheckView.setOnClickListener(null);
    ivPactCheckView = null;
    tvPackView.setOnClickListener(null);
    tvPackView = null;
  }
}
