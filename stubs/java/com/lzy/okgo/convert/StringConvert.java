/*
 * Replacement for OkGo's StringConvert (com.lzy.okgo.convert, 3.x API), written for this app from
 * its callers: the reply body as text, whatever the status code.
 */
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
