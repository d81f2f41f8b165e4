/*
 * Stand-in for the Umeng third-party sign-in service (com.umeng.socialize.UMShareAPI): QQ, Weibo and
 * WeChat accounts are not reachable, so by default every authorization and profile request is
 * answered as a user who cancels (onCancel). Only a test's own call to setTestAccount gives a
 * platform an account; onComplete then carries that map (uid, name, gender, iconurl, access_token,
 * ...) and the app's own third-party login runs against its server. isInstall asks the
 * PackageManager whether the platform's app is installed. Listener calls are posted on the main
 * looper, as the platform's answer would arrive.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> testAccounts = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * Platforms authorized since start-up and not revoked since.
     */
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Test hook: the platform account the stand-in answers with for this platform; null removes it,
     * so the platform answers onCancel again.
     */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> account) {
        synchronized (testAccounts) {
            if (account == null) {
                testAccounts.remove(platform);
            } else {
                testAccounts.put(platform, new HashMap<>(account));
            }
        }
    }

    /**
     * The activity is unused here; Umeng launches the platform's sign-in from it.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account = account(platform);
        if (account != null) {
            synchronized (authorized) {
                authorized.add(platform);
            }
        }
        answer(platform, ACTION_AUTHORIZE, account, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, account(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        synchronized (authorized) {
            authorized.remove(platform);
        }
        answer(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        synchronized (authorized) {
            return authorized.contains(platform);
        }
    }

    /**
     * WeChat and WeChat moments share the WeChat app.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String packageName;
        switch (platform) {
            case QQ:
                packageName = "com.tencent.mobileqq";
                break;
            case SINA:
                packageName = "com.sina.weibo";
                break;
            default:
                packageName = "com.tencent.mm";
                break;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The stand-in opens no platform screen, so no result comes back for it to finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The stand-in keeps nothing per screen, so there is nothing to let go.
     */
    public void release() {
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        synchronized (testAccounts) {
            Map<String, String> account = testAccounts.get(platform);
            return account == null ? null : new HashMap<>(account);
        }
    }

    /**
     * onStart, then onComplete with data, or onCancel when there is none.
     */
    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onCancel(platform, action);
                }
            }
        });
    }
}
