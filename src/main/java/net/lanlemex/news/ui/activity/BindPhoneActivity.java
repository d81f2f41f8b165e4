/*
 * Screen for binding a phone number to the account: the user enters an 11-character number,
 * requests an SMS code through the field's right-hand part, types the code and confirms. One
 * TextWatcher on both fields enables the confirm button only while both are non-empty. Confirming
 * posts phone and code to the binding endpoint. On success the number goes back to the launching
 * activity as the "bind_phone" extra with RESULT_OK, and the screen finishes. The static
 * startActivityForResult launches it with DataEditActivity's request code.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import net.lanlemex.news.R;
import net.lanlemex.news.present.LoginModelPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.LoginEditText;
import net.lanlemex.news.ui.widget.LoginEnterView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.SoftInputUtils;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {


  @BindView(R.id.et_login_phone)
  LoginEditText etLoginPhone;
  @BindView(R.id.et_code)
  LoginEditText etCode;
  @BindView(R.id.btn_bind_phone_ok)
  LoginEnterView btnBindPhoneOk;
  @BindView(R.id.mult_toolbar)
  MultToolBar multToolbar;
  /**
   * One watcher is shared by both fields, so editing either one re-evaluates the button state.
   */
  TextWatcher textWatcher;
  /**
   * Starts true to match the initially empty fields; recomputed on every text change.
   */
  private boolean isEditTextEmpty = true;

  @Override
  public int setLayoutID() {
    return R.layout.activity_bind_phone;
  }

  @Override
  public void initView() {
    initToolbar();
    showStatusBar();
    etLoginPhone.init(
        R.string.reg_hint_phone,
        true,
        R.string.reg_send_verify,
        ContextCompat.getColor(this, R.color.register_edit_text),
        ContextCompat.getColor(this, R.color.register_hint_text), 3);
    etLoginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
    etLoginPhone.setOnRightPartClickListener(
        new LoginEditText.OnRightPartClickListener() {
          @Override
          public void onClick() {
            KLog.d("send_verify_on_click");
            final String phone = etLoginPhone.getText();
            // An empty phone is ignored without feedback. Otherwise the length must be exactly 11;
            // a 10-digit entry, for example, shows the error toast and sends no SMS.
            if (!TextUtils.isEmpty(phone)) {
              if (etLoginPhone.getText().length() != 11) {
                Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
              } else {
                LoginModelPresent.sendPhoneSms(
                    BindPhoneActivity.this,
                    phone,
                    "bindphone",
                    new LoginModelPresent.ResultAdapter() {
                      @Override
                      public void onSuccess() {
                        KLog.d("etLoginPhone.startCountDown");
                        // The countdown is started only from this success callback, not when the
                        // button is pressed.
                        etLoginPhone.startCountDown("");
                      }
                    });
              }
            }
          }
        });
    etCode.init(R.string.reg_hint_pact);
    addTextWatcher();
    btnBindPhoneOk.setText(R.string.find_password_ok);
    btnBindPhoneOk.setOnEnterCLickListener(
        new LoginEnterView.OnEnterClickListener() {
          @Override
          public void onClick(View v) {
            String phone = etLoginPhone.getText();
            String verityCode = etCode.getText();
            // Both fields must be filled before the length check runs. The button's enabled look
            // is set separately by the text watcher.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verityCode)) {
              return;
            }
            if (etLoginPhone.getText().length() != 11) {
              Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
            } else {
              KLog.d("btn_find_password_ok" + phone);
              if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verityCode)) {
                phoneBinding();
              }
            }
          }
        });
  }

  private void showStatusBar() {

    mImmersionBar
        .fitsSystemWindows(true)
        .hideBar(BarHide.FLAG_SHOW_BAR)
        .statusBarDarkFont(true, 0.2f)
        .statusBarColor(R.color.white)
        .init();
  }

  @Override
  public void initData() {}

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the shared watcher from both custom fields after the base teardown.
    etLoginPhone.removeTextChangedListener();
    etCode.removeTextChangedListener();
  }
  // 绑定手机
  private void phoneBinding() {
    // Checks again on trimmed values, so input made only of spaces, which passes the earlier
    // isEmpty checks, is stopped here with an alert.
    if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
      alert("请输入手机号");
      return;
    } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
      alert("请输入验证码");
      return;
    }
    final String phone = etLoginPhone.getText().toString().trim();
    String code = etCode.getText().toString().trim();
    // Server errors are shown as an alert and leave the screen open, so the user can correct the
    // code and retry.
    RequestParam param = RequestParam.builder(BindPhoneActivity.this);
    param.put("authcode", code);
    param.put("phone", phone);
    CommonUtil.request(
        BindPhoneActivity.this,
        "https://live.news-app.example/app/1/userBindPhone",
        param,
        "123",
        new XingBoResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
          @Override
          public void phpXiuErr(int code, String msg) {
            alert(msg);
            CommonUtil.log("ereere", "绑定err：" + msg);
          }

          @Override
          public void phpXiuSuccess(String body) {

            CommonUtil.log("ereere", "绑定：" + body);
            Log.d("ereere", phone);
            // The trimmed phone captured above is what is returned to the caller, not the raw
            // field text.
            Intent intent = new Intent();
            intent.putExtra("bind_phone", phone);
            setResult(RESULT_OK, intent);
            finish();
          }
        });
  }
  // 文本输入
  private void addTextWatcher() {
    textWatcher =
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, phone "13800000000" with an empty code gives true, so the button
            // becomes unusable until a code is typed.
            isEditTextEmpty = isEditTextEmpty(etLoginPhone.getText(), etCode.getText());
            btnBindPhoneOk.setUsable(!isEditTextEmpty);
          }

          @Override
          public void afterTextChanged(Editable s) {}
        };
    etLoginPhone.setOnTextChangedListener(textWatcher);
    etCode.setOnTextChangedListener(textWatcher);
  }
  // 验证文符是否为空
  public boolean isEditTextEmpty(String phone, String verityCode) {
    return TextUtils.isEmpty(phone) || TextUtils.isEmpty(verityCode);
  }

  private void initToolbar() {
    multToolbar.setMidTextView(
        true, R.string.user_phone_bind, ContextCompat.getColor(this, R.color.black));
    multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
    multToolbar.setOnEdgeClickListener(
        new MultToolBar.OnEdgeClickListener() {
          @Override
          public void onLeftClick() {
            // Hides the soft keyboard before finishing so it does not stay over the previous
            // screen.
            SoftInputUtils.KeyBoardCancle(mContext);
            finish();
          }

          @Override
          public void onRightClick() {}
        });
  }

  /**
   * Starts the screen for a result with DataEditActivity.BIND_PHONE_REQUEST, so the bound number
   * is delivered back to the given activity.
   */
  public static void startActivityForResult(Activity activity) {
    Intent intent = new Intent(activity, BindPhoneActivity.class);
    activity.startActivityForResult(intent, DataEditActivity.BIND_PHONE_REQUEST);
  }
}
