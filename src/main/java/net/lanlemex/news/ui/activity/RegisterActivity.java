/*
 * Registers a new account from a phone number, SMS code and password, or signs in through a
 * third-party platform via UMShareAPI. initView wires the widgets. The phone field checks for 11
 * characters and requests a register-purpose SMS code. One shared TextWatcher makes the enter
 * button usable only while all three fields hold text, and the enter button runs further checks
 * before calling LoginModelPresent.register. Third-party sign-in chains OAuth verification, a
 * platform user-info fetch, a login request and a profile request; failures show an alert and call
 * done(), and RESULT_OK with finish() comes only after the profile succeeds.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;
import com.xingbobase.util.XingBoUtil;

import java.util.Map;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.bean.model.LoginUserModel;
import net.lanlemex.news.eventbus.LocalStateEvent;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.LoginModelPresent;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.LoginEditText;
import net.lanlemex.news.ui.widget.LoginEnterView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.ui.widget.PactTextView;
import net.lanlemex.news.ui.widget.ThreeWayLoginView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GetMetaDataInfo;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity
    implements DialogInterface.OnCancelListener {
  private static final String TAG = "RegisterActivity";
  @BindView(R.id.et_register_phone) LoginEditText etRegisterPhone;
  @BindView(R.id.et_register_verity_code) LoginEditText etRegisterVerityCode;
  @BindView(R.id.et_register_password) LoginEditText etRegisterPassword;
  @BindView(R.id.btn_register_enter) LoginEnterView btnRegisterEnter;
  @BindView(R.id.pact_text_view) PactTextView pactTextView;
  @BindView(R.id.tv_register_account_login) TextView tvRegisterAccountLogin;
  @BindView(R.id.ll_register_account_login) LinearLayout llRegisterAccountLogin;
  @BindView(R.id.three_wey_login_view) ThreeWayLoginView threeWeyLoginView;
  @BindView(R.id.mult_toolbar) public MultToolBar multToolbar;
  //Edit text 监察text
  private TextWatcher textWatcher;
  /**
   * Recomputed from all three fields on each text change in any of them; stays true until every
   * field holds text, and its negation is passed to the enter button's setUsable.
   */
  private boolean isEditTextEmpty = true;
  /**
   * Set in initView and used for both OAuth steps in callOtherLogin; onDestroy releases the
   * UMShareAPI instance.
   */
  private UMShareAPI umApi;
  private SharedPreferences sp;

  @Override
  public int setLayoutID() {
    return R.layout.activity_register;
  }

  @Override
  public void initView() {
    initStatusbar();
    initToolbar();
    umApi = UMShareAPI.get(this);
    // Configured with hint, send-code label, text and hint colors and the register verify type;
    // the input type below restricts it to numbers.
    etRegisterPhone.init(R.string.reg_hint_phone, true, R.string.reg_send_verify,
        ContextCompat.getColor(this, R.color.register_edit_text),
        ContextCompat.getColor(this, R.color.register_hint_text), LoginEditText.TYPE_VERIFY_REGISTER);
    etRegisterPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
    // Empty input returns false with no message, and any length other than 11 returns false after
    // a toast. For example, a 10-digit entry gives a toast and false, while an 11-digit entry
    // gives true.
    etRegisterPhone.setVerifyAdapter(new LoginEditText.ContentVerifyAdapter() {
      @Override public boolean contentVerify(String content) {
        if (!TextUtils.isEmpty(content)) {
          if (content.length() != 11) {
            Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
            return false;
          } else {
            return true;
          }
        }
        return false;
      }
    });
    etRegisterPhone.setOnRightPartClickListener(new LoginEditText.OnRightPartClickListener() {
      @Override public void onClick() {
        KLog.d("send_verify_on_click");
        // The number is read once, so the countdown started on success uses the same number that
        // was sent even if the field changes while the request runs.
        final String phone= etRegisterPhone.getText();
        // The "register" purpose string selects the kind of code requested; the countdown starts
        // only in onSuccess, so a failed send starts none.
        LoginModelPresent.sendPhoneSms(RegisterActivity.this, phone, "register", new LoginModelPresent.ResultAdapter() {
          @Override public void onSuccess() {
            etRegisterPhone.startCountDown(phone);
          }
        });
      }
    });
    etRegisterVerityCode.init(R.string.reg_hint_pact);
    etRegisterVerityCode.setInputType(InputType.TYPE_CLASS_NUMBER);
    etRegisterPassword.init(R.string.reg_hint_password);
    // The two flags are OR-ed so the field is a text field with password masking.
    etRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
    //文本框监察
    addTextWatcher();
    btnRegisterEnter.setText(R.string.reg_enter);
    btnRegisterEnter.setOnEnterCLickListener(new LoginEnterView.OnEnterClickListener() {
      @Override public void onClick(View view) {
        KLog.d("btn_register_enter");
        final String phone = etRegisterPhone.getText();
        final String verityCode = etRegisterVerityCode.getText();
        final String password = etRegisterPassword.getText();
        // Any empty field makes the click return without a message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verityCode) || TextUtils.isEmpty(
            password)) return;

        // Checks run in order and stop at the first failure: the phone must be exactly 11
        // characters, then the password 6 to 16 characters inclusive (5 or 17 fail), then the
        // agreement view must be checked.
        if (etRegisterPhone.getText().length() != 11) {
          Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
          return;
        } else if (password.length()<6 || password.length() >16){
          Toast.makeText(mContext, R.string.reg_hint_password, Toast.LENGTH_SHORT).show();
          return;
        } else if (!pactTextView.isCheck()) {
          Toast.makeText(mContext, R.string.login_unagree_pack, Toast.LENGTH_SHORT).show();
          return;
        }
        // On success the caller gets RESULT_OK and this screen closes; other outcomes are left to
        // the adapter's own defaults.
        LoginModelPresent.register(RegisterActivity.this, phone, password, verityCode, new LoginModelPresent.ResultAdapter(){
        @Override public void onSuccess() {
          super.onSuccess();
          setResult(Activity.RESULT_OK);
          finish();
        }});
      }
    });
    // Each of the three buttons starts the same OAuth chain, differing only in the SHARE_MEDIA
    // platform passed.
    threeWeyLoginView.setOnLoginClickListener(new ThreeWayLoginView.OnLoginClickListener() {
      @Override public void onWeChatClick(View v) {
        callOtherLogin(SHARE_MEDIA.WEIXIN);
      }

      @Override public void onQqClick(View v) {
        callOtherLogin(SHARE_MEDIA.QQ);
      }

      @Override public void onSinaClick(View v) {
        callOtherLogin(SHARE_MEDIA.SINA);
      }
    });
  }

  private void initStatusbar() {
    // The status bar is colored and fitted to system windows, and keyboardEnable lets the layout
    // adjust while the soft keyboard is shown.
    mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.normal_text_505050).init();
    mImmersionBar.keyboardEnable(true);
  }

  private void addTextWatcher() {
    textWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // One watcher instance serves all three fields, so it reads every field and not just the one
      // that changed. For example, filled phone and code with an empty password still leaves the
      // button unusable.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        isEditTextEmpty = isEditTextEmpty(etRegisterPhone.getText(),
            etRegisterVerityCode.getText(), etRegisterPassword.getText());
        btnRegisterEnter.setUsable(!isEditTextEmpty);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    };
    // The same watcher is registered on each field; onDestroy removes all three.
    etRegisterPhone.setOnTextChangedListener(textWatcher);
    etRegisterPassword.setOnTextChangedListener(textWatcher);
    etRegisterVerityCode.setOnTextChangedListener(textWatcher);
  }

  /**
   * True when any of the three values is null or empty; it has no side effects.
   */
  public boolean isEditTextEmpty(String textPhone, String textVerity, String textPassword) {
    return TextUtils.isEmpty(textPhone) || TextUtils.isEmpty(textVerity) || TextUtils.isEmpty(
        textPassword);
  }

  @Override
  public void initData() {

  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, RegisterActivity.class);
    context.startActivity(intent);
  }

  /**
   * The context must be an Activity or the cast throws ClassCastException. The results set here
   * reach the caller's onActivityResult: RESULT_OK after registration or sign-in, RESULT_CANCELED
   * from the close button.
   */
  public static void startActivityForResult(Context context, int requestCode) {
    Intent intent = new Intent(context, RegisterActivity.class);
    ((Activity) context).startActivityForResult(intent, requestCode);
  }

  /**
   * Opens the login screen and finishes this one, so back navigation does not return here.
   */
  @OnClick(R.id.ll_register_account_login) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_register_account_login:
        KLog.d("ll_register_account_login");
        LoginActivity.startActivity(this);
        finish();
        break;
    }
  }

  /**
   * Watchers are detached before super.onDestroy(), and the UMShareAPI instance is released last.
   */
  @Override protected void onDestroy() {
    etRegisterPassword.removeTextChangedListener();
    etRegisterPhone.removeTextChangedListener();
    etRegisterVerityCode.removeTextChangedListener();
    super.onDestroy();
    UMShareAPI.get(this).release();
  }

  private void initToolbar() {
    // Only a right-side image button is configured, and onLeftClick does nothing.
    multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_IMAGE,
        R.drawable.mine_login_toolbar_close_selector, 0);
    multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {

      @Override public void onLeftClick() {

      }

      @Override public void onRightClick() {
        // This activity is not finished here, so it stays beneath the login screen.
        setResult(Activity.RESULT_CANCELED);
        LoginActivity.startActivity(RegisterActivity.this);
      }
    });
  }

  /**
   * Forwarded so UMShareAPI can deliver the results of the authorization screens it launched to
   * the listeners in callOtherLogin.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 第三方登录
   *
   */
  private void callOtherLogin(final SHARE_MEDIA platform) {
    if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN) {
    } else if (platform == SHARE_MEDIA.SINA) {
    }
    // Opens a progress state that the failure and success callbacks below close with done().
    showDoing("login", this);
    umApi.doOauthVerify(this, platform, new UMAuthListener() {
      @Override public void onStart(SHARE_MEDIA share_media) {
      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> platInfo) {
        // A result arriving after the activity began finishing is dropped, and done() is not
        // called on that path.
        if (isFinishing()) return;
        // A null or empty map counts as failure. The access_token from this step is kept and later
        // sent as authsecret.
        if (null != platInfo && platInfo.size() != 0) {
          final String token = platInfo.get("access_token");
          final String channel_app_name = GetMetaDataInfo.getChannelName(RegisterActivity.this);
          // The second step fetches the platform user profile; its uid, name and the token above
          // make up the login request.
          umApi.getPlatformInfo(RegisterActivity.this, platform, new UMAuthListener() {
            @Override public void onStart(SHARE_MEDIA share_media) {
            }

            @Override public void onComplete(SHARE_MEDIA share_media, int i,
                Map<String, String> userInfo) {
              // As in the outer callback, a late result is ignored once the activity is finishing.
              if (isFinishing()) return;
              RequestParam param = RequestParam.builder(RegisterActivity.this);
              // Any NullPointerException thrown while reading the map, for example from a null
              // userInfo, lands in the catch, which alerts, closes the progress state and skips
              // login.
              try {
                XingBoUtil.log(TAG, "用户信息：" + userInfo.toString());
                String authtype = null;
                String authtoken = null;
                String nick = null;
                // Each platform sets authtype to its own tag, uid as authtoken and name as nick;
                // an unmatched platform leaves all three null.
                if (platform == SHARE_MEDIA.SINA) {
                  XingBoUtil.log(TAG, "新浪：" + userInfo.toString());
                  authtype = "sina";
                  authtoken = userInfo.get("uid");
                  nick = userInfo.get("name");
                  if (userInfo.get("gender").equals("1")) {
                  } else {
                  }
                  String imgurl = userInfo.get("iconurl");
                } else if (platform == SHARE_MEDIA.QQ) {
                  XingBoUtil.log(TAG, "QQ：" + userInfo.toString());
                  authtype = "qq";
                  authtoken = userInfo.get("uid");
                  nick = userInfo.get("name");
                  if (userInfo.get("gender").equals("男")) {
                  } else {
                  }
                  String imgurl = userInfo.get("iconurl");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                  XingBoUtil.log(TAG, "微信：" + userInfo.toString());
                  authtype = "weixin";
                  authtoken = userInfo.get("uid");
                  nick = userInfo.get("name");
                  if (userInfo.get("gender").equals("1")) {
                  } else {
                  }
                  String imgurl = userInfo.get("iconurl");
                }
                // channel_app_name and from_device are set here and again in login(), where the
                // channel is only overwritten when non-empty.
                param.put("authtype", authtype);
                param.put("authtoken", authtoken);
                param.put("authsecret", token);
                param.put("nick", nick);
                param.put("channel_app_name", channel_app_name);
                param.put("from_device", "1");
              } catch (NullPointerException e) {
                RegisterActivity.this.alert("获取平台用户信息失败");
                done();
                return;
              }
              login(param);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
              // Error and cancel in the user-info step end the same way, with one message and
              // done().
              alert("获取平台信息失败");
              done();
            }

            @Override public void onCancel(SHARE_MEDIA share_media, int i) {
              alert("获取平台信息失败");
              done();
            }
          });
        } else {
          alert("获取平台信息异常");
          done();
        }
      }

      // Failure messages name the platform; only the SHARE_MEDIA.SINA path also logs the
      // throwable's message.
      @Override public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if (platform == SHARE_MEDIA.SINA) {
          alert("新浪授权失败");
          XingBoUtil.log(TAG, throwable.getMessage());
        } else if (platform == SHARE_MEDIA.QQ) {
          alert("QQ授权失败");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
          alert("微信授权失败");
        }
        done();
      }

      // Cancellation is reported per platform, then the progress state is closed.
      @Override public void onCancel(SHARE_MEDIA share_media, int i) {
        if (platform == SHARE_MEDIA.SINA) {
          alert("新浪授权已取消");
        } else if (platform == SHARE_MEDIA.QQ) {
          alert("QQ授权已取消");
        } else if (platform == SHARE_MEDIA.WEIXIN) {
          alert("微信授权已取消");
        }
        done();
      }
    });
  }

  /**
   * Two-step sign-in: posts the platform credentials to the login endpoint, then on success
   * requests the profile. isLogin is set true after the first step and set back to false if the
   * profile request fails.
   */
  private void login(RequestParam param) {
    String channel_app_name = GetMetaDataInfo.getChannelName(this);
    if (!TextUtils.isEmpty(channel_app_name)) {
      param.put("channel_app_name", channel_app_name);
    }
    param.put("from_device", "1");
    CommonUtil.request(this, "https://live.news-app.example/app/1/login", param, TAG,
        new XingBoResponseHandler<LoginUserModel>(this, LoginUserModel.class) {
          @Override public void phpXiuSuccess(String response) {
            // isLogin is raised before the profile is known; done() closes the progress state
            // here, and the profile callbacks call done() again when they complete.
            AppContext.getInstance().isLogin = true;
            CommonUtil.log(TAG, "登录结果：" + response);
            done();
            ToastUtils.show("登录成功");
            KLog.e("asdasd==" + response);
            KLog.d("登录成功===" + response);
            CommentResponseBean bean = JsonUtil.parseCommentBean(response);
            UserBean userBean = JsonUtil.parseUserBean(bean.getD());
            // Only the first sync login URL is used, when there is one.
            LoginModelPresent.syncLogin(mContext, userBean.getSyncLoginUrls());
            // Besides UserPresent.getProFile, a separate getProfile request is made below; only
            // that request's result is stored and closes the screen.
            UserPresent.getProFile(mContext);
            RequestParam param = RequestParam.builder(mContext);
            CommonUtil.request(mContext, "https://live.news-app.example/app/1/getProfile", param, TAG,
                new XingBoResponseHandler((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                  @Override public void phpXiuSuccess(String response) {
                    done();
                    CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                    KLog.e(TAG+response);
                    UserInfoBean userBean = JsonUtil.parseUserInfoBean(bean.getD());
                    KLog.e(TAG+userBean.getId());
                    // The profile is saved first, then a sticky LocalStateEvent(0) is posted so
                    // subscribers that register later still receive it, and only then RESULT_OK is
                    // set and the activity finishes.
                    UserSharePreferences.setProFile(mContext,userBean);
                    EventBus.getDefault().postSticky(new LocalStateEvent(0));
                    setResult(Activity.RESULT_OK);
                    finish();
                  }

                  // Without the profile the login is not kept: the error is shown and the screen
                  // stays.
                  @Override public void phpXiuErr(int err_code, String err_msg) {
                    AppContext.getInstance().isLogin = false;
                    RegisterActivity.this.alert(err_msg);
                    done();
                  }
                });
          }

          // A failed login request shows the server message and closes the progress state; isLogin
          // is not changed on this path.
          @Override public void phpXiuErr(int err_code, String err_msg) {
            KLog.e("anitijiao" + err_msg);
            RegisterActivity.this.alert(err_msg);
            done();
          }
        });
  }

  /**
   * Required by DialogInterface.OnCancelListener; it does nothing.
   */
  @Override public void onCancel(DialogInterface dialog) {

  }
}
