package net.lanlemex.news.model;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * @ClassName: 调用H5的方法
 */

public class CallHtml5Manager {


    /**
     * 资讯 收藏文章
     *
     * @param isSave 1 收藏 0 取消
     */
    public static void changeCollection(WebView webView, int isSave) {
        // The int goes into the script text as is, so 1 runs "isSave(1)" in the loaded page;
        // nothing comes back to Java.
        webView.loadUrl("javascript:isSave(" + isSave + ")");
    }

    /**
     * 资讯 保存文章
     */
    public static void save(WebView webView){
        // Calls a method on the page's CONTENT object, so the current page must define it.
        webView.loadUrl("javascript:CONTENT.save()");
    }

    /**
     * 资讯 取消保存的文章
     */
    public static void unSave(WebView webView) {
        webView.loadUrl("javascript:CONTENT.unsave()");
    }

    /**
     * 资讯 滚动至评论列表
     */
    public static void scrollToCommentList(WebView webView) {
        webView.loadUrl("javascript:scrollToCommentList()");
    }

    /**
     * 资讯 刷新评论
     */
    public static void refreshComment(WebView webView) {
        webView.loadUrl("javascript:refreshComment()");
    }

    /**
     * 资讯 网络状态提示
     *
     * @param isWifi 1 是 WIFI 0 不是
     */
    public static void wifiNotice(WebView webView, int isWifi) {
        // Same number rule as isSave: 1 runs wifiNotice(1) for WiFi, 0 otherwise.
        webView.loadUrl("javascript:wifiNotice(" + isWifi + ")");
    }

    /**
     * 资讯 设置评论
     *
     * @param content     评论内容
     * @param commentToId 被回复的评论id
     */
    public static void setComment(WebView webView, String content, String commentToId) {
        // content is quoted as a JS string literal so it can't break out of the call
        webView.loadUrl("javascript:setComment(" + JSONObject.quote(content) + ", " + commentToId + ")");
    }

    /**
     * 返回文章详情
     */
    public static void returnArticleInfo(WebView webView) {
        webView.loadUrl("javascript:returnArticleInfo()");
    }
}
