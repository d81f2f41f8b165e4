/*
 * Loads the home category lists from the server and keeps the shared AppContext categoryLoadBean
 * and two CacheUtils entries in step with the results. getTopCategory fetches the top tabs and
 * getOneSubCategory fetches the children of one top tab. loadNewSubInfoCategory chains them: it
 * fetches the top list when that has not yet succeeded, and otherwise reads it from the cache.
 * Each call reports through OnLoadListener with the raw data string and whether it differs from
 * the cached copy. Every context passed in must implement OnRequestErrCallBack, since it is cast
 * to one for the response handler.
 */
package net.lanlemex.news.present;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheUtils;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;

import java.util.HashMap;
import java.util.List;

import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CategoryLoadBean;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.TopCategoryResponseBean;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.util.JsonUtil;

/**
 * 分类管理控制类
 */
public class CategoryPresent {

    private static final String TAG = "CategoryPresent";
    // 栏目类型
    private static final String TYPE_CATEGORY = "category";
    /**
     * These are sent as the c parameter; getType picks TYPE_VIDEO only for index 2.
     */
    private static final String TYPE_VIDEO = "video";

    /**
     * 加载页首部分类列表
     */
    public static void getTopCategory(final Context context, final OnLoadListener onLoadListener) {
        // The map stays empty because module, controller and action are already in the URL query.
        HashMap<String,String> params = new HashMap<>();
        OkGoManager.apiGet(context,"http://news.portal.example/index.php?m=api&c=category&a=getTopCategory", params, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {

            @Override
            public void phpXiuSuccess(String response) {
                KLog.d("phpXiuSuccess: " + response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                CacheUtils instance = CacheUtils.getInstance();
                // With nothing cached the old value is empty, so any non-empty response counts as
                // changed and is stored.
                String oldTopCategory = instance.getString("CACHE_TOP_CATEGORY","");
                String newTopCategory = bean.getD();
                boolean isChange = false;
                if (!oldTopCategory.equals(newTopCategory)){
                    isChange = true;
                    instance.put("CACHE_TOP_CATEGORY",newTopCategory);
                }
                // A successful top list moves the overall state only to STATE_LOADING, because the
                // sub list still has to load; getOneSubCategory sets STATE_LOAD_SUCCESS for index
                // 0.
                AppContext.getInstance().categoryLoadBean.setTopCategoryLoad(true);
                AppContext.getInstance().categoryLoadBean.setCategoryLoadState(CategoryLoadBean.STATE_LOADING);
                if (onLoadListener != null) {
                    onLoadListener.onSuccess(newTopCategory,isChange);
                }
            }

            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode + " ;msg: " + msg);
                // Marking the top list as not loaded makes the next loadNewSubInfoCategory request
                // it again.
                AppContext.getInstance().categoryLoadBean.setTopCategoryLoad(false);
                AppContext.getInstance().categoryLoadBean.setCategoryLoadState(CategoryLoadBean.STATE_LOAD_FAIL);
                if (onLoadListener != null) {
                    onLoadListener.onFail(errCode, msg);
                }
            }
        });
    }

    /**
     * 加载页二级分类
     */
    public static void getOneSubCategory(final Context context, final int topCategoryIndex, String parentid, String showlist, final OnLoadListener onLoadListener) {
        // Unlike getTopCategory, module, controller and action go as query parameters, with the
        // controller chosen by getType.
        HashMap<String,String> params = RequestParam.builder();
        params.put("m", "api");
        params.put("c", getType(topCategoryIndex));
        params.put("a", "getOneSubCategories");
        params.put("parentid", parentid);
        params.put("showlist", showlist);
        OkGoManager.apiGet(context,"http://news.portal.example/index.php", params, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {

            @Override
            public void phpXiuSuccess(String response) {
                KLog.d("phpXiuSuccess: " + response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String newSubCategory = bean.getD();
                boolean isChange = false;

                // Only index 0 updates the shared load state and the CACHE_SUB_INFO_CATEGORY
                // cache. For other tabs isChange stays false and the data is passed on without
                // caching.
                if (topCategoryIndex == 0){
                    AppContext.getInstance().categoryLoadBean.setSubInfoCategoryLoad(true);
                    AppContext.getInstance().categoryLoadBean.setCategoryLoadState(CategoryLoadBean.STATE_LOAD_SUCCESS);

                    CacheUtils instance = CacheUtils.getInstance();
                    String oldSubCategory = instance.getString("CACHE_SUB_INFO_CATEGORY","");
                    if (!oldSubCategory.equals(newSubCategory)){
                        isChange = true;
                        instance.put("CACHE_SUB_INFO_CATEGORY",newSubCategory);
                    }
                }

                if (onLoadListener != null) {
                    onLoadListener.onSuccess(newSubCategory,isChange);
                }
            }

            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode, "msg: " + msg);

                if (topCategoryIndex == 0){
                    AppContext.getInstance().categoryLoadBean.setSubInfoCategoryLoad(false);
                    AppContext.getInstance().categoryLoadBean.setCategoryLoadState(CategoryLoadBean.STATE_LOAD_FAIL);
                }

                if (onLoadListener != null) {
                    onLoadListener.onFail(errCode, msg);
                }
            }
        });
    }

    /**
     * Picks one of three paths from the shared flags. If the top list has not loaded, it fetches
     * that and then the sub list. If the top list has loaded but the sub list has not, or the
     * index is 2, it parses the cached top list and fetches the sub list. Otherwise nothing is
     * requested and onLoadListener is never called.
     */
    public static void loadNewSubInfoCategory(final Context context, final OnLoadListener onLoadListener) {
        KLog.d("loadNewSubInfoCategory topIndex: "+HomeActivity.getTopCategoryIndex());
        if (!AppContext.getInstance().categoryLoadBean.isTopCategoryLoad()) { // 未加载顶部分类成功
            KLog.d("loadNewSubInfoCategory 1");
            getTopCategory(context, new OnLoadListener() {
                @Override
                public void onSuccess(String data, boolean isChange) {
                    List<TopCategoryResponseBean> topCategoryResponseBeen = JSON.parseArray(data, TopCategoryResponseBean.class);

                    // The index is read when the top list arrives, so a tab change during the
                    // request is used; an index at or beyond the list size throws from get.
                    int topCategoryIndex = HomeActivity.getTopCategoryIndex();
                    TopCategoryResponseBean topCategoryResponseBean = topCategoryResponseBeen.get(topCategoryIndex);
                    getOneSubCategory(context, topCategoryIndex, topCategoryResponseBean.getCatid(), "0", onLoadListener);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (onLoadListener!=null){
                        onLoadListener.onFail(errCode,msg);
                    }
                }
            });
        } else if (!AppContext.getInstance().categoryLoadBean.isSubInfoCategoryLoad() || HomeActivity.getTopCategoryIndex() == 2) { // 未加载二级分类成功，或当前为视频分类
            KLog.d("loadNewSubInfoCategory 2");
            // This path depends on CACHE_TOP_CATEGORY having been written by an earlier successful
            // getTopCategory.
            String topCategory = CacheUtils.getInstance().getString("CACHE_TOP_CATEGORY","");
            List<TopCategoryResponseBean> topCategoryResponseBeen = JSON.parseArray(topCategory, TopCategoryResponseBean.class);
            int topCategoryIndex = HomeActivity.getTopCategoryIndex();
            TopCategoryResponseBean topCategoryResponseBean = topCategoryResponseBeen.get(topCategoryIndex);
            getOneSubCategory(context, topCategoryIndex, topCategoryResponseBean.getCatid(), "0", onLoadListener);
        }
    }

    /**
     * Index 2 maps to TYPE_VIDEO; 0, 1 and every other value fall back to TYPE_CATEGORY.
     */
    private static String getType(int topCategoryIndex) {
        KLog.d("top index: "+topCategoryIndex);
        String type;
        switch (topCategoryIndex){
            case 0: // 资讯分类
                type = TYPE_CATEGORY;
                break;
            case 2: // 视频分类
                type = TYPE_VIDEO;
                break;
            default:
                type = TYPE_CATEGORY;
                break;
        }
        return type;
    }

    /**
     * onSuccess receives the raw d string of the response and isChange, which is false whenever no
     * cached copy was compared.
     */
    public interface OnLoadListener{
        void onSuccess(String data,boolean isChange);
        void onFail(int errCode, String msg);
    }
}
