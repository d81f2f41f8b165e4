/*
 * Wraps the two payment SDKs for one paying screen. payOrder runs Alipay's blocking PayTask on a
 * new thread and posts the raw result to a main-looper Handler, where showAliPayResult turns the
 * status into a toast. WeChatPay checks the WeChat app, copies the server's order fields into a
 * PayReq and sends it. Neither method returns anything; toasts are the only feedback.
 */
package net.lanlemex.news.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xingbobase.extra.alipay.PayResult;

import net.lanlemex.news.bean.WxPayReq;

/**
 * Hands orders signed by the server to Alipay or WeChat Pay, and tells the user how Alipay
 * answered. The context must be the paying activity (Alipay needs it).
 */
public class PayUtil {

    /**
     * Tag under which the raw Alipay result string is logged.
     */
    private static final String TAG = "PayUtil";

    private final Context context;
    /**
     * Bound to the main looper, so showAliPayResult and its toasts run on the UI thread whichever
     * thread called payOrder.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PayUtil(Context context) {
        this.context = context;
    }

    /**
     * A helper for this activity; nothing is kept between payments.
     */
    public static PayUtil getInstance(Context context) {
        return new PayUtil(context);
    }

    /**
     * 支付宝支付. PayTask.pay blocks until Alipay returns, so it runs on its own thread, and the
     * result is shown on the main thread: "9000" paid, "8000" being confirmed, "6001" cancelled,
     * anything else failed.
     */
    public void payOrder(final String order) {
        if (TextUtils.isEmpty(order)) {
            ToastUtils.show("生成订单失败！");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException if the context is not an Activity. The true
                // argument asks Alipay to show its own loading indicator while it works.
                final String result = new PayTask((Activity) context).pay(order, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAliPayResult(result);
                    }
                });
            }
        }).start();
    }

    private void showAliPayResult(String result) {
        // PayResult reads resultStatus out of the raw result text. An unrecognised code is
        // appended to the failure toast, so "4000" shows 支付宝支付失败4000.
        String resultStatus = new PayResult(result).getResultStatus();
        CommonUtil.log(TAG, "支付宝支付结果：" + result);
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils.show("支付宝支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils.show("支付结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtils.show("已取消支付");
        } else {
            ToastUtils.show("支付宝支付失败" + resultStatus);
        }
    }

    /**
     * 微信支付. Sends the order to WeChat; WeChat's answer does not come back here, so only the
     * checks before sending are reported to the user.
     */
    public void WeChatPay(WxPayReq wxPayReq) {
        if (wxPayReq == null) {
            ToastUtils.show("生成订单失败！");
            return;
        }
        // The final true has the SDK check the WeChat app's signature. registerApp ties this API
        // object to the order's appid before the install check and sendReq.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxPayReq.getAppid(), true);
        wxApi.registerApp(wxPayReq.getAppid());
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("没有安装微信");
            return;
        } else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtils.show("当前版本不支持支付功能");
            return;
        }
        PayReq req = new PayReq();
        req.appId = wxPayReq.getAppid();
        req.partnerId = wxPayReq.getPartnerid();
        req.prepayId = wxPayReq.getPrepayid();
        req.nonceStr = wxPayReq.getNoncestr();
        // Every field is copied unchanged from the server order, because WeChat checks the sign
        // against exactly these values.
        req.timeStamp = wxPayReq.getTimestamp();
        // The WeChat SDK expects this fixed package value for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayReq.getSign();
        // false means the request could not be handed to WeChat. true only means it was sent, not
        // that the payment succeeded.
        if (!wxApi.sendReq(req)) {
            ToastUtils.show("支付异常");
        }
    }
}
