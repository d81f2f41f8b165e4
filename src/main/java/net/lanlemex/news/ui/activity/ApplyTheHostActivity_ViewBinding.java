/*
 * Wires the views of an ApplyTheHostActivity layout into that activity's fields and sends clicks
 * on seven of them to the activity's onViewClicked, then undoes all of it in unbind. The
 * two-argument constructor looks up each view by id under the given root. Plain fields are stored
 * directly. For clickable views it also keeps its own reference so the listener can be removed
 * later. unbind may run once per binding; it nulls the activity's fields, clears the seven
 * listeners and drops its own references.
 */
package net.lanlemex.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.MultToolBar;

public class ApplyTheHostActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ApplyTheHostActivity target;

  /**
   * Views that got click listeners, kept only so unbind can still reach them after the activity's
   * own fields have been nulled.
   */
  private View llLiveImageView;
  private View ivLiveImageView;
  private View llArtImageView;
  private View ivArtImageView;
  private View tvRegulationView;
  private View tvSubmitApplyView;
  private View ivIdcardImgView;

  @UiThread
  public ApplyTheHostActivity_ViewBinding(ApplyTheHostActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be inflated
    // into the activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyTheHostActivity_ViewBinding(final ApplyTheHostActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has the wrong class, so a layout change that drops or retypes a view fails here
    // rather than at first use. This variable is reused for each clickable view: found untyped,
    // cast for the field, remembered for unbind, then given a listener.
    View view;
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.imgDownProvince = Utils.findRequiredViewAsType(source, R.id.img_down_province, "field 'imgDownProvince'", ImageView.class);
    target.tvCityZone = Utils.findRequiredViewAsType(source, R.id.tv_city_zone, "field 'tvCityZone'", TextView.class);
    target.imgDownCityZone = Utils.findRequiredViewAsType(source, R.id.img_down_city_zone, "field 'imgDownCityZone'", ImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.etUserArea = Utils.findRequiredViewAsType(source, R.id.et_user_area, "field 'etUserArea'", EditText.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.etUserCard = Utils.findRequiredViewAsType(source, R.id.et_user_card, "field 'etUserCard'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etUserQq = Utils.findRequiredViewAsType(source, R.id.et_user_qq, "field 'etUserQq'", EditText.class);
    target.etUserBankCard = Utils.findRequiredViewAsType(source, R.id.et_user_bank_card, "field 'etUserBankCard'", EditText.class);
    target.etUserOpenBankInfo = Utils.findRequiredViewAsType(source, R.id.et_user_open_bank_info, "field 'etUserOpenBankInfo'", EditText.class);
    target.etUserOpenName = Utils.findRequiredViewAsType(source, R.id.et_user_open_name, "field 'etUserOpenName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_live_image, "field 'llLiveImage' and method 'onViewClicked'");
    target.llLiveImage = Utils.castView(view, R.id.ll_live_image, "field 'llLiveImage'", LinearLayout.class);
    llLiveImageView = view;
    // All seven listeners forward to the same onViewClicked, which has to tell them apart by the
    // passed view. The debouncing base ignores further clicks on any of these views until a
    // re-enable step it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_image, "field 'ivLiveImage' and method 'onViewClicked'");
    target.ivLiveImage = Utils.castView(view, R.id.iv_live_image, "field 'ivLiveImage'", ImageView.class);
    ivLiveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_art_image, "field 'llArtImage' and method 'onViewClicked'");
    target.llArtImage = Utils.castView(view, R.id.ll_art_image, "field 'llArtImage'", LinearLayout.class);
    llArtImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_art_image, "field 'ivArtImage' and method 'onViewClicked'");
    target.ivArtImage = Utils.castView(view, R.id.iv_art_image, "field 'ivArtImage'", ImageView.class);
    ivArtImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTalentVideoUrl = Utils.findRequiredViewAsType(source, R.id.et_talent_video_url, "field 'etTalentVideoUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regulation, "field 'tvRegulation' and method 'onViewClicked'");
    target.tvRegulation = Utils.castView(view, R.id.tv_regulation, "field 'tvRegulation'", TextView.class);
    tvRegulationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submitting goes through the same onViewClicked path as the picture and regulation views, so
    // that method must recognise this view's id.
    view = Utils.findRequiredView(source, R.id.tv_submit_apply, "field 'tv_submit_apply' and method 'onViewClicked'");
    target.tv_submit_apply = Utils.castView(view, R.id.tv_submit_apply, "field 'tv_submit_apply'", TextView.class);
    tvSubmitApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use a single typed lookup and are not remembered here, since
    // they have no listener to remove.
    target.rllLiveImage = Utils.findRequiredViewAsType(source, R.id.rll_live_image, "field 'rllLiveImage'", RelativeLayout.class);
    target.rllArtImage = Utils.findRequiredViewAsType(source, R.id.rll_art_image, "field 'rllArtImage'", RelativeLayout.class);
    target.iv_idcard_bg = Utils.findRequiredViewAsType(source, R.id.iv_idcard_bg, "field 'iv_idcard_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_idcard_img, "field 'iv_idcard_img' and method 'onViewClicked'");
    target.iv_idcard_img = Utils.castView(view, R.id.iv_idcard_img, "field 'iv_idcard_img'", ImageView.class);
    ivIdcardImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingBox = Utils.findRequiredViewAsType(source, R.id.loading_box, "field 'loadingBox'", RelativeLayout.class);
    // The field name and the id differ: loadingImage is bound to loading_header_view, so renaming
    // either side must keep this pairing.
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_header_view, "field 'loadingImage'", ImageView.class);
    target.img_down_bank_name = Utils.findRequiredViewAsType(source, R.id.img_down_bank_name, "field 'img_down_bank_name'", ImageView.class);
    target.uploadPro = Utils.findRequiredViewAsType(source, R.id.header_upload_pro, "field 'uploadPro'", TextView.class);
    target.multToolbar = Utils.findRequiredViewAsType(source, R.id.mult_toolbar, "field 'multToolbar'", MultToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before touching anything else, so a repeated call throws
    // IllegalStateException instead of running the teardown again.
    ApplyTheHostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set; the activity must not use these views after unbind.
    target.tvProvince = null;
    target.imgDownProvince = null;
    target.tvCityZone = null;
    target.imgDownCityZone = null;
    target.tvUserId = null;
    target.etRealName = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.radioGroup = null;
    target.etUserArea = null;
    target.tv_bank_name = null;
    target.etUserCard = null;
    target.etUserPhone = null;
    target.etUserQq = null;
    target.etUserBankCard = null;
    target.etUserOpenBankInfo = null;
    target.etUserOpenName = null;
    target.llLiveImage = null;
    target.ivLiveImage = null;
    target.llArtImage = null;
    target.ivArtImage = null;
    target.etTalentVideoUrl = null;
    target.tvRegulation = null;
    target.tv_submit_apply = null;
    target.rllLiveImage = null;
    target.rllArtImage = null;
    target.iv_idcard_bg = null;
    target.iv_idcard_img = null;
    target.loadingBox = null;
    target.loadingImage = null;
    target.img_down_bank_name = null;
    target.uploadPro = null;
    target.multToolbar = null;

    // The anonymous listeners capture the activity, so removing them through the saved references
    // drops that link even if the views outlive this binding.
    llLiveImageView.setOnClickListener(null);
    llLiveImageView = null;
    ivLiveImageView.setOnClickListener(null);
    ivLiveImageView = null;
    llArtImageView.setOnClickListener(null);
    llArtImageView = null;
    ivArtImageView.setOnClickListener(null);
    ivArtImageView = null;
    tvRegulationView.setOnClickListener(null);
    tvRegulationView = null;
    tvSubmitApplyView.setOnClickListener(null);
    tvSubmitApplyView = null;
    ivIdcardImgView.setOnClickListener(null);
    ivIdcardImgView = null;
  }
}
