/*
 * Connects a PlayBackActivity to its inflated views. The constructor finds each required view
 * under the source view and assigns thirteen activity fields. It installs a debouncing listener on
 * seven views, all of which call onViewClicked. Three of those views, the playback bar, anchor
 * info and progress containers, are not stored in the activity; this class keeps them only so
 * unbind can remove their listeners. unbind must run exactly once after construction: it nulls the
 * activity fields, then clears every listener, and a second call throws.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.ui.widget.CircleImageView;

/**
 * Binds the replay player's views and routes the taps on the play button, avatar, close and share
 * buttons, and the playback bar, anchor info and playback progress views, to
 * PlayBackActivity.onViewClicked.
 */
public class PlayBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the guard in unbind relies on that.
   */
  private PlayBackActivity target;

  /**
   * Every view that received a click listener, kept so unbind can remove it.
   */
  private View livePlaybackShareView;
  private View liveAnchorAvatorView;
  private View liveAnchorCancelView;
  private View livePlayOrPauseView;
  private View llPlaybackBarView;
  private View llAnchorInfoView;
  private View llPlaybackProgressView;

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    // Uses the decor view as the lookup root, so the activity's layout must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views with no listener are bound by type only; a missing id or a wrong class
    // throws an exception that names the field.
    target.tvPlayingDuration = Utils.findRequiredViewAsType(source, R.id.tv_playing_duration, "field 'tvPlayingDuration'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvNoPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_noPlay_duration, "field 'tvNoPlayDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_playback_share, "field 'livePlaybackShare' and method 'onViewClicked'");
    target.livePlaybackShare = Utils.castView(view, R.id.live_playback_share, "field 'livePlaybackShare'", ImageView.class);
    livePlaybackShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // top_bar is bound as a plain View with no cast, so any view type at that id is accepted.
    target.top_bar = Utils.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
    // The avatar is also a click target: it is cast to CircleImageView for the field, while the
    // uncast view keeps the listener.
    view = Utils.findRequiredView(source, R.id.live_anchor_avator, "field 'liveAnchorAvator' and method 'onViewClicked'");
    target.liveAnchorAvator = Utils.castView(view, R.id.live_anchor_avator, "field 'liveAnchorAvator'", CircleImageView.class);
    liveAnchorAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveAnchorNick = Utils.findRequiredViewAsType(source, R.id.live_anchor_nick, "field 'liveAnchorNick'", TextView.class);
    target.liveAnchorFannum = Utils.findRequiredViewAsType(source, R.id.live_anchor_fannum, "field 'liveAnchorFannum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_anchor_cancel, "field 'liveAnchorCancel' and method 'onViewClicked'");
    target.liveAnchorCancel = Utils.castView(view, R.id.live_anchor_cancel, "field 'liveAnchorCancel'", ImageView.class);
    liveAnchorCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_or_pause, "field 'livePlayOrPause' and method 'onViewClicked'");
    target.livePlayOrPause = Utils.castView(view, R.id.live_play_or_pause, "field 'livePlayOrPause'", ImageView.class);
    livePlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.load_img, "field 'loadImg'", ImageView.class);
    target.playOverBg = Utils.findRequiredViewAsType(source, R.id.play_over_bg, "field 'playOverBg'", ImageView.class);
    // The container views are looked up only for their click. The description names just the
    // method because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ll_playback_bar, "method 'onViewClicked'");
    llPlaybackBarView = view;
    // All seven listeners share onViewClicked, which has to tell the taps apart by the view passed
    // in. The debouncing base ignores taps that arrive before the previous click's re-enable has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anchor_info, "method 'onViewClicked'");
    llAnchorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playback_progress, "method 'onViewClicked'");
    llPlaybackProgressView = view;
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
    PlayBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated call fails at the guard above.
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not use them.
    target.tvPlayingDuration = null;
    target.seekbar = null;
    target.tvNoPlayDuration = null;
    target.livePlaybackShare = null;
    target.top_bar = null;
    target.liveAnchorAvator = null;
    target.liveAnchorNick = null;
    target.liveAnchorFannum = null;
    target.liveAnchorCancel = null;
    target.livePlayOrPause = null;
    target.videoView = null;
    target.loadImg = null;
    target.playOverBg = null;

    // Every clicked view has its listener removed, including the three containers the activity
    // never held, which drops each listener's reference to the activity.
    livePlaybackShareView.setOnClickListener(null);
    livePlaybackShareView = null;
    liveAnchorAvatorView.setOnClickListener(null);
    liveAnchorAvatorView = null;
    liveAnchorCancelView.setOnClickListener(null);
    liveAnchorCancelView = null;
    livePlayOrPauseView.setOnClickListener(null);
    livePlayOrPauseView = null;
    llPlaybackBarView.setOnClickListener(null);
    llPlaybackBarView = null;
    llAnchorInfoView.setOnClickListener(null);
    llAnchorInfoView = null;
    llPlaybackProgressView.setOnClickListener(null);
    llPlaybackProgressView = null;
  }
}
