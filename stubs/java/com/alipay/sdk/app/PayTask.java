/*
 * Stand-in for the Alipay payment service (com.alipay.sdk.app.PayTask): no payment is made. pay
 * answers that the order was not paid, resultStatus 4000, in the result string the app's PayResult
 * parses. Only a test's own call to setTestResultStatus makes it answer another status (e.g. "9000",
 * paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String testResultStatus;

    /**
     * The activity is ignored and no payment screen opens, unlike the Alipay SDK, which shows one.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the resultStatus pay answers with; null restores the unpaid answer.
     */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = testResultStatus;
        if (status == null) {
            return "resultStatus={4000};memo={订单支付失败};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
