/*
 * Connects MultToolBar's three bound fields to the inflated layout and routes taps on the left and
 * right edge views to onViewClicked; unbind undoes both. The target and the two clickable views
 * are held in fields declared at the end of the class, so unbind can detach exactly the listeners
 * it set. unbind may run only once.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class MultToolBar_ViewBinding implements Unbinder {
    @UiThread
    public MultToolBar_ViewBinding(MultToolBar target) {
        // Searches the toolbar's own hierarchy, so the views inflated in MultToolBar's constructor
        // must already exist when this runs.
        this(target, target);
    }

    @UiThread
    public MultToolBar_ViewBinding(final MultToolBar target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sub_toolbar_left, "field 'subToolbarLeft' and method 'onViewClicked'");
        target.subToolbarLeft = Utils.castView(view, R.id.sub_toolbar_left, "field 'subToolbarLeft'", SubToolbarView.class);
        subToolbarLeftView = view;
        // Debounced so that a rapid double tap on an edge reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The middle text has no click handler, so only its field is set.
        target.tvToolbarMid = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_mid, "field 'tvToolbarMid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sub_toolbar_right, "field 'subToolbarRight' and method 'onViewClicked'");
        target.subToolbarRight = Utils.castView(view, R.id.sub_toolbar_right, "field 'subToolbarRight'", SubToolbarView.class);
        subToolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultToolBar target = this.target;
        // target is nulled just below, so this guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subToolbarLeft = null;
        target.tvToolbarMid = null;
        target.subToolbarRight = null;

        // Removing the listeners drops the reference to the toolbar that each edge view's listener
        // captured.
        subToolbarLeftView.setOnClickListener(null);
        subToolbarLeftView = null;
        subToolbarRightView.setOnClickListener(null);
        subToolbarRightView = null;
    }

    private MultToolBar target;

    private View subToolbarLeftView;
    private View subToolbarRightView;
}
