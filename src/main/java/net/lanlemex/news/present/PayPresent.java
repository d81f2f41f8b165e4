/*
 * Fetches the price list for one payment type with a GET request. All parsing and error handling
 * is left to the caller's handler.
 */
package net.lanlemex.news.present;

import android.content.Context;

import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import net.lanlemex.news.util.CommonUtil;

public class PayPresent {

    //Http日志
    private static final String TAG = "PayPresent";

    /**
     * 获取价格列表
     */
    public static void getPayGoods(Context context, String payType, XingBoResponseHandler responseHandler) {
        RequestParam params = RequestParam.builder();
        // payType is sent unchanged as the type parameter.
        params.put("type", payType);

        CommonUtil.requestGet(context, "http://live.newsapp.example/app/1/getPayGoods", params, TAG,responseHandler);

    }

}
