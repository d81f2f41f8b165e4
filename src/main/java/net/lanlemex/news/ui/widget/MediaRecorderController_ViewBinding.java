/*
 * Wires a MediaRecorderController to the views of its layout. The constructor looks up eight child
 * views by resource id and stores them in the target's fields, and it hooks three of them to the
 * target's onViewClicked handler; unbind reverses all of this. The only state is the target and
 * the three clickable views, kept so unbind can detach the listeners without another lookup.
 * Construction must happen on the UI thread before the target uses any bound field, and unbind may
 * run only once.
 */
package net.lanlemex.news.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;

public class MediaRecorderController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the sign that the bindings
     * were already cleared.
     */
    private MediaRecorderController target;
    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    private View ivRecorderControllerView;
    private View llUrMediaRecorderDeleteView;
    private View llUrMediaRecorderCompleteView;

    @UiThread
    public MediaRecorderController_ViewBinding(MediaRecorderController target) {
        // Uses the controller itself as the root to search, so all the ids must be inside the
        // controller's own view hierarchy.
        this(target, target);
    }

    @UiThread
    public MediaRecorderController_ViewBinding(final MediaRecorderController target, View source) {
        this.target = target;

        View view;
        target.tvUrMediaRecorderTime = Utils.findRequiredViewAsType(source, R.id.tv_ur_media_recorder_time, "field 'tvUrMediaRecorderTime'", TextView.class);
        // findRequiredView throws an IllegalStateException naming the field and method if the id
        // is absent, so a layout missing any of these ids fails here rather than later with a null
        // field.
        view = Utils.findRequiredView(source, R.id.iv_recorder_controller, "field 'ivRecorderController' and method 'onViewClicked'");
        target.ivRecorderController = Utils.castView(view, R.id.iv_recorder_controller, "field 'ivRecorderController'", ImageView.class);
        ivRecorderControllerView = view;
        // The debouncing listener filters rapid repeat taps. All three clickable views call the
        // same target method and pass the view that was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ur_media_recorder_delete, "field 'llUrMediaRecorderDelete' and method 'onViewClicked'");
        target.llUrMediaRecorderDelete = Utils.castView(view, R.id.ll_ur_media_recorder_delete, "field 'llUrMediaRecorderDelete'", LinearLayout.class);
        llUrMediaRecorderDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ur_media_recorder_complete, "field 'llUrMediaRecorderComplete' and method 'onViewClicked'");
        target.llUrMediaRecorderComplete = Utils.castView(view, R.id.ll_ur_media_recorder_complete, "field 'llUrMediaRecorderComplete'", LinearLayout.class);
        llUrMediaRecorderCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivUrRecorderDelete = Utils.findRequiredViewAsType(source, R.id.iv_ur_recorder_delete, "field 'ivUrRecorderDelete'", ImageView.class);
        target.tvUrRecorderDelete = Utils.findRequiredViewAsType(source, R.id.tv_ur_recorder_delete, "field 'tvUrRecorderDelete'", TextView.class);
        target.tvUrRecorderComplete = Utils.findRequiredViewAsType(source, R.id.tv_ur_recorder_complete, "field 'tvUrRecorderComplete'", TextView.class);
        target.ivUrRecorderComplete = Utils.findRequiredViewAsType(source, R.id.iv_ur_recorder_complete, "field 'ivUrRecorderComplete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaRecorderController target = this.target;
        // A second unbind call stops here, because the first call nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUrMediaRecorderTime = null;
        target.ivRecorderController = null;
        target.llUrMediaRecorderDelete = null;
        target.llUrMediaRecorderComplete = null;
        target.ivUrRecorderDelete = null;
        target.tvUrRecorderDelete = null;
        target.tvUrRecorderComplete = null;
        target.ivUrRecorderComplete = null;

        // The listeners are cleared before the references are dropped. The anonymous listeners
        // capture target, so leaving them attached would keep the controller reachable from its
        // views.
        ivRecorderControllerView.setOnClickListener(null);
        ivRecorderControllerView = null;
        llUrMediaRecorderDeleteView.setOnClickListener(null);
        llUrMediaRecorderDeleteView = null;
        llUrMediaRecorderCompleteView.setOnClickListener(null);
        llUrMediaRecorderCompleteView = null;
    }
}
