/*
 * Replacement for OkGo's cookie store (com.lzy.okgo.cookie.store, 3.x API), written for this app
 * from its callers: the server's cookies, kept in memory for the life of the process. A URL is
 * matched after ServerRedirect, so with news.server set the cookies of the one server are found
 * under every *.example host the app names (OkGoManager asks for http://news.app.example).
 */
package com.lzy.okgo.cookie.store;

import com.xingbobase.http.ServerRedirect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieStore {
    private final List<Cookie> cookies = new ArrayList<>();

    /**
     * A cookie replaces the one with the same name, domain and path; an expired one only removes
     * it.
     */
    public synchronized void saveCookie(List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
    }

    /**
     * The unexpired cookies that would be sent to this URL.
     */
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        HttpUrl target = HttpUrl.parse(ServerRedirect.apply(url.toString()));
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(target)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
