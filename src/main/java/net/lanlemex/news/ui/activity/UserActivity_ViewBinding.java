/*
 * Connects UserActivity to its layout. The constructor assigns twenty-two view fields on the
 * activity. For seventeen of them (the header views, the menu rows and the four login icons) it
 * also keeps the view privately and installs a debounced listener that calls onViewClicked. unbind
 * clears the activity's fields and then uses the kept views to drop those listeners. It must
 * therefore run once, after the constructor has finished.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.CircleImageView;
import net.lanlemex.news.ui.widget.MultToolBar;

/**
 * Binds the user centre's views and routes the taps on its rows, avatar, nickname and login
 * icons to UserActivity.onViewClicked.
 */
public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. The listeners read the final constructor
   * parameter rather than this field, so clearing the field alone would not stop taps from
   * arriving.
   */
  private UserActivity target;

  /**
   * One kept reference per clickable view, named after its id, used only by unbind to remove the
   * listener. The activity's own fields cannot serve that purpose, because unbind nulls them
   * first.
   */
  private View ivUserNextView;
  private View userPhotoView;
  private View userNicknameView;
  private View userSignInView;
  private View userRllCollectView;
  private View userRllBrowsingHistoryView;
  private View userRllAttentionView;
  private View userRllReleaseView;
  private View userRllMessageNotificationView;
  private View userRllSystemSettingsView;
  private View userRllShenniaobiView;
  private View userRllFeedbackView;
  private View userRllBlackView;
  private View userIvPhoneView;
  private View userIvQqView;
  private View userIvWeiboView;
  private View userIvWeixinView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Looks views up from the window's decor view, which holds the layout only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar is bound for the activity to configure; it gets no listener here.
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    // Each clickable view follows the same three steps: find it as a plain View, cast it into the
    // activity field, then keep it and attach the listener. A missing id or a wrong type throws
    // with the quoted description, and no later listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_user_next, "field 'ivUserNext' and method 'onViewClicked'");
    target.ivUserNext = Utils.castView(view, R.id.iv_user_next, "field 'ivUserNext'", ImageView.class);
    ivUserNextView = view;
    // All seventeen listeners forward to the same onViewClicked, so the activity must switch on
    // the clicked view's id. The debounce drops a second tap that lands before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'user_photo' and method 'onViewClicked'");
    // Cast to CircleImageView, so the layout must use that widget for this id, or the cast throws.
    target.user_photo = Utils.castView(view, R.id.user_photo, "field 'user_photo'", CircleImageView.class);
    userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_nickname, "field 'user_nickname' and method 'onViewClicked'");
    // The nickname text is a tap target in its own right, separate from the avatar and the arrow.
    target.user_nickname = Utils.castView(view, R.id.user_nickname, "field 'user_nickname'", TextView.class);
    userNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userSignIn is a whole RelativeLayout, so a tap anywhere inside it reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.user_sign_in, "field 'userSignIn' and method 'onViewClicked'");
    target.userSignIn = Utils.castView(view, R.id.user_sign_in, "field 'userSignIn'", RelativeLayout.class);
    userSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menu rows from here through userRllBlack are all RelativeLayouts with identical wiring.
    // Adding a row means a new activity field, a kept view, a block like this one and two lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.user_rll_collect, "field 'userRllCollect' and method 'onViewClicked'");
    target.userRllCollect = Utils.castView(view, R.id.user_rll_collect, "field 'userRllCollect'", RelativeLayout.class);
    userRllCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_browsing_history, "field 'userRllBrowsingHistory' and method 'onViewClicked'");
    target.userRllBrowsingHistory = Utils.castView(view, R.id.user_rll_browsing_history, "field 'userRllBrowsingHistory'", RelativeLayout.class);
    userRllBrowsingHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_attention, "field 'userRllAttention' and method 'onViewClicked'");
    target.userRllAttention = Utils.castView(view, R.id.user_rll_attention, "field 'userRllAttention'", RelativeLayout.class);
    userRllAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_release, "field 'userRllRelease' and method 'onViewClicked'");
    target.userRllRelease = Utils.castView(view, R.id.user_rll_release, "field 'userRllRelease'", RelativeLayout.class);
    userRllReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_message_notification, "field 'userRllMessageNotification' and method 'onViewClicked'");
    target.userRllMessageNotification = Utils.castView(view, R.id.user_rll_message_notification, "field 'userRllMessageNotification'", RelativeLayout.class);
    userRllMessageNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_system_settings, "field 'userRllSystemSettings' and method 'onViewClicked'");
    target.userRllSystemSettings = Utils.castView(view, R.id.user_rll_system_settings, "field 'userRllSystemSettings'", RelativeLayout.class);
    userRllSystemSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userRllShenniaobi is wired exactly like every other row.
    view = Utils.findRequiredView(source, R.id.user_rll_shenniaobi, "field 'userRllShenniaobi' and method 'onViewClicked'");
    target.userRllShenniaobi = Utils.castView(view, R.id.user_rll_shenniaobi, "field 'userRllShenniaobi'", RelativeLayout.class);
    userRllShenniaobiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_feedback, "field 'userRllFeedback' and method 'onViewClicked'");
    target.userRllFeedback = Utils.castView(view, R.id.user_rll_feedback, "field 'userRllFeedback'", RelativeLayout.class);
    userRllFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_black, "field 'userRllBlack' and method 'onViewClicked'");
    target.userRllBlack = Utils.castView(view, R.id.user_rll_black, "field 'userRllBlack'", RelativeLayout.class);
    userRllBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four login icons are ImageViews that share the same handler. Their container,
    // userOtherLogin, is bound below without a listener.
    view = Utils.findRequiredView(source, R.id.user_iv_phone, "field 'userIvPhone' and method 'onViewClicked'");
    target.userIvPhone = Utils.castView(view, R.id.user_iv_phone, "field 'userIvPhone'", ImageView.class);
    userIvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_iv_qq, "field 'userIvQq' and method 'onViewClicked'");
    target.userIvQq = Utils.castView(view, R.id.user_iv_qq, "field 'userIvQq'", ImageView.class);
    userIvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_iv_weibo, "field 'userIvWeibo' and method 'onViewClicked'");
    target.userIvWeibo = Utils.castView(view, R.id.user_iv_weibo, "field 'userIvWeibo'", ImageView.class);
    userIvWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_iv_weixin, "field 'userIvWeixin' and method 'onViewClicked'");
    target.userIvWeixin = Utils.castView(view, R.id.user_iv_weixin, "field 'userIvWeixin'", ImageView.class);
    userIvWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound only as fields. The activity can show, hide or fill them, but
    // taps on them are not routed through this binding.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.userOtherLogin = Utils.findRequiredViewAsType(source, R.id.user_other_login, "field 'userOtherLogin'", LinearLayout.class);
    target.user_rll_login = Utils.findRequiredViewAsType(source, R.id.user_rll_login, "field 'user_rll_login'", RelativeLayout.class);
    target.user_rll_nologin = Utils.findRequiredViewAsType(source, R.id.user_rll_nologin, "field 'user_rll_nologin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, code in the activity sees null in these fields instead of the old views.
    target.multToolbar = null;
    target.ivUserNext = null;
    target.user_photo = null;
    target.user_nickname = null;
    target.userSignIn = null;
    target.userRllCollect = null;
    target.userRllBrowsingHistory = null;
    target.userRllAttention = null;
    target.userRllRelease = null;
    target.userRllMessageNotification = null;
    target.userRllSystemSettings = null;
    target.userRllShenniaobi = null;
    target.userRllFeedback = null;
    target.userRllBlack = null;
    target.userIvPhone = null;
    target.userIvQq = null;
    target.userIvWeibo = null;
    target.userIvWeixin = null;
    target.textView = null;
    target.userOtherLogin = null;
    target.user_rll_login = null;
    target.user_rll_nologin = null;

    // Listener removal goes through the kept views because the activity's fields are already null.
    // Each kept view is non-null here, since a constructor that threw leaves no binding behind.
    ivUserNextView.setOnClickListener(null);
    ivUserNextView = null;
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
    userNicknameView.setOnClickListener(null);
    userNicknameView = null;
    userSignInView.setOnClickListener(null);
    userSignInView = null;
    userRllCollectView.setOnClickListener(null);
    userRllCollectView = null;
    userRllBrowsingHistoryView.setOnClickListener(null);
    userRllBrowsingHistoryView = null;
    userRllAttentionView.setOnClickListener(null);
    userRllAttentionView = null;
    userRllReleaseView.setOnClickListener(null);
    userRllReleaseView = null;
    userRllMessageNotificationView.setOnClickListener(null);
    userRllMessageNotificationView = null;
    userRllSystemSettingsView.setOnClickListener(null);
    userRllSystemSettingsView = null;
    userRllShenniaobiView.setOnClickListener(null);
    userRllShenniaobiView = null;
    userRllFeedbackView.setOnClickListener(null);
    userRllFeedbackView = null;
    userRllBlackView.setOnClickListener(null);
    userRllBlackView = null;
    userIvPhoneView.setOnClickListener(null);
    userIvPhoneView = null;
    userIvQqView.setOnClickListener(null);
    userIvQqView = null;
    userIvWeiboView.setOnClickListener(null);
    userIvWeiboView = null;
    userIvWeixinView.setOnClickListener(null);
    userIvWeixinView = null;
  }
}
