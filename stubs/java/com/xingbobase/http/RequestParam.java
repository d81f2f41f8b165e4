/*
 * Replacement for the maker's base library (com.xingbobase) RequestParam, written for this app from
 * its callers: the parameters of a GET request, a map of names to values that CommonUtil turns
 * into the query string (httpFormat) and OkGoManager takes as a Map<String, String>.
 */
package com.xingbobase.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestParam extends HashMap<String, String> {

    public static RequestParam builder() {
        return new RequestParam();
    }

    public static RequestParam builder(Context context) {
        return new RequestParam();
    }

    /**
     * name=value pairs joined by '&', names and values URL-encoded as UTF-8; a null value is sent
     * empty.
     */
    public static String httpFormat(RequestParam param) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
