/*
 * Replacement for OkGo's Response (com.lzy.okgo.model, 3.x API), written for this app from its
 * callers: the HTTP status code and the converted body of a reply.
 */
package com.lzy.okgo.model;

public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
