/*
 * Stand-in for the Umeng sign-in service's callback (com.umeng.socialize): how UMShareAPI answers an
 * authorization, profile or revoke request. action is UMShareAPI.ACTION_AUTHORIZE, ACTION_DELETE or
 * ACTION_GET_PROFILE.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
