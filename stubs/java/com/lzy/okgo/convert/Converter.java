/*
 * Replacement for OkGo's Converter (com.lzy.okgo.convert, 3.x API), written for this app from its
 * callers: turns an OkHttp reply into the body a request delivers.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Exception;
}
