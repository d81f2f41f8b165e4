/*
 * Fills SearchView's fields from its own children by id and wires two of them to onViewClicked.
 * Views that only need a reference are looked up and cast in one call. Clickable ones are found,
 * cast and kept here as well, so their listeners can be removed. unbind clears all five fields and
 * both listeners, and it may run only once.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

/**
 * Binds the search bar's views and routes the taps on the type selector and the text to
 * SearchView.onViewClicked.
 */
public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  /**
   * Untyped copies of the two clickable views; the fields on the target are cleared before these
   * are used in unbind.
   */
  private View searchTvContentView;
  private View searchLlSelectTypeView;

  @UiThread
  public SearchView_ViewBinding(SearchView target) {
    // For the view binding itself: target and search root are the same object.
    this(target, target);
  }

  @UiThread
  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, throwing if search_tv_type
    // is missing or is not a TextView.
    target.searchTvType = Utils.findRequiredViewAsType(source, R.id.search_tv_type, "field 'searchTvType'", TextView.class);
    target.searchEtContent = Utils.findRequiredViewAsType(source, R.id.search_et_content, "field 'searchEtContent'", EditText.class);
    // Lookup and cast are split here because the untyped view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.search_tv_content, "field 'searchTvContent' and method 'onViewClicked'");
    target.searchTvContent = Utils.castView(view, R.id.search_tv_content, "field 'searchTvContent'", TextView.class);
    searchTvContentView = view;
    // Debounced: a tap arriving before the main thread has run again after the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLlRoot = Utils.findRequiredViewAsType(source, R.id.search_ll_root, "field 'searchLlRoot'", LinearLayout.class);
    // The type selector shares onViewClicked with the text, and the tapped view is passed so the
    // handler can tell which one fired.
    view = Utils.findRequiredView(source, R.id.search_ll_select_type, "field 'searchLlSelectType' and method 'onViewClicked'");
    target.searchLlSelectType = Utils.castView(view, R.id.search_ll_select_type, "field 'searchLlSelectType'", LinearLayout.class);
    searchLlSelectTypeView = view;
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
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on a second unbind throws.
    this.target = null;

    target.searchTvType = null;
    target.searchEtContent = null;
    target.searchTvContent = null;
    target.searchLlRoot = null;
    target.searchLlSelectType = null;

    // The listeners are removed after the fields are cleared, so taps after unbind do nothing.
    searchTvContentView.setOnClickListener(null);
    searchTvContentView = null;
    searchLlSelectTypeView.setOnClickListener(null);
    searchLlSelectTypeView = null;
  }
}
