/*
 * Builds video-module requests against the portal: a paged category content list sent through
 * CommonUtil, and a favorite-adding call sent through OkGoManager with op naming the action.
 */
package net.lanlemex.news.present;

import android.content.Context;

import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.HashMap;

import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.util.CommonUtil;

/**
 * 视频模块相关业务
 */
public class VODPresent {
    private static final String TAG = "VODPresent";

    /**
     * Lists one page of videos in category catid; the action comes from m=api, c=video and
     * a=getCateContentList.
     */
    public static void getVODContentList(final Context context,String catid, String page, String pagesize,final XingBoResponseHandler xingBoResponseHandler) {
        RequestParam params = RequestParam.builder();
        params.put("m", "api");
        params.put("c", "video");
        params.put("a", "getCateContentList");
        params.put("catid",catid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        CommonUtil.requestGet(context, "http://portal.example/index.php", params, TAG, xingBoResponseHandler);
    }
    /**
     * Sends the six fields as a GET query to api.php; each key appears once, so HashMap order does
     * not matter, and the context is unused here.
     */
    public static void okGoAddFavorite(final Context context,String id, String title, String url, String modelid,String special_content,final SnNewsResponseHandler snNewsResponseHandler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op","add_favorite");
        params.put("title", title);
        params.put("url", url);
        params.put("id", id);
        params.put("modelid", modelid);
        params.put("special_content", special_content);
        OkGoManager.apiGet("http://portal.example/api.php", params, snNewsResponseHandler);
    }
}
