/*
 * Turns a raw JSON response string into success or error callbacks for subclasses. onSuccess
 * parses the envelope as BaseResponseModel and routes on its code c: "10000" and "20000" go to
 * errCallBack when one is set, other codes except "1" go to phpXiuErr, and "1" parses again into
 * cls before phpXiuSuccess runs. onFailure maps transport errors to code 51.
 */
package net.lanlemex.news.http;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.util.XingBoUtil;

/**
 * Hander 中用来解析json
 */

public abstract class SnNewsResponseHandler<T extends BaseResponseModel>{

    public Class<T> cls ;
    public T model;
    protected OnRequestErrCallBack errCallBack;
    protected SnNewsResponseHandler(OnRequestErrCallBack errCallBack , Class<T> cls) {
        this.cls = cls;
        this.errCallBack = errCallBack;
    }

    public void onStart() {
    }


    public void onFinish() {

    }



    public void onFailure(Throwable error) {
        Log.e("tag",error.toString());
        // Matches on the message text rather than the exception type; both branches report code
        // 51.
        if(error.getMessage() !=null && error.getMessage().contains("UnknownHostException"))
            phpXiuErr(51, "无法连接服务器");
        else {
            //默认结果
            phpXiuErr(51, "请求失败，请重试");
        }

    }

    public abstract void phpXiuSuccess(String response);


    public abstract void phpXiuErr(int errCode , String msg);

    public void beforeLoginErr(int errCode , String msg){
    }
    public void onSuccess(String response)  {
        XingBoUtil.log("PHPXiuHttp" ,"解析前数据："+response);
        BaseResponseModel baseModel = null;
        try {
            // A malformed body is reported as code 85 before c is read.
            baseModel = XingBoUtil.gson.fromJson(response, BaseResponseModel.class);
        }catch (JsonParseException e){
            phpXiuErr(85,"获取数据异常(JsonParseException)");
            return;
        }
        // A null envelope, as from an empty body, or an absent or empty c also counts as a parse
        // failure with code 85.
        if(baseModel !=null && baseModel.getC() !=null && !baseModel.getC().equals("")) {
            if (baseModel.getC().equals("10000"))//10000还是登陆过期
            {
                // With a callback, the beforeLoginErr hook runs first, then loginErr with 119, and
                // phpXiuErr is skipped; without one, phpXiuErr gets 119.
                if (errCallBack != null) {
                    beforeLoginErr(119, baseModel.getM());
                    errCallBack.loginErr(119, baseModel.getM());
                } else
                    phpXiuErr(119, baseModel.getM());
            } else if (baseModel.getC().equals("20000")) {//余额不足，需要去充值
                // Same routing with 136 and costErr; after this, the server code itself becomes
                // phpXiuErr's errCode, so "30001" gives 30001.
                if (errCallBack != null)
                    errCallBack.costErr(136, baseModel.getM());
                else
                    phpXiuErr(136, baseModel.getM());
            } else if (!baseModel.getC().equals("1")) //不成功
                phpXiuErr(Integer.parseInt(baseModel.getC()), baseModel.getM());
            else {
                try {
                    model = XingBoUtil.gson.fromJson(response, cls);
                } catch (JsonParseException e) {
                    phpXiuErr(85, "获取数据异常(JsonParseException)");
                    return;
                }
                // The typed model must also carry c; phpXiuSuccess receives the raw string while
                // the parsed object stays in model.
                if (model != null && model.getC() != null && !model.getC().equals(""))
                    phpXiuSuccess(response);
                else
                    phpXiuErr(85, "获取数据异常(some field is null)");
            }
        }
        else
            phpXiuErr(85, "获取数据异常(some field is null)");

    }
}
