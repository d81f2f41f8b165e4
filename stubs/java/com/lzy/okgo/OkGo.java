/*
 * Replacement for OkGo (com.lzy.okgo, 3.x API), written for this app from its callers
 * (OkGoManager, SplashActivity): builds GET and POST requests on one OkHttpClient, which keeps the
 * server's cookies in a memory CookieJarImpl and sends every request through ServerRedirect. The
 * app's Application calls OkGo.getInstance().init(this) once in onCreate.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.request.base.Request;
import com.xingbobase.http.ServerRedirect;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * A new client with an empty cookie jar; each later init (as each Robolectric test's
     * Application makes) starts afresh.
     */
    public OkGo init(Application app) {
        // OkHttp's own 10-second timeouts apply to this client, not the library's 60-second
        // defaults.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new CookieStore()))
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Request request = chain.request();
                        return chain.proceed(request.newBuilder().url(ServerRedirect.apply(request.url().toString())).build());
                    }
                })
                .build();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            throw new IllegalStateException("OkGo.getInstance().init(Application) was not called");
        }
        return okHttpClient;
    }

    public CookieJarImpl getCookieJar() {
        return (CookieJarImpl) getOkHttpClient().cookieJar();
    }

    /**
     * The library returns GetRequest and PostRequest subclasses; here both are the one Request,
     * told apart only by its method string.
     */
    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }

    /**
     * Cancels the waiting and running requests made with this tag.
     */
    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
