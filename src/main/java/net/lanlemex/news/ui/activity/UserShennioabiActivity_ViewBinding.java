/*
 * Binds the views of UserShennioabiActivity's layout to the activity's fields and routes clicks
 * from three of them to its onViewClicked. The constructor looks up each view under a root view,
 * casts it into the target's field and attaches a DebouncingOnClickListener to the recharge button
 * and both history rows. The binding keeps the target and the three clickable views so that unbind
 * can later clear the fields and detach the listeners. unbind may run only once; a second call
 * throws.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

/**
 * Holds the bound activity and the three clickable views until unbind, which needs them to detach
 * their listeners.
 */
public class UserShennioabiActivity_ViewBinding implements Unbinder {
    private UserShennioabiActivity target;
    private View viewRechargeBtn;
    private View viewRechargeHistory;
    private View viewConsumeHistory;

    /**
     * Convenience form: uses the window's decor view as the root, so every id below is searched
     * across the whole activity window.
     */
    @UiThread
    public UserShennioabiActivity_ViewBinding(UserShennioabiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserShennioabiActivity_ViewBinding(UserShennioabiActivity target, View source) {
        this.target = target;

        target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
        target.assets = Utils.findRequiredViewAsType(source, R.id.show_assets, "field 'assets'", TextView.class);

        // The same lookup result is both cast into the target field and kept in viewRechargeBtn,
        // because unbind needs the view after the field is nulled.
        View view = Utils.findRequiredView(source, R.id.layout_recharge_btn, "field 'layoutRechargeBtn' and method 'onViewClicked'");
        target.layoutRechargeBtn = Utils.castView(view, R.id.layout_recharge_btn, "field 'layoutRechargeBtn'", TextView.class);
        viewRechargeBtn = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap calls onViewClicked once; the activity tells the three sources apart by the passed
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rll_recharge_history, "field 'rllRechargeHistory' and method 'onViewClicked'");
        target.rllRechargeHistory = Utils.castView(view, R.id.rll_recharge_history, "field 'rllRechargeHistory'", RelativeLayout.class);
        viewRechargeHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rll_consume_history, "field 'rllConsumeHistory' and method 'onViewClicked'");
        target.rllConsumeHistory = Utils.castView(view, R.id.rll_consume_history, "field 'rllConsumeHistory'", RelativeLayout.class);
        viewConsumeHistory = view;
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
        UserShennioabiActivity target = this.target;
        // Nulling target first makes this the guard against a second unbind, which then throws
        // instead of touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multToolbar = null;
        target.assets = null;
        target.layoutRechargeBtn = null;
        target.rllRechargeHistory = null;
        target.rllConsumeHistory = null;

        // Listeners are removed before the kept references are dropped; otherwise the views would
        // keep the anonymous listeners, and through them the activity.
        viewRechargeBtn.setOnClickListener(null);
        viewRechargeBtn = null;
        viewRechargeHistory.setOnClickListener(null);
        viewRechargeHistory = null;
        viewConsumeHistory.setOnClickListener(null);
        viewConsumeHistory = null;
    }
}
