/*
 * The app's server setting, written for this app: when the system property news.server is set
 * (e.g. http://127.0.0.1:8080), a URL on any *.example host is sent to that server instead, with
 * its scheme, host and port replaced and its path and query kept. Unset, URLs are left as written.
 */
package com.xingbobase.http;

import java.util.regex.Matcher;

public class ServerRedirect {

    public static String apply(String url) {
        String server = System.getProperty("news.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/?#]*\\.example(:\\d+)?(?=[/?#]|$)",
                Matcher.quoteReplacement(server.replaceAll("/+$", "")));
    }
}
