/*
 * Connects EventDetailActivity's view fields to views found by id under a root view and routes
 * clicks on the comment send row to target.onViewClicked. The constructor fills the fields and
 * attaches the click listener. unbind clears the fields and detaches the listener, and it may run
 * only once. The send row is also kept in this object so its listener can be removed after the
 * activity's own fields are cleared.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.ui.widget.MultToolBar;

public class EventDetailActivity_ViewBinding implements Unbinder {
    private EventDetailActivity target;

    /**
     * Own reference to the send row; unbind needs it after the activity's field for the same view
     * is set to null.
     */
    private View llInfoBottomCommentSendView;

    @UiThread
    public EventDetailActivity_ViewBinding(EventDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
        this.target = target;

        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loadingImageView, "field 'loadingImageView'", ImageView.class);
        target.rllLoading = Utils.findRequiredViewAsType(source, R.id.rll_loading, "field 'rllLoading'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        target.recyclerviewNews = Utils.findRequiredViewAsType(source, R.id.recyclerview_news, "field 'recyclerviewNews'", RecyclerView.class);
        // The field recyclerviewMsg is bound to the id recyclerview, not an id carrying its own
        // name.
        target.recyclerviewMsg = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerviewMsg'", RecyclerView.class);
        target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvReplyName'", TextView.class);
        target.etInfoComment = Utils.findRequiredViewAsType(source, R.id.et_info_comment, "field 'etInfoComment'", EditText.class);
        // The view is looked up once and used both for the field and for the click listener; the
        // message names both uses for when the view is missing.
        View view = Utils.findRequiredView(source, R.id.ll_info_bottom_comment_send, "field 'llInfoBottomCommentSend' and method 'onViewClicked'");
        target.llInfoBottomCommentSend = Utils.castView(view, R.id.ll_info_bottom_comment_send, "field 'llInfoBottomCommentSend'", LinearLayout.class);
        llInfoBottomCommentSendView = view;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap on send does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutEditContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutEditContent'", LinearLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.rllHostImg = Utils.findRequiredViewAsType(source, R.id.rll_host_img, "field 'rllHostImg'", RelativeLayout.class);
        target.multToolbarVideo = Utils.findRequiredViewAsType(source, R.id.mult_toolbar_video, "field 'multToolbarVideo'", MultToolBar.class);
        target.llTopicRoot = Utils.findRequiredViewAsType(source, R.id.ll_topic_root, "field 'llTopicRoot'", LinearLayout.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventDetailActivity target = this.target;
        // Calling unbind a second time throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingImageView = null;
        target.rllLoading = null;
        target.videoView = null;
        target.recyclerviewNews = null;
        target.recyclerviewMsg = null;
        target.tvReplyName = null;
        target.etInfoComment = null;
        target.llInfoBottomCommentSend = null;
        target.layoutEditContent = null;
        target.ivImg = null;
        target.rllHostImg = null;
        target.multToolbarVideo = null;
        target.llTopicRoot = null;
        target.tvSend = null;
        target.ivShare = null;

        // The listener is removed through the saved reference, since
        // target.llInfoBottomCommentSend is already null at this point.
        llInfoBottomCommentSendView.setOnClickListener(null);
        llInfoBottomCommentSendView = null;
    }
}
