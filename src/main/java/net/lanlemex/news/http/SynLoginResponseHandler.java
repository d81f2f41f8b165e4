/*
 * Adapts a text HTTP handler to a success and error callback pair: any failure, whatever its
 * status code, becomes error 153 with a no-network message, and any success passes the raw body
 * through unchanged.
 */
package net.lanlemex.news.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.socks.library.KLog;

import cz.msebera.android.httpclient.Header;

/**
 *同步登录的处理响应
 */

public abstract class SynLoginResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        KLog.e("synLogin Fail");
        phpXiuErr(153,"无网络连接状态");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        KLog.e("synLogin success");
        phpXiuSuccess(responseString);
    }

    public abstract void phpXiuSuccess(String response);
    public abstract void phpXiuErr(int errCode , String msg);
}
