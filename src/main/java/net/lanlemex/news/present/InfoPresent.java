/*
 * Builds request parameters for news-portal calls and sends them through one of two helpers, with
 * the outcome always reported to a handler the caller supplies. The list and comment calls go to
 * the portal's index script, while the favorite and install-package calls go to other paths.
 * CommonUtil.requestGet takes a RequestParam plus a tag, and OkGoManager.apiPost or apiGet take
 * parameters and a SnNewsResponseHandler. None of the methods parse a response or keep state
 * between calls.
 */
package net.lanlemex.news.present;

import android.content.Context;
import android.text.TextUtils;

import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.HashMap;

import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.util.CommonUtil;

/**
 * description：资讯内容Model接口
 */
public class InfoPresent {

    /**
     * Passed as the tag argument to CommonUtil.requestGet in getCateContentList.
     */
    private static final String TAG = "InfoPresent";


    /**
     * 分类内容列表数据接口, 获取分类内容数据
     *
     * @param context
     * @param catid
     * @param page
     * @param pagesize
     * @param responseHandler
     */
    public static void getCateContentList(Context context,
                                          String catid,
                                          String page,
                                          String pagesize,
                                          XingBoResponseHandler responseHandler) {
        // The fixed m, c and a entries do the same job as the query string that okGoPostComment
        // writes into its URL; catid, page and pagesize are sent unchanged as strings.
        RequestParam params = RequestParam.builder();
        params.put("m", "api");
        params.put("c", "category");
        params.put("a", "getCateContentList");
        params.put("catid", catid);
        params.put("page", page);
        params.put("pagesize", pagesize);

        CommonUtil.requestGet(context, "http://news.portal.example/index.php", params,
                TAG, responseHandler);
    }

    /**
     * 发表评论接口，id 为空时不提交
     */
    public static void okGoPostComment(Context context,
                                       String commentid,
                                       String id,
                                       String content,
                                       final SnNewsResponseHandler snNewsResponseHandler) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("commentid", commentid);
        // TextUtils.isEmpty is true for both null and "", so id="" sends no id key at all rather
        // than an empty value; commentid and content are always put, even when null.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("content", content);

        OkGoManager.apiPost("http://news.portal.example/index.php?m=api&c=commentapi&a=postComment", params, snNewsResponseHandler);
    }

    /**
     * 添加收藏接口
     *
     * @param context
     * @param snNewsResponseHandler
     */
    public static void okGoAddFavorite(Context context, String id, String title,
                                       String url, String modelid, String special_content, final SnNewsResponseHandler snNewsResponseHandler) {
        // All six values go into the map as given; a null argument becomes a null value, which
        // HashMap accepts.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("op", "add_favorite");
        params.put("title", title);
        params.put("url", url);
        params.put("id", id);
        params.put("modelid", modelid);
        params.put("special_content", special_content);

        OkGoManager.apiGet("http://news.portal.example/api.php", params, snNewsResponseHandler);
    }

    /**
     * 获取升级安装包接口
     *
     * @param context
     * @param responseHandler
     */
    public static void getInstallpackage(Context context,
                                           final SnNewsResponseHandler responseHandler) {
        // The fixed device entry is the only parameter.
        RequestParam params = RequestParam.builder();
        params.put("device", "android");
        OkGoManager.apiGet("http://live.portal.example/app/1/getInstallPackage", params, responseHandler);
    }
}
