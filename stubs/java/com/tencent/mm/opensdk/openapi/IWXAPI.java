/*
 * Stand-in for the WeChat Open SDK's API (com.tencent.mm.opensdk.openapi.IWXAPI), made by
 * WXAPIFactory.createWXAPI: see there for how the stand-in answers.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
