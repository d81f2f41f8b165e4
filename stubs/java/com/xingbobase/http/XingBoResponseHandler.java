/*
 * Replacement for the maker's base library (com.xingbobase) XingBoResponseHandler, written for this
 * app from its callers: the loopj handler of every CommonUtil request. It reads the reply envelope
 * as net.lanlemex.news.http.SnNewsResponseHandler does: c "1" fills model and calls phpXiuSuccess
 * with the raw body; "10000" (not logged in) goes to the callback's loginErr as 119 and "20000"
 * (balance too low) to its costErr as 136, or to phpXiuErr when there is no callback; any other c
 * goes to phpXiuErr(c, m). A failed request is 51 and an unreadable body 85.
 */
package com.xingbobase.http;

import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.util.XingBoUtil;

import cz.msebera.android.httpclient.Header;

public abstract class XingBoResponseHandler<T extends BaseResponseModel> extends TextHttpResponseHandler {

    public Class<T> cls;
    public T model;
    protected OnRequestErrCallBack errCallBack;

    public XingBoResponseHandler(OnRequestErrCallBack errCallBack, Class<T> cls) {
        this.errCallBack = errCallBack;
        this.cls = cls;
    }

    public XingBoResponseHandler(Class<T> cls) {
        this(null, cls);
    }

    public abstract void phpXiuSuccess(String response);

    public abstract void phpXiuErr(int errCode, String msg);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        XingBoUtil.log("PHPXiuHttp", "请求失败：" + statusCode + " " + throwable);
        if (throwable != null && String.valueOf(throwable).contains("UnknownHostException")) {
            phpXiuErr(51, "无法连接服务器");
        } else {
            phpXiuErr(51, "请求失败，请重试");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        XingBoUtil.log("PHPXiuHttp", "解析前数据：" + response);
        BaseResponseModel baseModel;
        try {
            baseModel = XingBoUtil.gson.fromJson(response, BaseResponseModel.class);
        } catch (JsonParseException e) {
            phpXiuErr(85, "获取数据异常(JsonParseException)");
            return;
        }
        if (baseModel == null || baseModel.getC() == null || baseModel.getC().equals("")) {
            phpXiuErr(85, "获取数据异常(some field is null)");
        } else if (baseModel.getC().equals("10000")) {
            if (errCallBack != null) {
                errCallBack.loginErr(119, baseModel.getM());
            } else {
                phpXiuErr(119, baseModel.getM());
            }
        } else if (baseModel.getC().equals("20000")) {
            if (errCallBack != null) {
                errCallBack.costErr(136, baseModel.getM());
            } else {
                phpXiuErr(136, baseModel.getM());
            }
        } else if (!baseModel.getC().equals("1")) {
            phpXiuErr(Integer.parseInt(baseModel.getC()), baseModel.getM());
        } else {
            try {
                model = XingBoUtil.gson.fromJson(response, cls);
            } catch (JsonParseException e) {
                phpXiuErr(85, "获取数据异常(JsonParseException)");
                return;
            }
            phpXiuSuccess(response);
        }
    }
}
