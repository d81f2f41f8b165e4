/*
 * Builds the user-account requests (profile read and edit, favorites, history, follows,
 * private-message sessions, blacklist and sign-in) and sends each one through one of two
 * transports. The first is CommonUtil with a XingBoResponseHandler; the second is OkGoManager with
 * a SnNewsResponseHandler. Many list and delete calls therefore come in pairs that differ only in
 * that path. Portal requests choose their action with the m, c and a parameters, while social
 * requests put the action in the URL path. Only the profile fetch, user sync and session-read
 * methods build their own handler; every other method hands the response to the caller.
 */
package net.lanlemex.news.present;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;

import com.lzy.okgo.model.HttpParams;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.http.PostRequestParam;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ToastUtils;

/**
 * 用户相关业务逻辑处理
 */
public class UserPresent {
    /**
     * Selectors for changeUserInfo, each naming the one request field it sends; for example
     * CHANGE_SEX sends "sex" and BIND_PHONE sends "phone".
     */
    public final static int CHANGE_NICK = 0;
    public final static int CHANGE_AVATAR = 1;
    public final static int CHANGE_SEX = 2;
    public final static int CHANGE_ADDR = 3;
    public final static int CHANGE_BIRTH = 4;
    public final static int BIND_PHONE = 5;
    public final static int CHANGE_INTRO = 6;
    private static SharedPreferences sp;
    private static final String TAG = "UserPresent";

