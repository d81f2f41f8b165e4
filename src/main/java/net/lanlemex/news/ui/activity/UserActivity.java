/*
 * Runs the user center screen. It shows a logged-in or logged-out panel, depending on the profile
 * stored through UserSharePreferences, and redraws when a LocalStateEvent arrives over EventBus.
 * Taps open other screens, and several of them first require a stored profile, with a login prompt
 * otherwise. Third-party login works in a chain: OAuth verify, then a platform user info fetch,
 * then a server login request. A successful login writes preferences and calls isLogin again.
 * showDoing opens the progress state and every failure branch closes it with done().
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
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
import net.lanlemex.news.eventbus.LocalStateEvent;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.LoginModelPresent;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.CircleImageView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GetMetaDataInfo;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserActivity extends BaseActivity implements DialogInterface.OnCancelListener {
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.iv_user_next)
    ImageView ivUserNext;
    @BindView(R.id.user_photo)
    CircleImageView user_photo;
    @BindView(R.id.user_nickname)
    TextView user_nickname;
    @BindView(R.id.user_sign_in)
    RelativeLayout userSignIn;
    @BindView(R.id.user_rll_collect)
    RelativeLayout userRllCollect;
    @BindView(R.id.user_rll_browsing_history)
    RelativeLayout userRllBrowsingHistory;
    @BindView(R.id.user_rll_attention)
    RelativeLayout userRllAttention;
    @BindView(R.id.user_rll_release)
    RelativeLayout userRllRelease;
    @BindView(R.id.user_rll_message_notification)
    RelativeLayout userRllMessageNotification;
    @BindView(R.id.user_rll_system_settings)
    RelativeLayout userRllSystemSettings;
    @BindView(R.id.user_rll_shenniaobi)
    RelativeLayout userRllShenniaobi;
    @BindView(R.id.user_rll_feedback)
    RelativeLayout userRllFeedback;
    @BindView(R.id.user_rll_black)
    RelativeLayout userRllBlack;
    @BindView(R.id.user_iv_phone)
    ImageView userIvPhone;
    @BindView(R.id.user_iv_qq)
    ImageView userIvQq;
    @BindView(R.id.user_iv_weibo)
    ImageView userIvWeibo;
    @BindView(R.id.user_iv_weixin)
    ImageView userIvWeixin;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.user_other_login)
    LinearLayout userOtherLogin;
    @BindView(R.id.user_rll_login)
    RelativeLayout user_rll_login;
    @BindView(R.id.user_rll_nologin)
    RelativeLayout user_rll_nologin;
    /**
     * Filled from UserSharePreferences by isLogin and localState. The click handlers treat any
     * non-null value as logged in. isLogin also requires a non-null id before it shows the
     * logged-in panel.
     */
    UserInfoBean userBean;
    /**
     * Set in initView before any click can reach callOtherLogin. It is used for both steps of the
     * OAuth chain.
     */
    private UMShareAPI umApi;
    private SharedPreferences sp ;
    private String TAG = UserActivity.class.getSimpleName() ;


    @Override
    public int setLayoutID() {
        return R.layout.activity_user;
    }

    @Override
    public void initView() {
        umApi = UMShareAPI.get(this);
        // Registration pairs with unregister in onDestroy. Without it, localState would never
        // receive events.
        EventBus.getDefault().register(this);
        initToolbar();
        // Picks which panel shows on first display.
        isLogin();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the share API instance that this activity was using.
        UMShareAPI.get(this).release();
    }

    @Subscribe
    public void localState(LocalStateEvent localStateEvent) {
        KLog.e("localStatelocalState==" + localStateEvent.getFlag());
        if (localStateEvent.getFlag() == 0) {
            isLogin();
        } else if(localStateEvent.getFlag() == 1){
            userBean = UserSharePreferences.getProFile(UserActivity.this);
            setUserData();
        }
    }

    /**
     * The logged-in panel appears only when a profile exists and its id is non-null. For example,
     * a stored profile with a null id still shows the logged-out panel. The two panels are always
     * set to opposite visibility.
     */
    public void isLogin() {

        userBean = UserSharePreferences.getProFile(this);
        if (userBean == null) {
            user_rll_login.setVisibility(View.GONE);
            user_rll_nologin.setVisibility(View.VISIBLE);
        } else {
            if (userBean.getId() != null) {
                user_rll_login.setVisibility(View.VISIBLE);
                user_rll_nologin.setVisibility(View.GONE);
                setUserData();
            } else {
                user_rll_login.setVisibility(View.GONE);
                user_rll_nologin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Expects userBean to be non-null. The avatar value is added to a fixed base address and
     * loaded into the round photo view.
     */
    private void setUserData(){
        KLog.e("asdasd=2="+userBean.getAvatar());
        GlideUtil.loadCircle(this,"http://store.newsapp.example/" + userBean.getAvatar(),user_photo);
        user_nickname.setText(userBean.getNick());
    }
    /**
     * 初始化头部
     */
    private void initToolbar() {
        MultToolBar.OnEdgeClickListener toolbarListener = new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
               finish();
            }

            @Override
            public void onRightClick() {

            }
        };

        // Shows a white title and a back image on the left. The left tap closes the screen and the
        // right tap does nothing.
        multToolbar.setMidTextView(true, R.string.user_title, ContextCompat.getColor(this, R.color.white));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.user_topbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(toolbarListener);
    }
    public static void start(Context c) {
        Intent intent = new Intent(c, UserActivity.class);
        c.startActivity(intent);
    }

    /**
     * One handler serves every listed id. Phone and the three platform icons start login.
     * Settings, feedback, sign-in and the profile items open their screens with no login check.
     * The other entries open only when userBean is non-null and call toLogin otherwise.
     */
    @OnClick({R.id.user_iv_phone, R.id.user_iv_weixin, R.id.user_iv_qq, R.id.user_iv_weibo, R.id.user_photo, R.id.user_nickname, R.id.iv_user_next, R.id.user_sign_in, R.id.user_rll_collect, R.id.user_rll_browsing_history, R.id.user_rll_attention, R.id.user_rll_release, R.id.user_rll_message_notification, R.id.user_rll_system_settings, R.id.user_rll_feedback,R.id.user_rll_shenniaobi,R.id.user_rll_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_iv_phone:
                LoginActivity.startActivity(this);
                break;
            case R.id.user_iv_weixin:
                callOtherLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.user_iv_qq:
                callOtherLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.user_iv_weibo:
                callOtherLogin(SHARE_MEDIA.SINA);
                break;
            // These three ids fall through to the same profile edit screen.
            case R.id.user_photo:
            case R.id.user_nickname:
            case R.id.iv_user_next:
                DataEditActivity.startActivity(this);
                break;
            case R.id.user_sign_in:
                SignInActivity.startActivity(this);
                break;
            case R.id.user_rll_collect://收藏
                if (userBean!=null){
                    UserCollectActivity.startActivity(this);
                }else {
                    toLogin();
                }
                break;
            case R.id.user_rll_browsing_history://浏览记录
                if (userBean!=null){
                    BrowsingHistoryActivity.startActivity(this);
                }else {
                    toLogin();
                }
                break;
            case R.id.user_rll_attention://关注
                if (userBean!=null){
                    // Uses an explicit intent instead of a static starter because this screen
                    // needs extras.
                    Intent intent = new Intent(mContext, UserAttentionActivity.class);
                    // Opens the follows screen for the current user's own id, flagged as self.
                    intent.putExtra("extra_user_id", userBean.getId());
                    intent.putExtra("extra_is_self", true);
                    mContext.startActivity(intent);
                }else {
                    toLogin();
                }
                break;
            case R.id.user_rll_release://发布
                if (userBean!=null){
                    UserReleaseActivity.startActivity(this);
                }else {
                    toLogin();
                }
                break;
            case R.id.user_rll_message_notification://消息
                if (userBean!=null){
                    MsgNotifyActivity.startActivity(this);
                }else {
                    toLogin();
                }
                break;
            case R.id.user_rll_system_settings://设置
                SystemSettingActivity.startActivity(this);
                break;
            case R.id.user_rll_feedback://反馈
                UserFeedbackActivity.startActivity(this);
                break;
            case R.id.user_rll_shenniaobi://神鸟币
                if (userBean!=null){
                    UserShennioabiActivity.startActivity(this);
                }else {
                    toLogin();
                }
                break;
            case R.id.user_rll_black://黑名单
                if (userBean!=null){
                    BlackListActivity.startActivity(this);
                }else {
                    toLogin();
                }
                break;
        }
    }

    /**
     * Opens a two-button prompt through the BaseActivity dialog helper. The listener acts only for
     * the OK button id, which opens LoginActivity. Any other id does nothing here.
     */
    private void toLogin(){
        dialog("登录", "取消", R.color.orange_FC563C, R.color.first_text_424242, "尚未登录", "请先登录后再试！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.px_dialog_ok:
                        LoginActivity.startActivity(UserActivity.this);
                        break;
                }
            }
        });
    }

    private void callOtherLogin(final SHARE_MEDIA platform) {

        if (platform == SHARE_MEDIA.QQ) {
        } else if (platform == SHARE_MEDIA.WEIXIN) {
        } else if (platform == SHARE_MEDIA.SINA) {
        }
        // Shows progress before the asynchronous OAuth call. Each branch below that fails or stops
        // early calls done() to close it.
        showDoing("login", this);

        // Step one is OAuth verification for the chosen platform. On success it supplies the
        // access token, which step two, getPlatformInfo, later sends to the server.
        umApi.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> platInfo) {

                // The callback can arrive after the user has left. In that case the activity stops
                // here and none of the later steps run.
                if (isFinishing()) return;

                // An empty or null map ends the chain with an alert and done(), and no user info
                // is requested.
                if (platInfo == null || platInfo.size() == 0) {
                    alert("获取平台信息异常");
                    done();
                } else {
                    KLog.e(i + "--" + share_media + "qweqweqwe==" + platInfo.keySet());
                    // Captured as final so the inner callback can send it as authsecret.
                    final String token = platInfo.get("access_token");
                    KLog.e(i + "--" + share_media + "qweqweqwe==" + (token != null));
                    final String channel_app_name = GetMetaDataInfo.getChannelName(UserActivity.this);
                    umApi.getPlatformInfo(UserActivity.this, platform, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> userInfo) {
                            if (isFinishing()) return;

                            // Parameters are built inside the try block and sent after it. A
                            // NullPointerException while building them cancels the login.
                            RequestParam params = RequestParam.builder(UserActivity.this);
                            try {
                                XingBoUtil.log(TAG, "用户信息：" + userInfo.toString());
                                String uid = null;
                                String nick = null;
                                String avator = null;
                                String authtype = null;

                                // Branches on the outer platform argument, not on the callback's
                                // share_media. Each branch reads uid, name and iconurl.
                                if (platform == SHARE_MEDIA.SINA) {
                                    XingBoUtil.log(TAG, "新浪：" + userInfo.toString());
                                    uid = userInfo.get("uid");
                                    nick = userInfo.get("name");
                                    // If the map has no "gender" key, get returns null and equals
                                    // throws. The catch below then alerts, calls done() and
                                    // returns without logging in.
                                    if (userInfo.get("gender").equals("1")) {
                                    }
                                    avator = userInfo.get("iconurl");
                                    authtype = "sina";
                                } else if (platform == SHARE_MEDIA.QQ) {
                                    XingBoUtil.log(TAG, "QQ：" + userInfo.toString());
                                    uid = userInfo.get("uid");
                                    nick = userInfo.get("name");
                                    if (userInfo.get("gender").equals("男")) {
                                    }
                                    avator = userInfo.get("iconurl");
                                    authtype = "qq";
                                } else if (platform == SHARE_MEDIA.WEIXIN) {
                                    XingBoUtil.log(TAG, "微信：" + userInfo.toString());
                                    uid = userInfo.get("uid");
                                    nick = userInfo.get("name");
                                    if (userInfo.get("gender").equals("1")) {
                                    }
                                    avator = userInfo.get("iconurl");
                                    authtype = "weixin";
                                }


                                // The platform uid goes in as authtoken and the step-one access
                                // token as authsecret. authtype stays null only for a platform
                                // outside these three branches.
                                params.put("authtype", authtype);
                                params.put("authtoken", uid);
                                params.put("authsecret", token);
                                params.put("nick", nick);
                                params.put("avator", avator);
                                params.put("channel_app_name", channel_app_name);
                                params.put("from_device", "1");

                            } catch (NullPointerException e) {
                                alert("获取平台用户信息失败");
                                done();
                                return;
                            }

                            // Runs only when the try block finished without an exception.
                            login(params);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            KLog.e(i + "--" + share_media + "qweqweqwe==" + throwable);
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

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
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

    /**
     * Called with the parameters from the third-party flow. channel_app_name is put again only
     * when it is non-empty, which overwrites the earlier value. from_device is always set to "1".
     */
    private void login(RequestParam params) {
        String channel_app_name = GetMetaDataInfo.getChannelName(this);
        if (!TextUtils.isEmpty(channel_app_name)) {
            params.put("channel_app_name", channel_app_name);
        }

        params.put("from_device", "1");

        String url = "https://live.newsapp.example/app/1/login";
        // The handler sends a successful response to phpXiuSuccess and an error code with its
        // message to phpXiuErr.
        CommonUtil.request(this, url, params, TAG, new XingBoResponseHandler<BaseResponseModel>(UserActivity.this, BaseResponseModel.class) {

            @Override
            public void phpXiuSuccess(String response) {
                //标识
                AppContext.getInstance().isLogin = true;

                CommonUtil.log(TAG, "登录结果：" + response);
                // Closes progress before parsing. If parsing fails after this point, the progress
                // state is already gone.
                done();

                ToastUtils.show("登录成功");
                KLog.d("登录成功===" + response);
                // The raw response is parsed into a wrapper, and its d payload is parsed into the
                // UserBean used below.
                CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                UserBean bean = JsonUtil.parseUserBean(commentResponseBean.getD());
                // Only the first sync URL is used, when there is one.
                LoginModelPresent.syncLogin(mContext, bean.getSyncLoginUrls());

                UserPresent.getProFile(mContext);

                // Stores the uid, nickname, avatar, livename and version_check "0" in the private
                // "userloginfile" preferences.
                SharedPreferences preferences = mContext.getSharedPreferences("userloginfile", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("px_user_login_uid", bean.getId());
                editor.putString("px_user_login_nick", bean.getNick());
                editor.putString("px_user_login_avatar", bean.getAvatar());
                editor.putString("px_user_login_livename", bean.getLivename());
                editor.putString("version_check", "0");
                // commit() writes synchronously, so the values are saved before isLogin runs on
                // the next line.
                editor.commit();
                isLogin();
            }

            @Override
            public void phpXiuErr(int code, String msg) {
                KLog.e("anitijiao" + msg);
                alert(msg);
                done();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to UMShareAPI. The OAuth and platform info callbacks in
        // callOtherLogin depend on this to complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
