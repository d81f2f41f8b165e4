/*
 * Static helpers that run the account flows against the app's backend: requesting SMS codes,
 * registering, resetting or changing a password, logging in and out, and checking the local login
 * state. Each method builds a parameter map and hands it, with a response handler, to CommonUtil.
 * Any follow-up work happens in that handler's success or error callback. A successful
 * registration chains into login. A successful login chains into syncLogin and
 * UserPresent.getProFile, then writes user fields to the "userloginfile" preferences. Every
 * handler casts the given Context to OnRequestErrCallBack, and several cast it to Activity to set
 * a result and finish, so callers must pass an Activity that implements that interface. The flows
 * share AppContext's isLogin flag and a sticky LocalStateEvent posted on the default EventBus.
 */
package net.lanlemex.news.present;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.loopj.android.http.PersistentCookieStore;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import cz.msebera.android.httpclient.cookie.Cookie;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.eventbus.LocalStateEvent;
import net.lanlemex.news.http.PostRequestParam;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.ui.activity.LoginActivity;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.SoftInputUtils;
import com.xingbobase.util.XingBoUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginModelPresent {
    //Http日志
    private static final String TAG = "LoginModelPresent";
    /**
     * Sent as from_device with every register and login request.
     */
    public static final String FROM_DEVICE_ANDROID = "1";
    //type注册
    public static final String TYPE_REGISTER = "register";
    //type绑定手机号
    public static final String TYPE_BIND_PHONE = "bindphone";
    //type忘记密码
    public static final String TYPE_FIND_PASSWORD = "findpassword";
    /**
     * Sent as authtype by both register and login, so both requests use the same credential kind.
     */
    public static final String AUTH_TYPE = "phone";

    /**
     * 获取短信验证码
     */
    public static void sendPhoneSms(Context context,String phone, String type) {
        // Sends phone and type as GET parameters. The TYPE_ constants above are the type values
        // this class defines. The outcome is only shown as a toast, so a caller that must react to
        // it should use the ResultAdapter overload.
        RequestParam params = RequestParam.builder();
        params.put("phone", phone);
        params.put("type", type);
        // The handler is built while the arguments are evaluated, so a context that is not an
        // OnRequestErrCallBack throws ClassCastException before requestGet is even called.
        CommonUtil.requestGet(context,"http://live.newsapp.example/app/1/phoneSms", params, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                String threadName = Thread.currentThread().getName();
                KLog.e("errcode:" + errCode, "threadName: " + threadName, "msg: " + msg);
                // The server's message is shown as it is, and nothing is reported back to the
                // caller.
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void phpXiuSuccess(String response) {
                String threadName = Thread.currentThread().getName();
                KLog.d("threadName: " + threadName);
                KLog.d("phpXiuSuccess: " + response);
                // On success, the message field (getM) of the parsed reply is shown to the user.
                CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                Toast.makeText(context,commentResponseBean.getM(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the same request as the overload above but reports the outcome through resultAdapter,
     * which may be null. Unlike that overload, success shows no toast.
     */
    public static void sendPhoneSms(Context context, String phone, String type, final ResultAdapter resultAdapter) {
        RequestParam params = RequestParam.builder();
        params.put("phone", phone);
        params.put("type", type);
        CommonUtil.requestGet(context, "http://live.newsapp.example/app/1/phoneSms", params, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                String threadName = Thread.currentThread().getName();
                KLog.e("errcode:" + errCode, "threadName: " + threadName, "msg: " + msg);
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                if (resultAdapter != null) {
                    // Runs after the toast, so the user sees the error text before the caller
                    // reacts.
                    resultAdapter.onError();
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                String threadName = Thread.currentThread().getName();
                KLog.d("threadName: " + threadName);
                KLog.d("phpXiuSuccess: " + response);
                // The parsed result is not used here.
                JsonUtil.parseCommentBean(response);
                if (resultAdapter != null) {
                    resultAdapter.onSuccess();
                }
            }
        });
    }

    /**
     * 注册
     */
    public static void register(final Context context,final String authtoken, final String authsecret, String authcode) {
        // Posts the five auth fields to the register endpoint. Errors are only logged, not shown.
        // On success it calls login with the same authtoken and authsecret, so a registration ends
        // with login's preference writes, its event and its Activity finish.
        PostRequestParam postRequestParam = new PostRequestParam();

        KLog.d("authtoken : " + authtoken);
        KLog.d("from_device: " + FROM_DEVICE_ANDROID);
        KLog.d("authtype: " + AUTH_TYPE);

        postRequestParam.put("authtoken", authtoken);
        postRequestParam.put("authtype", AUTH_TYPE);
        postRequestParam.put("authcode", authcode);
        postRequestParam.put("from_device", FROM_DEVICE_ANDROID);
        postRequestParam.put("authsecret", authsecret);

        CommonUtil.requestPost(context,"https://live.newsapp.example/app/1/register", postRequestParam, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                // This overload shows nothing to the user on failure.
                KLog.e("errcode:" + errCode, "msg: " + msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.d("phpXiuSuccess: " + response);
                //注册成功后模拟登录
                login(context,authtoken, authsecret);
            }
        });
    }

    /**
     * Behaves like the overload above, but also shows errors as toasts and notifies resultAdapter,
     * which may be null, on success.
     */
    public static void register(final Context context, final String authtoken, final String authsecret, String authCode, final ResultAdapter resultAdapter) {
        PostRequestParam postRequestParam = new PostRequestParam();

        KLog.d("authtoken : " + authtoken);
        KLog.d("from_device: " + FROM_DEVICE_ANDROID);
        KLog.d("authtype: " + AUTH_TYPE);

        postRequestParam.put("authtoken", authtoken);
        postRequestParam.put("authtype", AUTH_TYPE);
        postRequestParam.put("authcode", authCode);
        postRequestParam.put("from_device", FROM_DEVICE_ANDROID);
        postRequestParam.put("authsecret", authsecret);

        CommonUtil.requestPost(context, "https://live.newsapp.example/app/1/register", postRequestParam, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                // On failure resultAdapter is never called, so its onError is not used by this
                // method.
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.d("phpXiuSuccess: " + response);
                //注册成功后模拟登录
                LoginModelPresent.login(context,authtoken, authsecret);
                // Runs as soon as login(...) returns. It does not wait for login's own success
                // callback.
                if (resultAdapter != null){
                    resultAdapter.onSuccess();
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public static void resetPassword(final Context context,String phone,String pwd,String code) {
        // Posts phone, authcode and password to the reset endpoint. On success it shows a fixed
        // message, sets RESULT_OK on the calling Activity, opens LoginActivity and finishes the
        // caller, so context must be an Activity.
        PostRequestParam postRequestParam = new PostRequestParam();

        postRequestParam.put("phone",phone);
        postRequestParam.put("authcode", code);
        postRequestParam.put("password", pwd);

        CommonUtil.requestPost(context,"https://live.newsapp.example/app/1/appResetPassword2", postRequestParam, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {

            @Override
            public void phpXiuErr(int errCode, String msg) {
                // On failure the screen stays open with the server's message shown.
                KLog.e("errcode:" + errCode, "msg: " + msg);
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void phpXiuSuccess(String response) {
                // The toast text is a fixed literal, not the server's message.
                Toast.makeText(context,"\u91cd\u7f6e\u5bc6\u7801\u6210\u529f",Toast.LENGTH_SHORT).show();

                // The parsed result is discarded.
                JsonUtil.parseCommentBean(response);

                ((Activity)context).setResult(Activity.RESULT_OK);
                //返回登录页
                LoginActivity.startActivity(context);
                ((Activity)context).finish();
            }
        });
    }

    /**
     * 修改密码
     */
    public static void changePassword(final Context context, String phone, String pwd, String code) {
        // Uses the same endpoint and fields as resetPassword but keeps the current screen: success
        // only shows a fixed message, with no result set and no navigation.
        PostRequestParam postRequestParam = new PostRequestParam();

        postRequestParam.put("phone",phone);
        postRequestParam.put("authcode", code);
        postRequestParam.put("password", pwd);

        CommonUtil.requestPost(context,"https://live.newsapp.example/app/1/appResetPassword2", postRequestParam, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void phpXiuSuccess(String response) {
                Toast.makeText(context,"\u4fee\u6539\u5bc6\u7801\u6210\u529f",Toast.LENGTH_SHORT).show();
                JsonUtil.parseCommentBean(response);
            }
        });
    }

    /**
     * Sends the same request as changePassword but leaves all response handling to the supplied
     * handler. That handler is raw-typed, so the caller decides how the reply is parsed and shown.
     */
    public static void changePassword2(final Context context, String phone, String pwd, String code, XingBoResponseHandler xingBoResponseHandlerNoTips) {
        PostRequestParam postRequestParam = new PostRequestParam();

        postRequestParam.put("phone",phone);
        postRequestParam.put("authcode", code);
        postRequestParam.put("password", pwd);

        CommonUtil.requestPost(context,"https://live.newsapp.example/app/1/appResetPassword2", postRequestParam, TAG, xingBoResponseHandlerNoTips);
    }

    /**
     * 登录
     */
    public static void login(final Context context, String username, String pwd) {
        // Posts the credentials with AUTH_TYPE and FROM_DEVICE_ANDROID. On success it runs a fixed
        // sequence: parse the user, start syncLogin and the profile fetch, save the user fields,
        // post the sticky login event, set RESULT_OK, set AppContext's flag, log the stored
        // cookies, hide the keyboard and finish the Activity.
        PostRequestParam postRequestParam = new PostRequestParam();

        postRequestParam.put("authtoken", username);
        postRequestParam.put("authsecret", pwd);
        postRequestParam.put("authtype", AUTH_TYPE);
        postRequestParam.put("from_device", FROM_DEVICE_ANDROID);

        CommonUtil.requestPost(context, "https://live.newsapp.example/app/1/login", postRequestParam, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                // On failure nothing is saved and the screen stays open.
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.e("asdasd==" + response);
                KLog.d("\u767b\u5f55\u6210\u529f===" + response);
                //返回成功
                CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                // The user payload sits in the d field of the generic reply, so it is parsed in a
                // second step.
                UserBean userBean = JsonUtil.parseUserBean(commentResponseBean.getD());

                // Both fetches start before the preferences below are written. syncLogin does
                // nothing when the URL list is null or empty.
                syncLogin(context, userBean.getSyncLoginUrls());
                UserPresent.getProFile(context);

                // commit writes synchronously, so uid, nick, avatar, livename and the
                // version_check value of "0" are stored before the login event is posted.
                SharedPreferences loginPrefs = context.getSharedPreferences("userloginfile", Context.MODE_PRIVATE);
                SharedPreferences.Editor loginEditor = loginPrefs.edit();
                loginEditor.putString("px_user_login_uid", userBean.getId());
                loginEditor.putString("px_user_login_nick",userBean.getNick());
                loginEditor.putString("px_user_login_avatar",userBean.getAvatar());
                loginEditor.putString("px_user_login_livename",userBean.getLivename());
                loginEditor.putString("version_check","0");
                loginEditor.commit();
                KLog.e("asdasd==" +userBean.getId());

                //发送登录事件
                EventBus.getDefault().postSticky(new LocalStateEvent(0));

                ((Activity)context).setResult(Activity.RESULT_OK);
                // 标记登录
                AppContext.getInstance().isLogin = true;
                // 打印已保存的Cookie信息
                PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
                // A new PersistentCookieStore reads the cookies already stored by the HTTP client.
                // They are only logged here, never changed.
                List<Cookie> cookies = persistentCookieStore.getCookies();
                for (Cookie c : cookies) {
                    // Logs one entry per cookie with its domain, comment, comment URL, name and
                    // expiry date.
                    XingBoUtil.log(TAG, "domain=" + c.getDomain() + "\n Comment=" + c.getComment() + "\n CommentURL=" + c.getCommentURL() +
                            "\n Name=" + c.getName() + "\n ExpiryDate=" + c.getExpiryDate());
                }
                // 关闭软件盘
                SoftInputUtils.KeyBoardCancle(context);
                //退出登录页面
                ((Activity)context).finish();
            }
        });
    }

    /**
     * 同步登录接口
     */
    /**
     * Fetches the first of a login reply's sync-login URLs, when it has one.
     */
    public static void syncLogin(final Context context, List<String> syncLoginUrls) {
        // URLs after the first are ignored.
        if (syncLoginUrls != null && !syncLoginUrls.isEmpty()) {
            syncLogin(context, syncLoginUrls.get(0));
        }
    }

    /**
     * GETs the URL through OkGoManager and observes the reply on the main thread. When a reply
     * arrives, OkGoManager.synWebViewCookies is called and its boolean result is only logged.
     * onSubscribe, onError and onComplete are empty.
     */
    public static void syncLogin(final Context context, String syncLoginUrl) {
        OkGoManager.apiGet(syncLoginUrl, null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String s) {
                KLog.d("syncLogin: " + s);
                boolean isSuccess = OkGoManager.synWebViewCookies(context);
                KLog.d("synWebViewCookies: " + isSuccess);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 推出登录
     */
    public static void loginOut(final Context context) {
        // Posts an empty body to the logout endpoint. Local state is cleared only on success:
        // stored user data via UserSharePreferences.outLoading, the same sticky LocalStateEvent(0)
        // that login posts, isLogin set to false, all WebView cookies removed, and the Activity
        // finished. On failure the user stays logged in locally.
        PostRequestParam postRequestParam = new PostRequestParam();

        CommonUtil.requestPost(context, "http://live.newsapp.example/app/1/logout", postRequestParam,TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
                KLog.d("login_out fail");
                // The failure toast shows the server's message.
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.i("login_out success"+response);
                //退出登录
                UserSharePreferences.outLoading(context);
                //发送登录事件
                EventBus.getDefault().postSticky(new LocalStateEvent(0));
                // Cleared after the event is posted, so subscribers that read the flag at once may
                // still see the old value.
                AppContext.getInstance().isLogin = false;
                clearWebViewCookie(context);
                ((Activity) context).finish();
                KLog.d("login_out success");
            }
        });
    }

    /**
     * Sends a fixed request with empty params through CommonUtil.request. The phone and type
     * arguments are ignored, and both outcomes are only logged.
     */
    public static void loginErrTest(final Context context, String phone, String type) {
        RequestParam params = RequestParam.builder();
        CommonUtil.request(context, "http://test.demoapp.example/app/1/addFollow?uid=1697171", params, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.d("phpXiuSuccess: " + response);
            }
        });
    }


    /**
     * CookieSyncManager.createInstance runs first so the sync manager exists before cookies are
     * removed. removeAllCookie then clears every WebView cookie, not only the ones set at login.
     */
    private static void clearWebViewCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * 获取本地用户数据
     *
     */
    public static boolean isLogin(final Context context){
        // Treats the user as logged in exactly when UserSharePreferences holds a profile. It
        // writes that answer into AppContext.isLogin, so each call also refreshes the shared flag.
        boolean loginState = true;
        UserInfoBean userInfoBean = UserSharePreferences.getProFile(context);
        if (userInfoBean == null){
            loginState = false;
            AppContext.getInstance().isLogin = false;
        }else {
            AppContext.getInstance().isLogin = true;
        }
        return loginState;
    }


    /**
     * Both callbacks are empty by default, so callers override only the ones they need.
     */
    public static class ResultAdapter {
        public void onError() {
        }

        public void onSuccess() {
        }
    }
}