    /**
     * Fetches the profile and caches it through UserSharePreferences. The context is cast to
     * OnRequestErrCallBack while the handler argument is built, so a context that does not
     * implement it throws ClassCastException before any request goes out.
     */
    public static void getProFile(final Context context){
        RequestParam params = RequestParam.builder(context);
        CommonUtil.request(context, "http://social.example/app/1/getProfile", params, TAG, new XingBoResponseHandler(((OnRequestErrCallBack)context),BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String errmsg) {
            }

            @Override
            public void phpXiuSuccess(String response) {
                // The envelope has to be parsed first because the user bean is read from its
                // getD() payload, not from the raw response.
                CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                KLog.e(TAG+response);
                UserInfoBean userInfoBean = JsonUtil.parseUserInfoBean(commentResponseBean.getD());
                KLog.e(TAG+userInfoBean.getId());
                UserSharePreferences.setProFile(context,userInfoBean);
            }
        });
    }

    /**
     * Sends the same profile request, but the caller's handler receives the result and nothing is
     * written to preferences here.
     */
    public static void getProFile(final Context context, XingBoResponseHandler xingBoResponseHandler){
        RequestParam params = RequestParam.builder(context);
        CommonUtil.request(context, "http://social.example/app/1/getProfile", params, TAG, xingBoResponseHandler);
    }


    /**
     * Sends exactly one changed field to syncUser, chosen by type; for example type CHANGE_SEX
     * with "m" puts sex=m. A type outside 0 to 6 adds no field, and the request still goes out
     * with only the builder's base parameters. The context must implement OnRequestErrCallBack for
     * the same cast reason as getProFile.
     */
    public static void changeUserInfo(final Context context, final int type, final String typeString, AnimationDrawable animationDrawable){
        RequestParam params = RequestParam.builder(context);
        if (type == CHANGE_NICK) {
            params.put("nick", typeString);
        } else if (type == CHANGE_AVATAR) {
            params.put("avatar", typeString);
        } else if (type == CHANGE_SEX) {
            params.put("sex", typeString);
        } else if (type == CHANGE_ADDR) {
            params.put("addr", typeString);
        } else if (type == CHANGE_BIRTH) {
            params.put("birth", typeString);
        } else if (type == CHANGE_INTRO) {
            params.put("intro", typeString);
        } else if (type == BIND_PHONE) {
            params.put("phone", typeString);
        }
        CommonUtil.request(context, "http://social.example/app/1/syncUser", params, TAG, new XingBoResponseHandler(((OnRequestErrCallBack)context),BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String errmsg) {
            }

            @Override
            public void phpXiuSuccess(String response) {
                // The parsed result is discarded; success only logs the type and the raw response.
                JsonUtil.parseCommentBean(response);
                KLog.e(type+"修改dfgdfgdf===" + response);
            }
        });
    }

    /**
     * Requests one page of favorites by GET from the portal; page and pagesize are passed through
     * unchanged as strings.
     */
    public static void getFaveriteContentList(final Context context, String page, String pagesize,XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("m", "api");
        params.put("c", "category");
        params.put("a", "getFaveriteList");
        params.put("page", page);
        params.put("pagesize", pagesize);
        CommonUtil.requestGet(context, "http://portal.example/index.php", params, TAG, xingBoResponseHandler);
    }

    /**
     * Sends the same favorites query as getFaveriteContentList through OkGoManager; the context
     * parameter is not used on this path.
     */
    public static void getFaveriteContentListOKGO(final Context context, String page, String pagesize,SnNewsResponseHandler responseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("m", "api");
        params.put("c", "category");
        params.put("a", "getFaveriteList");
        params.put("page", page);
        params.put("pagesize", pagesize);
        OkGoManager.apiGet("http://portal.example/index.php", params, responseHandler);
    }
    /**
     * History counterpart of the favorites list, differing only in the action getHistoryList.
     */
    public static void getHistoryContentList(final Context context, String page, String pagesize,XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("m", "api");
        params.put("c", "category");
        params.put("a", "getHistoryList");
        params.put("page", page);
        params.put("pagesize", pagesize);
        CommonUtil.requestGet(context, "http://portal.example/index.php", params, TAG, xingBoResponseHandler);
    }

    public static void getHistoryContentListOKGO(final Context context, String page, String pagesize,SnNewsResponseHandler responseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("m", "api");
        params.put("c", "category");
        params.put("a", "getHistoryList");
        params.put("page", page);
        params.put("pagesize", pagesize);
        OkGoManager.apiGet("http://portal.example/index.php", params, responseHandler);
    }

    /**
     * Pages through the followings of the given uid; unlike the portal calls, the action is in the
     * URL path.
     */
    public static void getUserFollowList(final Context context,String uid, String page, String pagesize, XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("uid",uid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        CommonUtil.requestGet(context, "http://social.example/app/1/getUserFollowings", params, TAG, xingBoResponseHandler);
    }

    /**
     * Follow here and unfollow below are both GET requests carrying only the target uid; the
     * caller's handler decides how the outcome is shown.
     */
    public static void addFollow(final Context context,final String uid,XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("uid",uid);
        CommonUtil.requestGet(context, "http://social.example/app/1/addFollow", params, TAG, xingBoResponseHandler);
    }

    public static void cancelFollow(final Context context,final String uid,XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("uid",uid);
        CommonUtil.requestGet(context, "http://social.example/app/1/cancelFollow", params, TAG, xingBoResponseHandler);
    }

    /**
     * Deletes several favorites in one POST by putting each id under the same key fids[], the PHP
     * array naming form. For example, ids 3 and 7 give two fids[] entries plus m, c and a. An
     * empty list adds no fids[] entry and sends only the action parameters.
     */
    public static void cancelFaverite(final Context context, List<String> fids,XingBoResponseHandler responseHandler) {
        PostRequestParam pq = new PostRequestParam();
        for (int i=0;i<fids.size();i++){
            pq.put("fids[]",fids.get(i));
        }
        pq.put("m", "api");
        pq.put("c", "category");
        pq.put("a", "delUserSomeFaverite");
        CommonUtil.requestPost(context, "http://portal.example/index.php", pq, TAG, responseHandler);
    }

    /**
     * Passing false to HttpParams.put appends rather than replaces, so every id is kept under the
     * repeated fids[] key; apiPostWithFile then sends them as a POST.
     */
    public static void cancelFaveriteOKGO(final Context context, List<String> fids,SnNewsResponseHandler responseHandler) {
        HttpParams pq = new HttpParams();
        for (int i=0;i<fids.size();i++){
            pq.put("fids[]",fids.get(i),false);
        }
        pq.put("m", "api");
        pq.put("c", "category");
        pq.put("a", "delUserSomeFaverite");
        OkGoManager.apiPostWithFile("http://portal.example/index.php", pq, responseHandler);
    }

    /**
     * History counterpart of cancelFaverite, using the hids[] key and the action
     * delUserSomeHistory.
     */
    public static void cancelHistory(final Context context, List<String> hids,XingBoResponseHandler responseHandler) {
        PostRequestParam pq = new PostRequestParam();
        for (int i=0;i<hids.size();i++){
            pq.put("hids[]",hids.get(i));
        }
        pq.put("m", "api");
        pq.put("c", "category");
        pq.put("a", "delUserSomeHistory");
        CommonUtil.requestPost(context, "http://portal.example/index.php", pq, TAG, responseHandler);
    }

    /**
     * OkGo form of cancelHistory; the false flag again keeps every hids[] value instead of
     * overwriting the earlier ones.
     */
    public static void cancelHistoryOKGO(final Context context, List<String> hids,SnNewsResponseHandler responseHandler) {
        HttpParams pq = new HttpParams();
        for (int i=0;i<hids.size();i++){
            pq.put("hids[]",hids.get(i),false);
        }
        pq.put("m", "api");
        pq.put("c", "category");
        pq.put("a", "delUserSomeHistory");
        OkGoManager.apiPostWithFile("http://portal.example/index.php", pq, responseHandler);
    }

    /**
     * Clears the whole history in one POST; no ids are sent, only the action parameters.
     */
    public static void clearHistory(final Context context,XingBoResponseHandler responseHandler) {
        PostRequestParam pq = new PostRequestParam();
        pq.put("m", "api");
        pq.put("c", "category");
        pq.put("a", "clearUserHistory");
        CommonUtil.requestPost(context, "http://portal.example/index.php", pq, TAG, responseHandler);
    }

    /**
     * With no repeated keys, a plain map is enough here and goes through apiPost instead of the
     * multipart apiPostWithFile.
     */
    public static void clearHistoryOKGO(final Context context,SnNewsResponseHandler responseHandler) {
        Map<String,String> params = new HashMap<>();
        params.put("m", "api");
        params.put("c", "category");
        params.put("a", "clearUserHistory");
        OkGoManager.apiPost("http://portal.example/index.php",params,responseHandler);
    }

    /**
     * Concatenating with an empty string means a null page or pageSize is sent as the text "null"
     * rather than failing.
     */
    public static void getPriMsgList(final Context context,String page,String pageSize,XingBoResponseHandler responseHandler){
        RequestParam params  = RequestParam.builder();
        params.put("page",""+page);
        params.put("pagesize",""+pageSize);
        CommonUtil.requestGet(context, "http://social.example/app/1/getSessions", params, TAG , responseHandler);
    }

    /**
     * Calls readOneUserSessions with tid and fid and builds its own handler, so the context must
     * implement OnRequestErrCallBack. A server error shows errmsg as a toast, and a success does
     * nothing further.
     */
    public static void readOneUserSessions(final Context context,String fid,String tid){
        RequestParam params  = RequestParam.builder();
        params.put("tid",""+tid);
        params.put("fid",""+fid);
        CommonUtil.requestGet(context, "http://social.example/app/1/readOneUserSessions", params, TAG , new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context,BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String errmsg) {
                ToastUtils.show(errmsg);
            }

            @Override
            public void phpXiuSuccess(String response) {

            }
        });
    }

    /**
     * Deletes the session with the given uid by GET; as in getPriMsgList, a null uid is sent as
     * "null".
     */
    public static void deletePriMsg(final Context context,String uid,XingBoResponseHandler responseHandler){
        RequestParam params  = RequestParam.builder();
        params.put("uid",""+uid);
        CommonUtil.requestGet(context, "http://social.example/app/1/deleteUserSession", params, TAG , responseHandler);
    }

    /**
     * Pages through the blacklist with the same page and pagesize handling as getPriMsgList.
     */
    public static void getUserBlackList(final Context context,String page,String pageSize,XingBoResponseHandler responseHandler){
        RequestParam params  = RequestParam.builder();
        params.put("page",""+page);
        params.put("pagesize",""+pageSize);
        CommonUtil.requestGet(context, "http://social.example/app/1/getUserBlackList", params, TAG , responseHandler);
    }

    /**
     * Removes uid from the blacklist; the caller's handler receives the result.
     */
    public static void cancelBlack(final Context context,final String uid,XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("uid",uid);
        CommonUtil.requestGet(context, "http://social.example/app/1/cancelBlack", params, TAG, xingBoResponseHandler);
    }

    /**
     * userSign and userSignIn call different endpoints, userSign and Signin, and add nothing
     * beyond the builder's base parameters.
     */
    public static void userSign(final Context context,XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        CommonUtil.requestGet(context, "http://social.example/app/1/userSign", params, TAG, xingBoResponseHandler);
    }

    public static void userSignIn(final Context context,XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        CommonUtil.requestGet(context, "http://social.example/app/1/Signin", params, TAG, xingBoResponseHandler);
    }
}
