/*
 * Connects a BottomCommentView to its child views. The constructor looks up each required view by
 * id in the source view and stores it in the target's fields. It wires four clickable views
 * (collection, comment, share, send) to the target's single onViewClicked handler, which receives
 * the clicked view so it can tell them apart. References to those four views are kept here so that
 * unbind can later remove their listeners, and unbind may run only once.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class BottomCommentView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private BottomCommentView target;

  /**
   * Kept only so unbind can detach the click listeners after the target's own fields have been
   * nulled.
   */
  private View ivBottomCollectionView;
  private View ivBottomCommentView;
  private View ivBottomShareView;
  private View llInfoBottomCommentSendView;

  @UiThread
  public BottomCommentView_ViewBinding(BottomCommentView target) {
    // Uses the target itself as the root to search, which fits a custom view that inflated its own
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public BottomCommentView_ViewBinding(final BottomCommentView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or if the view has another
    // type, so the layout must contain every one of these ids.
    target.etInfoComment = Utils.findRequiredViewAsType(source, R.id.et_info_comment, "field 'etInfoComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom_collection, "field 'ivBottomCollection' and method 'onViewClicked'");
    target.ivBottomCollection = Utils.castView(view, R.id.iv_bottom_collection, "field 'ivBottomCollection'", ImageView.class);
    ivBottomCollectionView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // the main thread runs its posted re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_comment, "field 'ivBottomComment' and method 'onViewClicked'");
    target.ivBottomComment = Utils.castView(view, R.id.iv_bottom_comment, "field 'ivBottomComment'", ImageView.class);
    ivBottomCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onViewClicked'");
    target.ivBottomShare = Utils.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'", ImageView.class);
    ivBottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCommentOptions = Utils.findRequiredViewAsType(source, R.id.rl_comment_options, "field 'rlCommentOptions'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_info_bottom_comment_send, "field 'llInfoBottomCommentSend' and method 'onViewClicked'");
    target.llInfoBottomCommentSend = Utils.castView(view, R.id.ll_info_bottom_comment_send, "field 'llInfoBottomCommentSend'", LinearLayout.class);
    llInfoBottomCommentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvReplyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomCommentView target = this.target;
    // A second unbind call fails here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfoComment = null;
    target.ivBottomCollection = null;
    target.ivBottomComment = null;
    target.ivBottomShare = null;
    target.rlCommentOptions = null;
    target.llInfoBottomCommentSend = null;
    target.tvReplyName = null;

    // Listeners are removed so the views stop holding the anonymous classes that reference the
    // target.
    ivBottomCollectionView.setOnClickListener(null);
    ivBottomCollectionView = null;
    ivBottomCommentView.setOnClickListener(null);
    ivBottomCommentView = null;
    ivBottomShareView.setOnClickListener(null);
    ivBottomShareView = null;
    llInfoBottomCommentSendView.setOnClickListener(null);
    llInfoBottomCommentSendView = null;
  }
}
