/*
 * Connects DataEditActivity's annotated fields and row clicks to the inflated layout, and undoes
 * this on unbind. The constructor looks up each view by id and assigns it to the activity's field.
 * For the eight clickable rows it also keeps a private reference and installs a listener that
 * forwards to onViewClicked. unbind clears every field and listener and may be called only once.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.CircleImageView;
import net.lanlemex.news.ui.widget.MultToolBar;

public class DataEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; unbind sets it to null and uses that
   * as its already-cleared marker.
   */
  private DataEditActivity target;

  /**
   * Row views are kept here only so that unbind can remove their click listeners.
   */
  private View userRllPhotoView;
  private View userRllNickView;
  private View userRllPhoneView;
  private View userRllChangePswView;
  private View userRllGenderView;
  private View userRllBirthdayView;
  private View userRllAreaView;
  private View rllUserAutographView;

  @UiThread
  public DataEditActivity_ViewBinding(DataEditActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataEditActivity_ViewBinding(final DataEditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing from the layout or the
    // view has the wrong type.
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
    target.userPhotoIv = Utils.findRequiredViewAsType(source, R.id.user_photo_iv, "field 'userPhotoIv'", CircleImageView.class);
    // The description names both the field and the method, so a lookup error shows which bindings
    // needed the view.
    view = Utils.findRequiredView(source, R.id.user_rll_photo, "field 'userRllPhoto' and method 'onViewClicked'");
    // castView checks that the view is a RelativeLayout before assigning it to the field.
    target.userRllPhoto = Utils.castView(view, R.id.user_rll_photo, "field 'userRllPhoto'", RelativeLayout.class);
    userRllPhotoView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, and otherwise
    // passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNickTv = Utils.findRequiredViewAsType(source, R.id.user_nick_tv, "field 'userNickTv'", TextView.class);
    // Same pattern as the photo row; each clickable row gets its own listener instance.
    view = Utils.findRequiredView(source, R.id.user_rll_nick, "field 'userRllNick' and method 'onViewClicked'");
    target.userRllNick = Utils.castView(view, R.id.user_rll_nick, "field 'userRllNick'", RelativeLayout.class);
    userRllNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rll_phone, "field 'userRllPhone' and method 'onViewClicked'");
    target.userRllPhone = Utils.castView(view, R.id.user_rll_phone, "field 'userRllPhone'", RelativeLayout.class);
    userRllPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rll_change_psw, "field 'userRllChangePsw' and method 'onViewClicked'");
    target.userRllChangePsw = Utils.castView(view, R.id.user_rll_change_psw, "field 'userRllChangePsw'", RelativeLayout.class);
    userRllChangePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userGenderTv = Utils.findRequiredViewAsType(source, R.id.user_gender_tv, "field 'userGenderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rll_gender, "field 'userRllGender' and method 'onViewClicked'");
    target.userRllGender = Utils.castView(view, R.id.user_rll_gender, "field 'userRllGender'", RelativeLayout.class);
    userRllGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userBirthdayTv = Utils.findRequiredViewAsType(source, R.id.user_birthday_tv, "field 'userBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rll_birthday, "field 'userRllBirthday' and method 'onViewClicked'");
    target.userRllBirthday = Utils.castView(view, R.id.user_rll_birthday, "field 'userRllBirthday'", RelativeLayout.class);
    userRllBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAreaTv = Utils.findRequiredViewAsType(source, R.id.user_area_tv, "field 'userAreaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rll_area, "field 'userRllArea' and method 'onViewClicked'");
    target.userRllArea = Utils.castView(view, R.id.user_rll_area, "field 'userRllArea'", RelativeLayout.class);
    userRllAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading overlay, its image and the progress text have no click handling, so only their
    // fields are set.
    target.loadingBox = Utils.findRequiredViewAsType(source, R.id.loading_box, "field 'loadingBox'", RelativeLayout.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_header_view, "field 'loadingImage'", ImageView.class);
    target.uploadPro = Utils.findRequiredViewAsType(source, R.id.header_upload_pro, "field 'uploadPro'", TextView.class);
    target.tvUserAutograph = Utils.findRequiredViewAsType(source, R.id.tv_user_autograph, "field 'tvUserAutograph'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_user_autograph, "field 'rllUserAutograph' and method 'onViewClicked'");
    target.rllUserAutograph = Utils.castView(view, R.id.rll_user_autograph, "field 'rllUserAutograph'", RelativeLayout.class);
    rllUserAutographView = view;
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
    DataEditActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.multToolbar = null;
    target.userPhotoIv = null;
    target.userRllPhoto = null;
    target.userNickTv = null;
    target.userRllNick = null;
    target.userPhoneTv = null;
    target.userRllPhone = null;
    target.userRllChangePsw = null;
    target.userGenderTv = null;
    target.userRllGender = null;
    target.userBirthdayTv = null;
    target.userRllBirthday = null;
    target.userAreaTv = null;
    target.userRllArea = null;
    target.loadingBox = null;
    target.loadingImage = null;
    target.uploadPro = null;
    target.tvUserAutograph = null;
    target.rllUserAutograph = null;

    // Listeners are removed before the references are dropped, so the row views no longer call
    // into the activity.
    userRllPhotoView.setOnClickListener(null);
    userRllPhotoView = null;
    userRllNickView.setOnClickListener(null);
    userRllNickView = null;
    userRllPhoneView.setOnClickListener(null);
    userRllPhoneView = null;
    userRllChangePswView.setOnClickListener(null);
    userRllChangePswView = null;
    userRllGenderView.setOnClickListener(null);
    userRllGenderView = null;
    userRllBirthdayView.setOnClickListener(null);
    userRllBirthdayView = null;
    userRllAreaView.setOnClickListener(null);
    userRllAreaView = null;
    rllUserAutographView.setOnClickListener(null);
    rllUserAutographView = null;
  }
}
