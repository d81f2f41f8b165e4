/*
 * Connects the three view fields of DoubleCenterReleaseActivity to views looked up by id under a
 * root view, and unbind clears those fields again.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

public class DoubleCenterReleaseActivity_ViewBinding implements Unbinder {
    private DoubleCenterReleaseActivity target;

    @UiThread
    public DoubleCenterReleaseActivity_ViewBinding(DoubleCenterReleaseActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoubleCenterReleaseActivity_ViewBinding(DoubleCenterReleaseActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw instead of leaving the
        // field null.
        target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
        target.magicIndicatorDoubleCenterRelease = Utils.findRequiredViewAsType(source, R.id.magic_indicator_double_center_release, "field 'magicIndicatorDoubleCenterRelease'", MagicIndicator.class);
        target.vpDoubleCenterRelease = Utils.findRequiredViewAsType(source, R.id.vp_double_center_release, "field 'vpDoubleCenterRelease'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoubleCenterReleaseActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multToolbar = null;
        target.magicIndicatorDoubleCenterRelease = null;
        target.vpDoubleCenterRelease = null;
    }
}
