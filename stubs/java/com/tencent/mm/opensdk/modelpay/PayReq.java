/*
 * Stand-in for the WeChat Pay request (com.tencent.mm.opensdk.modelpay.PayReq): the signed order
 * fields the app copies from its server's answer before IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
