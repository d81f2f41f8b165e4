/*
 * Stores and reads the logged-in user's profile in the private SharedPreferences file
 * "userloginfile". Logout clears that file and revokes any social-login authorization. setProFile
 * writes the fields that getProFile later reads back. getProFile treats a missing uid entry as "no
 * user logged in". outLoading wipes every entry, so getProFile returns null afterward.
 */
package net.lanlemex.news.model.sp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.lanlemex.news.bean.UserInfoBean;

public class UserSharePreferences {
    public static final String USER_SEX = "USER_SEX";
    public static final String USER_ADDR = "USER_ADDR";
    public static final String USER_BIRTH = "USER_BIRTH";
    public static final String USER_PHONE = "USER_PHONE";
    public static final String USER_COIN = "USER_COIN";
    public static final String USER_INTRO = "USER_INTRO";

    public static final String USER_SyncLoginUrls = "SyncLoginUrls";



    /**
     * Platforms checked on logout; any of them still authorized with UMShareAPI has its OAuth
     * grant deleted.
     */
    static SHARE_MEDIA[] mPlatform = {SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN};

    /**
     * All entries are written through one editor and saved with commit(), which blocks until the
     * file is written. A getProFile call made after this returns sees the new values.
     */
    public static void setProFile(Context context, UserInfoBean userInfoBean) {
        KLog.e("UserSharePreferences==" + userInfoBean.toString());
        SharedPreferences userSP = context.getSharedPreferences(
                "userloginfile", Activity.MODE_PRIVATE);
        SharedPreferences.Editor userEt = userSP.edit();
        // Android treats putString with a null value like remove(). If getId() returns null, the
        // uid entry disappears and getProFile returns null.
        userEt.putString("px_user_login_uid",  userInfoBean.getId());
        userEt.putString("px_user_login_nick",  userInfoBean.getNick());
        userEt.putString("px_user_login_avatar",  userInfoBean.getAvatar());
        userEt.putString("px_user_login_livename",userInfoBean.getLivename());

        // Resets this flag on every profile save. No method in this class reads it back.
        userEt.putString("version_check", "0");

        userEt.putString(UserSharePreferences.USER_SEX, userInfoBean.getSex());
        userEt.putString(UserSharePreferences.USER_ADDR, userInfoBean.getAddr());
        userEt.putString(UserSharePreferences.USER_BIRTH, userInfoBean.getBirth());
        userEt.putString(UserSharePreferences.USER_PHONE, userInfoBean.getPhone());
        userEt.putString(UserSharePreferences.USER_COIN, userInfoBean.getCoin());
        userEt.putString(UserSharePreferences.USER_INTRO, userInfoBean.getIntro());


        userEt.commit();
    }

    /**
     * Returns null when no uid entry exists. Otherwise it builds a bean from the stored values,
     * using "" for missing text fields and "0" for a missing coin.
     */
    public static UserInfoBean getProFile(Context context) {
        UserInfoBean userInfoBean = null;
        SharedPreferences userSP = context.getSharedPreferences(
                "userloginfile", Activity.MODE_PRIVATE);

        // "err" is a sentinel default marking "never saved". A stored uid that really equals "err"
        // would also read as logged out.
        String uid=userSP.getString("px_user_login_uid", "err");

        if (!uid.equals("err")) {
            userInfoBean=new UserInfoBean();
            userInfoBean.setId(userSP.getString("px_user_login_uid", ""));
            userInfoBean.setNick(userSP.getString("px_user_login_nick", ""));
            userInfoBean.setAvatar(userSP.getString("px_user_login_avatar", ""));
            userInfoBean.setLivename(userSP.getString("px_user_login_livename", ""));

            userInfoBean.setSex(userSP.getString(USER_SEX,""));
            userInfoBean.setAddr(userSP.getString(USER_ADDR,""));
            userInfoBean.setBirth(userSP.getString(USER_BIRTH,""));
            userInfoBean.setPhone(userSP.getString(USER_PHONE,""));
            userInfoBean.setCoin(userSP.getString(USER_COIN,"0"));
            userInfoBean.setIntro(userSP.getString(USER_INTRO,""));
        }

        return userInfoBean;
    }
    /**
     * The context must be an Activity, because both UMShareAPI calls cast it. The stored profile
     * is cleared before any revocation starts.
     */
    public static void outLoading(Context context) {
        SharedPreferences userSP = context.getSharedPreferences(
                "userloginfile", Activity.MODE_PRIVATE);
        SharedPreferences.Editor userEt = userSP.edit();
        userEt.clear().commit();
        for (SHARE_MEDIA share_media : mPlatform) {
            boolean isauth = UMShareAPI.get(context).isAuthorize((Activity) context,
                    share_media);
            if (isauth) {
                UMShareAPI.get(context).deleteOauth((Activity) context,
                        share_media, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });
            }
        }
    }
}
