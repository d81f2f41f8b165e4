/*
 * Runs the login screen, both for phone and password and for third-party login through UMeng with
 * WeChat, QQ and Sina. initView wires the inputs: one shared TextWatcher enables the enter button
 * only while both fields hold text, and the button checks lengths and the agreement box before
 * handing the credentials to LoginModelPresent. Third-party login is two chained asynchronous
 * UMeng calls, OAuth verification and then a profile fetch; their fields go into a RequestParam
 * that login posts. On success, login fetches the user profile, stores it, posts a sticky state
 * event and finishes with RESULT_OK. The find-password and register screens are started for a
 * result, and an OK result from either one closes this screen too.
 */
package net.lanlemex.news.ui.activity;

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

public class LoginActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * The bound fields below are filled by LoginActivity_ViewBinding, which looks each one up by
     * its id and throws if it is missing; unbind sets them back to null.
     */
    @BindView(R.id.et_login_phone)
    LoginEditText etLoginPhone;
    @BindView(R.id.et_login_password)
    LoginEditText etLoginPassword;
    @BindView(R.id.btn_login_enter)
    LoginEnterView btnLoginEnter;
    @BindView(R.id.pact_text_view)
    PactTextView pactTextView;
    @BindView(R.id.ll_login_register)
    LinearLayout llLoginRegister;
    @BindView(R.id.three_wey_login_view)
    ThreeWayLoginView threeWeyLoginView;
    @BindView(R.id.mult_toolbar)
    public MultToolBar multToolbar;
    /**
     * Request codes passed to FindPasswordActivity and RegisterActivity and matched again in
     * onActivityResult, so the two values must stay distinct.
     */
    private final int CODE_FIND_PASSWORD = 1;
    private final int CODE_REGISTER = 2;
    private final String TAG = "LoginActivity";
    private TextWatcher textWatcher;
    //是否存在EditText保持为空状态，false不为空，true为空
    private boolean isEditTextEmpty = true;
    /**
     * Obtained in initView; callOtherLogin uses it for both the OAuth step and the profile step,
     * so it must be set before any third-party button can be clicked.
     */
    private UMShareAPI umApi;
    private SharedPreferences sp;

    @Override
    public int setLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // umApi is assigned here, before any click listener that reaches callOtherLogin is
        // installed.
        initStatusbar();
        umApi = UMShareAPI.get(this);
        initToolbar();
        etLoginPhone.init(R.string.login_hint_phone);
        etLoginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The password field gets a right-hand part labelled with the find-password text; clicking
        // it opens FindPasswordActivity for a result.
        etLoginPassword.init(R.string.login_hint_password, true, R.string.login_find_psd
                , ContextCompat.getColor(this, R.color.register_edit_text));
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD makes the field mask the
        // typed characters.
        etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etLoginPassword.setOnRightPartClickListener(new LoginEditText.OnRightPartClickListener() {
            @Override
            public void onClick() {
                KLog.d("find_password");
                FindPasswordActivity.startActivityForResult(LoginActivity.this, CODE_FIND_PASSWORD);
            }
        });
        // Runs after both fields are initialised, because the watcher reads the text of both.
        addTextWatcher();
        btnLoginEnter.setText(R.string.login_enter);
        btnLoginEnter.setOnEnterCLickListener(new LoginEnterView.OnEnterClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and the first failure shows its toast and stops:
                // both fields non-empty (otherwise only a log line), phone exactly 11 characters,
                // password 6 to 16 characters, agreement box checked. For example, a 10-digit
                // phone shows the phone error and the password is never checked. The phone length
                // comes from getText(), not from the phone value read here.
                String phone = etLoginPhone.getTextWithoutTrim();
                String password = etLoginPassword.getTextWithoutTrim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    if (etLoginPhone.getText().length() != 11) {
                        Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
                    } else if (password.length() < 6 || password.length() > 16) {
                        Toast.makeText(mContext, R.string.reg_hint_password, Toast.LENGTH_SHORT).show();
                    } else if (!pactTextView.isCheck()) {
                        Toast.makeText(mContext, R.string.login_unagree_pack, Toast.LENGTH_SHORT).show();
                    } else {
                        // The phone login is handed to LoginModelPresent; this class's own login
                        // method serves only the third-party flow.
                        LoginModelPresent.login(LoginActivity.this, phone, password);
                        KLog.d("btn_login_enter");
                    }
                } else {
                    KLog.d("btn_login_enterreturn");
                }
            }
        });
        // All three buttons start the same flow and differ only in the platform passed.
        threeWeyLoginView.setOnLoginClickListener(new ThreeWayLoginView.OnLoginClickListener() {
            @Override
            public void onWeChatClick(View view) {
                callOtherLogin(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onQqClick(View view) {
                callOtherLogin(SHARE_MEDIA.QQ);
            }

            @Override
            public void onSinaClick(View view) {
                callOtherLogin(SHARE_MEDIA.SINA);
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void initData() {
    }

    private void initStatusbar() {
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.normal_text_505050).init();
        mImmersionBar.keyboardEnable(true);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only one id is bound to this method, so the switch has a single case.
     */
    @OnClick(R.id.ll_login_register)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_login_register:
                KLog.d("ll_login_register");
                RegisterActivity.startActivityForResult(this, CODE_REGISTER);
                break;
        }
    }

    private void addTextWatcher() {
        // One watcher is shared by both fields, so a change in either recomputes the state from
        // both values.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, a typed phone with an empty password gives true, so the button
                // stays disabled until the password has text.
                isEditTextEmpty = isEditTextEmpty(etLoginPhone.getText(), etLoginPassword.getText());
                btnLoginEnter.setUsable(!isEditTextEmpty);
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etLoginPhone.setOnTextChangedListener(textWatcher);
        etLoginPassword.setOnTextChangedListener(textWatcher);
    }

    public boolean isEditTextEmpty(String phone, String password) {
        // True when either value is null or has length zero, following TextUtils.isEmpty.
        return TextUtils.isEmpty(phone) || TextUtils.isEmpty(password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, so the OAuth flow started in
        // callOtherLogin receives the platform's reply; only the two request codes of this screen
        // are handled after that.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_FIND_PASSWORD:
                // A successful password recovery or registration also ends this screen; any other
                // result code leaves it open.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case CODE_REGISTER:
                if (resultCode == RESULT_OK) {
                    KLog.d("result ok");
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The text listeners are detached before super.onDestroy, and UMShareAPI is released after
        // it.
        etLoginPhone.removeTextChangedListener();
        etLoginPassword.removeTextChangedListener();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    private void initToolbar() {
        // Only a right-side image is set, acting as a close button; the left callback does
        // nothing.
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_IMAGE, R.drawable.mine_login_toolbar_close_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
    }

    private void callOtherLogin(final SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {

        } else if (platform == SHARE_MEDIA.WEIXIN) {

        } else if (platform == SHARE_MEDIA.SINA) {

        }
        // Each failure path below calls done() to clear this busy state; the success path leaves
        // that to login's response handlers.
        showDoing("login", this);
        umApi.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> info) {
                // The callback can arrive after the screen has begun finishing; returning here
                // skips all further work, including done().
                if (isFinishing()) return;
                if (info == null || info.size() == 0) {
                    alert("获取平台信息异常");
                    done();
                    return;
                }
                // The OAuth access token is kept for the profile step and is later sent as
                // authsecret.
                final String token = info.get("access_token");
                final String channel_app_name = GetMetaDataInfo.getChannelName(LoginActivity.this);
                umApi.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        if (isFinishing()) return;
                        // If the platform matches none of the three branches, these stay null and
                        // the request is sent with null values.
                        String type = null, id = null, name = null, sex = null, icon = null;
                        RequestParam param = RequestParam.builder();
                        try {
                            XingBoUtil.log(TAG, "用户信息：" + map.toString());
                            if (platform == SHARE_MEDIA.SINA) {
                                XingBoUtil.log(TAG, "新浪：" + map.toString());
                                id = map.get("uid");
                                name = map.get("name");
                                // For Sina and WeChat, only a gender of "1" maps to male; for QQ,
                                // only the male character does. Every other value maps to female.
                                // A missing gender makes equals throw a NullPointerException,
                                // which is caught below.
                                sex = map.get("gender").equals("1") ? "male" : "female";
                                icon = map.get("iconurl");
                                type = "sina";
                            } else if (platform == SHARE_MEDIA.QQ) {
                                XingBoUtil.log(TAG, "QQ：" + map.toString());
                                id = map.get("uid");
                                name = map.get("name");
                                sex = map.get("gender").equals("男") ? "male" : "female";
                                icon = map.get("iconurl");
                                type = "qq";
                            } else if (platform == SHARE_MEDIA.WEIXIN) {
                                XingBoUtil.log(TAG, "微信：" + map.toString());
                                id = map.get("uid");
                                name = map.get("name");
                                sex = map.get("gender").equals("1") ? "male" : "female";
                                icon = map.get("iconurl");
                                type = "weixin";
                            }
                            param.put("authtype", type);
                            // The platform uid goes into authtoken and the OAuth token into
                            // authsecret.
                            param.put("authtoken", id);
                            param.put("authsecret", token);
                            param.put("nick", name);
                            // login sets channel_app_name and from_device again; it replaces the
                            // channel only when the looked-up name is non-empty.
                            param.put("channel_app_name", channel_app_name);
                            param.put("from_device", "1");
                        } catch (NullPointerException e) {
                            alert("获取平台用户信息失败");
                            done();
                            return;
                        }
                        // done() is not called on this path, so the busy state lasts until login's
                        // response handlers run.
                        login(param);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        alert("获取平台信息失败");
                        done();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        alert("获取平台信息失败");
                        done();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Only the Sina branch also logs the throwable's message.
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

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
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

    private void login(RequestParam param) {
        // The request chain here is: login, sync-login, profile request, store the profile, post
        // the event, finish.
        String channel_app_name = GetMetaDataInfo.getChannelName(this);
        if (!TextUtils.isEmpty(channel_app_name))
            param.put("channel_app_name", channel_app_name);
        param.put("from_device", "1");
        CommonUtil.request(LoginActivity.this, "https://live.example/app/1/login", param, TAG, new XingBoResponseHandler<LoginUserModel>(LoginActivity.this, LoginUserModel.class) {
            @Override
            public void phpXiuSuccess(String responseString) {
                // isLogin becomes true before the profile is fetched; the profile error handler
                // sets it back to false.
                AppContext.getInstance().isLogin = true;
                CommonUtil.log("LoginActivity", "登录结果：" + responseString);
                ToastUtils.show("登录成功");
                KLog.d("登录成功===" + responseString);
                // The response's d part is parsed into a UserBean, which supplies the sync-login
                // URLs.
                CommentResponseBean bean = JsonUtil.parseCommentBean(responseString);
                UserBean userBean = JsonUtil.parseUserBean(bean.getD());
                // Only the first sync-login URL is used, when there is one.
                LoginModelPresent.syncLogin(LoginActivity.this.mContext, userBean.getSyncLoginUrls());
                RequestParam param = RequestParam.builder(LoginActivity.this.mContext);
                // Without the profile the login is not kept: the error is shown and the screen
                // stays.
                CommonUtil.request(LoginActivity.this.mContext, "https://live.example/app/1/getProfile", param, "LoginActivity", new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) LoginActivity.this.mContext, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int phpXiuResponseCode, String msg) {
                        AppContext.getInstance().isLogin = false;
                        LoginActivity.this.alert(msg);
                        LoginActivity.this.done();
                    }
                    @Override
                    public void phpXiuSuccess(String responseString) {
                        // The busy state is cleared first, before the response is parsed.
                        LoginActivity.this.done();
                        CommentResponseBean bean = JsonUtil.parseCommentBean(responseString);
                        KLog.e("LoginActivity" + responseString);
                        UserInfoBean userBean = JsonUtil.parseUserInfoBean(bean.getD());
                        KLog.e("LoginActivity" + userBean.getId());
                        // The profile is stored in preferences before a sticky LocalStateEvent is
                        // posted, so subscribers that register later still receive the event and
                        // can read the stored profile.
                        UserSharePreferences.setProFile(LoginActivity.this.mContext,userBean);
                        EventBus.getDefault().postSticky(new LocalStateEvent(0));
                        // RESULT_OK tells a screen that started this one for a result that the
                        // login succeeded.
                        LoginActivity.this.setResult(RESULT_OK);
                        LoginActivity.this.finish();
                    }
                });
            }

            @Override
            public void phpXiuErr(int phpXiuResponseCode, String msg) {
                // A failed login request shows the server message and clears the busy state; the
                // screen stays open for another attempt.
                KLog.e("anitijiao"+msg);
                LoginActivity.this.alert(msg);
                LoginActivity.this.done();
            }
        });
    }
}
