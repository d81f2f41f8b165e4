/*
 * Replacement for OkGo's CallAdapter (com.lzy.okgo.adapter, 3.x API), written for this app from its
 * callers: turns a request into the object that delivers its reply (an Observable, for okrx2).
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

/**
 * The library's adapt takes a Call and an AdapterParam, not the request.
 */
public interface CallAdapter<T, R> {

    R adapt(Request<T> request);
}
