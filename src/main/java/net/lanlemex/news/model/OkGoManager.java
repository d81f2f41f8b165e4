/*
 * Wraps OkGo HTTP requests in RxJava pipelines that turn each response into a plain string. Every
 * request converts the body with StringConvert, passes the response through apiFilter, which
 * yields the body for status 200 and "" otherwise, and runs the network work on the io scheduler.
 * The Observable-returning methods leave subscribing and thread switching to the caller. The
 * handler methods subscribe immediately, deliver on the main thread, and map the Rx callbacks onto
 * SnNewsResponseHandler's onStart, onSuccess, onFailure and onFinish. synWebViewCookies copies the
 * cookies OkGo holds for the news host into the WebView CookieManager, or wipes the WebView
 * cookies when OkGo holds none.
 */
package net.lanlemex.news.model;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.socks.library.KLog;
import com.xingbobase.http.ServerRedirect;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import net.lanlemex.news.http.SnNewsResponseHandler;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * @ClassName: okgo请求封装
 */

public class OkGoManager {

    /**
     * Json Post 返回结果
     * params 添加到 form 中
     */
    public static Observable<String> apiPost(String path, Map<String, String> map) {
        // Only builds the pipeline; the caller subscribes to it. There is no observeOn, so results
        // reach the subscriber on an io thread, and the caller must switch threads before touching
        // views.
        return OkGo.<String>post(path)
                .params(map)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(@NonNull Response<String> stringResponse) throws Exception {
                        // A null or non-200 response becomes "" here instead of an error, so
                        // subscribers receive an empty string on onNext.
                        return apiFilter(stringResponse);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Json Get 返回结果
     * params 添加到 url 中
     */
    public static Observable<String> apiGet(String path, Map<String, String> map) {
        // Same chain as the Observable apiPost, but as a GET, so OkGo puts the params into the
        // query string rather than a form body.
        return OkGo.<String>get(path)
                .params(map)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(@NonNull Response<String> stringResponse) throws Exception {
                        return apiFilter(stringResponse);
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Json Get 返回结果
     * params 添加到 url 中
     */
    public static void apiGet(String path, Map<String, String> map,
                              final SnNewsResponseHandler httpResponseHandler) {
        // Subscribes at once, so the request starts as soon as this method is called.
        OkGo.<String>get(path)
                .params(map)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(@NonNull Response<String> stringResponse) throws Exception {
                        return apiFilter(stringResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        KLog.d("onSubscribe");
                        // A null handler is allowed. The request still runs, but its result is
                        // dropped.
                        if (httpResponseHandler != null) {
                            // onSubscribe runs synchronously on the thread that called subscribe,
                            // so onStart fires on the caller's thread before any network work
                            // begins.
                            httpResponseHandler.onStart();
                        }
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (httpResponseHandler != null) {
                            // Delivered on the main thread because of observeOn. This may be ""
                            // when apiFilter rejected the response.
                            httpResponseHandler.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (httpResponseHandler != null) {
                            // Under the Rx contract onComplete never follows onError, so after a
                            // failure the handler gets onFailure but never onFinish.
                            httpResponseHandler.onFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (httpResponseHandler != null) {
                            // Called once after the single onNext, so on success the order is
                            // onStart, onSuccess, onFinish.
                            httpResponseHandler.onFinish();
                        }
                    }
                });
    }


    /**
     * Json Get 返回结果
     * 添加 tag
     * params 添加到 url 中
     *
     * @param tag tag
     */
    public static void apiGet(Context tag, String path, Map<String, String> map,
                              final SnNewsResponseHandler httpResponseHandler) {
        // Tagging with the Context lets OkGo's tag-based cancellation find this request. Apart
        // from the tag, it is identical to the untagged apiGet.
        OkGo.<String>get(path)
                .tag(tag)
                .params(map)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(@NonNull Response<String> stringResponse) throws Exception {
                        return apiFilter(stringResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        KLog.d("onSubscribe");
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onStart();
                        }
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onFinish();
                        }
                    }
                });
    }

    /**
     * Json Post 返回内容
     * params 添加到 form 中
     */
    public static void apiPost(String path, Map<String, String> map,
                               final SnNewsResponseHandler httpResponseHandler) {
        // Sends the params as a POST form body and uses the same handler callback mapping as the
        // GET variants.
        OkGo.<String>post(path)
                .params(map)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(@NonNull Response<String> stringResponse) throws Exception {
                        return apiFilter(stringResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        KLog.d("onSubscribe");
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onStart();
                        }
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onFinish();
                        }
                    }
                });
    }

    /**
     * 文件上传，单独封装
     */
    public static void apiPostWithFile(String path, HttpParams params,
                                       final SnNewsResponseHandler httpResponseHandler) {
        // Takes HttpParams instead of a String map, so the caller can put file parts into the
        // request. The response handling is the same as apiPost.
        OkGo.<String>post(path)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(@NonNull Response<String> stringResponse) throws Exception {
                        return apiFilter(stringResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        KLog.d("onSubscribe");
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onStart();
                        }
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (httpResponseHandler != null) {
                            httpResponseHandler.onFinish();
                        }
                    }
                });
    }

    /**
     * 简单过滤数据，目前就转换字符串
     */
    private static String apiFilter(Response<String> resp) {
        // Status checks stop here: any non-200 code, for example 404 or 500, gives "", so callers
        // cannot tell a failed status from an empty body.
        if (resp != null && resp.code() == 200) {
            // Any exception thrown here, such as a null body, is thrown inside the map function
            // and so reaches the observer's onError.
            return resp.body().toString();
        } else {
            return "";
        }
    }

    /**
     * 把 OkGo 的 cookie 同步到 WebView
     *
     * @return true 一定存在cookie
     */
    public static boolean synWebViewCookies(Context context) {
        // Stays false when OkGo has no cookies for the host or when the WebView returns nothing
        // for that host.
        boolean isRealCookie = false;
        CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();  //获得cookie管理类
        // The same ServerRedirect.apply call is used again below, so cookies are written for and
        // read back from the same host.
        HttpUrl httpUrl = HttpUrl.parse(ServerRedirect.apply("http://news.app.example"));  //根据一个主机地址拿到一个HttpUrl的实例
        // Only cookies OkGo holds for this one URL are copied; cookies for other hosts stay out of
        // the WebView.
        List<Cookie> cookies = cookieStore.getCookie(httpUrl);  //得到cookies实例
        if (cookies.size() == 0) {
            // With no OkGo cookies the WebView is cleared, so a session that has ended in OkGo
            // does not linger in the H5 pages.
            removeCookie(context);  //如果cookies为空的话除去h5页面的cookie
        } else {

            CookieManager cookieManager = CookieManager.getInstance();  //写入h5页面需要的cookie
            for (Cookie c : cookies) {
                cookieManager.setCookie("http://" + c.domain(), c.name() + "=" + c.value());
            }

            // Reading the cookies back confirms the WebView now returns something for the host.
            // This also counts cookies that were already there before this call.
            String cookieStr = cookieManager.getCookie(ServerRedirect.apply("http://news.app.example"));
            if (!TextUtils.isEmpty(cookieStr)) {
                isRealCookie = true;
            }
        }

        return isRealCookie;
    }

    /**
     * 除去h5页面的cookie
     */
    private static void removeCookie(Context context) {
        // CookieSyncManager.getInstance throws unless createInstance has run first, so this call
        // must stay ahead of the sync below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every WebView cookie, not only the news host's.
        cookieManager.removeAllCookie();
        // Flushes the removal to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

}
