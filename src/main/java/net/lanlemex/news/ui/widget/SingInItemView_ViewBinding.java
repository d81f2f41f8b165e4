/*
 * Looks up the day label and the sign-in mark in a SingInItemView's layout and stores them in its
 * fields. unbind nulls them again and may run only once, since it clears target first. No click
 * listeners are set, so nothing else needs detaching.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class SingInItemView_ViewBinding implements Unbinder {
    private SingInItemView target;

    @UiThread
    public SingInItemView_ViewBinding(SingInItemView target) {
        this(target, target);
    }

    @UiThread
    public SingInItemView_ViewBinding(SingInItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.tvSignInDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day, "field 'tvSignInDay'", TextView.class);
        target.ivSingIn = Utils.findRequiredViewAsType(source, R.id.iv_sing_in, "field 'ivSingIn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingInItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSignInDay = null;
        target.ivSingIn = null;
    }
}
