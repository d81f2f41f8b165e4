/*
 * Drives a password-reset screen: the phone field's right-hand part asks for an SMS code, and the
 * confirm button sends phone, new password and code to LoginModelPresent.resetPassword once local
 * checks pass. One TextWatcher is shared by all three fields and keeps the confirm button usable
 * only while none of them is empty. The screen also offers third-party login. callOtherLogin runs
 * UMShareAPI authorization, fetches the platform user info and builds a RequestParam. login posts
 * it, requests the profile, stores it, posts a sticky LocalStateEvent and finishes with RESULT_OK.
 * UMShareAPI needs onActivityResult forwarded to it and is released in onDestroy.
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
import net.lanlemex.news.ui.widget.PactTextView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.ui.widget.ThreeWayLoginView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GetMetaDataInfo;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ResUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码Activity
 */
public class FindPasswordActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * Used as the log tag and as the request tag passed to CommonUtil.request.
     */
    private static final String TAG = "FindPasswordActivity";

    @BindView(R.id.et_find_psw_phone)
    LoginEditText etFindPswPhone;
    @BindView(R.id.et_find_psw_verity_code)
    LoginEditText etFindPswVerityCode;
    @BindView(R.id.et_find_psw_password)
    LoginEditText etFindPswPassword;
    @BindView(R.id.btn_find_password_ok)
    LoginEnterView btnFindPasswordOk;
    @BindView(R.id.pact_text_view)
    PactTextView pactTextView;
    @BindView(R.id.tv_find_psw_account_login)
    TextView tvFindPswAccountLogin;
    @BindView(R.id.ll_find_psw_account_login)
    LinearLayout llFindPswAccountLogin;
    @BindView(R.id.three_wey_login_view)
    ThreeWayLoginView threeWeyLoginView;
    @BindView(R.id.mult_toolbar)
    public MultToolBar multToolbar;

    /**
     * Recomputed on every text change in any of the three fields; true while at least one of them
     * is empty, and it starts true to match empty fields at launch.
     */
    private boolean isEditTextEmpty = true;
    private TextWatcher textWatcher;
    private SharedPreferences sp;
    /**
     * Assigned in initView; callOtherLogin dereferences it, so initView must have run before any
     * third-party login button can work.
     */
    private UMShareAPI umApi;

    @Override

    public int setLayoutID() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initView() {
        initStatusbar();
        initToolbar();
        umApi = UMShareAPI.get(this);
        // Only the phone field is set up with a right-hand action, the send-code part; the code
        // and password fields use the one-argument init.
        etFindPswPhone.init(R.string.reg_hint_phone, true, R.string.reg_send_verify, ContextCompat.getColor(this, R.color.register_edit_text), ResUtil.getColor(this, R.color.register_hint_text), 2);
        etFindPswPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        //获取短信验证码
        etFindPswPhone.setOnRightPartClickListener(new LoginEditText.OnRightPartClickListener() {
            @Override
            public void onClick() {
                KLog.d("send_verify_on_click");
                final String phone = etFindPswPhone.getText();
                // An empty phone makes the tap do nothing. Otherwise the number must be exactly 11
                // characters and the agreement box ticked before an SMS of type "findpassword" is
                // requested; e.g. a 10-digit number only shows the phone error toast.
                if (!TextUtils.isEmpty(phone)) {
                    if (etFindPswPhone.getText().length() != 11) {
                        Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
                    } else if (!pactTextView.isCheck()) {
                        Toast.makeText(mContext, R.string.login_unagree_pack, Toast.LENGTH_SHORT).show();
                    } else {
                        LoginModelPresent.sendPhoneSms(FindPasswordActivity.this, phone, "findpassword", new LoginModelPresent.ResultAdapter() {
                            @Override
                            public void onSuccess() {
                                // The countdown starts only from the success callback and is given
                                // the number that was actually sent.
                                etFindPswPhone.startCountDown(phone);
                            }
                        });
                    }
                }
            }
        });
        etFindPswVerityCode.init(R.string.reg_hint_pact);
        etFindPswVerityCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etFindPswPassword.init(R.string.find_password_password);
        etFindPswPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addTextWatcher();
        btnFindPasswordOk.setText(R.string.find_password_ok);
        btnFindPasswordOk.setOnEnterCLickListener(new LoginEnterView.OnEnterClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etFindPswPhone.getText();
                String verityCode = etFindPswVerityCode.getText();
                String password = etFindPswPassword.getText();
                // If any of the three fields is empty the tap does nothing. Next the phone must be
                // 11 characters and the password 6 to 16 characters inclusive; e.g. a 5-character
                // password shows the hint toast and no request is sent.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verityCode) && !TextUtils.isEmpty(password)) {
                    if (etFindPswPhone.getText().length() != 11) {
                        Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
                    } else {
                        KLog.d("btn_find_password_ok");
                        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verityCode) && !TextUtils.isEmpty(password)) {
                            if (password.length() >= 6 && password.length() <= 16) {
                                // The arguments go in the order phone, password, code, which
                                // differs from the order of the fields on screen.
                                LoginModelPresent.resetPassword(FindPasswordActivity.this, phone, password, verityCode);
                            } else {
                                Toast.makeText(mContext, R.string.reg_hint_password, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        // Each platform button only chooses the SHARE_MEDIA value; the whole flow runs in
        // callOtherLogin.
        threeWeyLoginView.setOnLoginClickListener(new ThreeWayLoginView.OnLoginClickListener() {
            @Override
            public void onWeChatClick(View v) {
                callOtherLogin(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onQqClick(View v) {
                callOtherLogin(SHARE_MEDIA.QQ);
            }

            @Override
            public void onSinaClick(View v) {
                callOtherLogin(SHARE_MEDIA.SINA);
            }
        });
    }

    /*
   * 设置状态栏
   * */
    private void initStatusbar() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.normal_text_505050)
                .init();
        // Set after init() so that the soft keyboard does not cover the input fields at the
        // bottom.
        mImmersionBar.keyboardEnable(true);//解决软键盘与底部输入框冲突问题
    }

    private void addTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads all three fields rather than the CharSequence s, because the same watcher
                // is registered on every field and s is only the one that changed.
                isEditTextEmpty = isEditTextEmpty(etFindPswPhone.getText(), etFindPswVerityCode.getText(), etFindPswPassword.getText());
                //如果 手机号、验证码、密码为空
                btnFindPasswordOk.setUsable(!isEditTextEmpty);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // The same watcher instance goes on all three fields; onDestroy removes it from each of
        // them.
        etFindPswPhone.setOnTextChangedListener(textWatcher);
        etFindPswPassword.setOnTextChangedListener(textWatcher);
        etFindPswVerityCode.setOnTextChangedListener(textWatcher);
    }

    /**
     * True when any argument is null or empty, so one blank field is enough to disable the confirm
     * button.
     */
    public boolean isEditTextEmpty(String phone, String verityCode, String password) {
        return TextUtils.isEmpty(phone) || TextUtils.isEmpty(verityCode) || TextUtils.isEmpty(password);
    }


    @Override
    public void initData() {
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void startActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    /**
     * Reached through the debounced listener that the view binding installs; it hands
     * RESULT_CANCELED to the caller and closes this screen.
     */
    @OnClick(R.id.ll_find_psw_account_login)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_find_psw_account_login:
                KLog.d("ll_find_psw_account_login");
                setResult(RESULT_CANCELED);
                finish();
            default:
                break;
        }
    }

    /**
     * The text listeners are removed before super.onDestroy, and the UMShareAPI instance is
     * released after it.
     */
    @Override
    protected void onDestroy() {
        //移除EditText状态监听
        etFindPswPhone.removeTextChangedListener();
        etFindPswVerityCode.removeTextChangedListener();
        etFindPswPassword.removeTextChangedListener();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    private void initToolbar() {
        // Only the right edge gets a close image; onLeftClick is left empty.
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_IMAGE, R.drawable.mine_login_toolbar_close_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {

            }

            // Sets RESULT_CANCELED and opens LoginActivity, but does not finish this activity.
            @Override
            public void onRightClick() {
                setResult(RESULT_CANCELED);
                LoginActivity.startActivity(FindPasswordActivity.this);
            }
        });
    }

    /**
     * Passes the result on to UMShareAPI; without this the authorization callbacks in
     * callOtherLogin would not arrive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs in two stages: doOauthVerify authorizes, then getPlatformInfo fetches the user's
     * profile, and only after both succeed does login send the request. The platform is captured
     * by the listeners and decides both the key mapping and the failure messages.
     */
    private void callOtherLogin(final SHARE_MEDIA platform) {
        if (platform != SHARE_MEDIA.QQ && platform != SHARE_MEDIA.WEIXIN) {
            if (platform == SHARE_MEDIA.SINA) {
            }
        }
        // Opens the busy state before authorization; the failure and cancel branches below call
        // done() to close it.
        showDoing("login", this);
        umApi.doOauthVerify(FindPasswordActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // Nothing is done if the activity is finishing, and done() is not called on that
                // path.
                if (!isFinishing()) {
                    if (data != null && data.size() != 0) {
                        // The access_token from authorization is sent later as authsecret, while
                        // the uid from the platform info becomes authtoken.
                        final String token = data.get("access_token");
                        // login() reads the channel again and overwrites this value when its
                        // result is non-empty.
                        final String channelName = GetMetaDataInfo.getChannelName(FindPasswordActivity.this);
                        umApi.getPlatformInfo(FindPasswordActivity.this, platform, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                                if (!isFinishing()) {
                                    RequestParam params = RequestParam.builder(FindPasswordActivity.this);
                                    // A NullPointerException raised while the parameters are
                                    // built, for example when the map has no "gender" entry, shows
                                    // an alert, calls done() and skips login.
                                    try {
                                        XingBoUtil.log(TAG, "用户信息：" + data.keySet());
                                        String authtype = null;
                                        String authtoken = null;
                                        String nick = null;
                                        String gender = null;
                                        String iconurl = null;
                                        //新浪
                                        if (platform == SHARE_MEDIA.SINA) {
                                            XingBoUtil.log(TAG, "新浪：" + data.keySet());
                                            authtoken = data.get("uid");
                                            nick = data.get("name");
                                            // Sina and WeChat give "0" only for gender "1"; any
                                            // other value gives "2", so "1" gives "0" and "0"
                                            // gives "2".
                                            gender = !data.get("gender").equals("1") ? "2" : "0";
                                            iconurl = data.get("iconurl");
                                            authtype = "sina";
                                            //QQ
                                        } else if (platform == SHARE_MEDIA.QQ) {
                                            XingBoUtil.log(TAG, "QQ：" + data.keySet());
                                            authtoken = data.get("uid");
                                            nick = data.get("name");
                                            // QQ compares gender against the literal "男" rather
                                            // than "1" to pick "0".
                                            gender = !data.get("gender").equals("男") ? "2" : "0";
                                            iconurl = data.get("iconurl");
                                            authtype = "qq";
                                            //微信
                                        } else if (platform == SHARE_MEDIA.WEIXIN) {
                                            XingBoUtil.log(TAG, "微信：" + data.keySet());
                                            authtoken = data.get("uid");
                                            nick = data.get("name");
                                            gender = !data.get("gender").equals("1") ? "2" : "0";
                                            iconurl = data.get("iconurl");
                                            authtype = "weixin";
                                        }
                                        params.put("authtype", authtype);
                                        params.put("authtoken", authtoken);
                                        params.put("authsecret", token);
                                        params.put("nick", nick);
                                        params.put("channel_app_name", channelName);
                                        // login() puts from_device "1" again, so that value is the
                                        // same on this path and any other caller.
                                        params.put("from_device", "1");
                                    } catch (NullPointerException e) {
                                        alert("获取平台用户信息失败");
                                        done();
                                        return;
                                    }
                                    login(params);
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                                alert("获取平台信息失败");
                                done();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int action) {
                                alert("获取平台信息失败");
                                done();
                            }
                        });
                    } else {
                        alert("获取平台信息异常");
                        done();
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Only the Sina branch logs the throwable message; every branch, including an
                // unlisted platform, still calls done().
                if (platform == SHARE_MEDIA.SINA) {
                    alert("新浪授权失败");
                    XingBoUtil.log(FindPasswordActivity.TAG, throwable.getMessage());
                } else if (platform == SHARE_MEDIA.QQ) {
                    alert("QQ授权失败");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    alert("微信授权失败");
                }
                done();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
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
     * Posts the login parameters. On success it marks the app logged in, passes the sync URLs on,
     * and then chains a getProfile request; the screen closes only after that second request
     * succeeds.
     */
    private void login(RequestParam params) {
        //渠道名
        final String channelName = GetMetaDataInfo.getChannelName(this);
        // The channel is written only when it is non-empty, so an empty result keeps any value the
        // caller already put.
        if (!TextUtils.isEmpty(channelName)) {
            params.put("channel_app_name", channelName);
        }
        params.put("from_device", "1");

        CommonUtil.request(this, "https://live.news.example/app/1/login", params, TAG,
                new XingBoResponseHandler<LoginUserModel>(this, LoginUserModel.class) {
                    @Override
                    public void phpXiuSuccess(String response) {
                        // The flag is set before the profile is fetched, and only the profile
                        // error handler sets it back to false.
                        AppContext.getInstance().isLogin=true;
                        CommonUtil.log(TAG, "登录结果：" + response);
                        done();
                        KLog.e("asdasd==" + response);
                        KLog.d("登录成功===" + response);
                        CommentResponseBean commentBean = JsonUtil.parseCommentBean(response);
                        UserBean userBean = JsonUtil.parseUserBean(commentBean.getD());
                        // Only the first sync URL is used, when there is one.
                        LoginModelPresent.syncLogin(mContext, userBean.getSyncLoginUrls());
                        // UserPresent.getProFile is called and a separate getProfile request is
                        // also made here; only the second one decides whether this screen closes.
                        UserPresent.getProFile(mContext);
                        RequestParam params = RequestParam.builder(mContext);
                        // The handler casts mContext to OnRequestErrCallBack, so the context must
                        // implement that interface or a ClassCastException is thrown.
                        CommonUtil.request(mContext, "https://live.news.example/app/1/getProfile", params, TAG,
                                new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                                    // Without the profile the login is not kept: the error is
                                    // shown.
                                    @Override
                                    public void phpXiuErr(int errCode, String msg) {
                                        AppContext.getInstance().isLogin = false;
                                        alert(msg);
                                        done();
                                    }

                                    @Override
                                    public void phpXiuSuccess(String response) {
                                        done();
                                        CommentResponseBean commentBean = JsonUtil.parseCommentBean(response);
                                        KLog.e(TAG + response);
                                        UserInfoBean userBean = JsonUtil.parseUserInfoBean(commentBean.getD());
                                        KLog.e(TAG + userBean.getId());
                                        UserSharePreferences.setProFile(mContext, userBean);
                                        // Posted as a sticky event with state 0, so subscribers
                                        // that register later still receive it.
                                        EventBus.getDefault().postSticky(new LocalStateEvent(0));
                                        setResult(RESULT_OK);//登录成功，关闭Activity
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        // A failure of the first request shows the server message and leaves
                        // isLogin unchanged.
                        KLog.e("anitijiao" + msg);
                        alert(msg);
                        done();
                    }
                });

    }


}
