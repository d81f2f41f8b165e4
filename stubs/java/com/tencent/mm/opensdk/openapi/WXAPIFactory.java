/*
 * Stand-in for the WeChat app and WeChat Pay (com.tencent.mm.opensdk.openapi.WXAPIFactory):
 * isWXAppInstalled asks the PackageManager for com.tencent.mm, and an installed WeChat counts as
 * supporting pay. sendReq hands the request to no one: it returns true and no payment happens, so
 * no payment result ever comes back. Only a test's own calls change that: setTestSendReqResult sets
 * what sendReq returns, and getTestLastReq gives the last request sent.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    private static volatile boolean testSendReqResult = true;
    private static volatile PayReq testLastReq;

    /**
     * appId and checkSignature are ignored here, while the real SDK keeps the appId and can verify
     * WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context.getApplicationContext());
    }

    /**
     * Test hook: what sendReq returns from now on (true by default).
     */
    public static void setTestSendReqResult(boolean sent) {
        testSendReqResult = sent;
    }

    /**
     * Test hook: the last request given to sendReq, or null.
     */
    public static PayReq getTestLastReq() {
        return testLastReq;
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        /**
         * Registering needs WeChat on the device.
         */
        @Override
        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(PayReq req) {
            testLastReq = req;
            return testSendReqResult;
        }
    }
}
