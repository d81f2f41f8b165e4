/*
 * Publishes user content, either text with optional images or a video with a cover, and fetches
 * the list of published items. Text and video posts first upload their local files through
 * CommonUtil.upLoadFileList. The code then replaces the local paths in the bean with the returned
 * URLs and sends the publish request through OkGoManager. Two static flags, isTextUploading and
 * isVideoUploading, refuse a second submission of the same kind while one is running. Each end
 * path must clear its flag, or further submissions of that kind are refused for the rest of the
 * process. On success the calling Context is cast to Activity and finished.
 */
package net.lanlemex.news.present;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.URReleaseTextWithImageBean;
import net.lanlemex.news.bean.URReleaseVideoBean;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.SoftInputUtils;

//网络请求
public class UniversalReleasePresent {
    //Http日志
    private static final String TAG = "VODPresent";
    /**
     * Static, so the flags are shared by every screen in the process. Text and video have separate
     * flags, so one text post and one video post can run at the same time.
     */
    private static boolean isVideoUploading = false;
    private static boolean isTextUploading = false;


    /**
     * GETs one page of published items. page and pagesize are passed as strings together with
     * fixed m, c and a values.
     */
    public static void getUniversalReleaseList(String page,String pagesize,SnNewsResponseHandler snNewsResponseHandler) {
        HashMap<String,String> params = new HashMap<>();
        params.put("m","api");
        params.put("c","category");
        params.put("a","published");
        params.put("page",page);
        params.put("pagesize",pagesize);

        OkGoManager.apiGet("http://news.newsapp.example/index.php" , params, snNewsResponseHandler);
    }

    /**
     * 有图片时先上传图片，再发布图文
     *
     */

    public static void releaseWordWithUpFile(final Context context,final URReleaseTextWithImageBean releaseTextBean){
        // A second tap while a post is running only shows a toast and starts nothing.
        if (isTextUploading){
            Toast.makeText(context, "\u63d0\u4ea4\u4e2d,\u8bf7\u7a0d\u540e...", Toast.LENGTH_SHORT).show();
        }else {
            isTextUploading = true;
            // With no images, the upload step is skipped and the text is published directly. The
            // return below keeps the upload code from running as well.
            if (releaseTextBean.getImageUrl() == null || releaseTextBean.getImageUrl().size() == 0) {
                releaseTextWithImages(releaseTextBean, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        isTextUploading = false;
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                        Toast.makeText(context, commentResponseBean.getM(), Toast.LENGTH_SHORT).show();
                        // The keyboard is hidden only on this no-image path.
                        SoftInputUtils.KeyBoardCancle(context);
                        isTextUploading = false;
                        ((Activity)context).finish();
                    }
                });
                return;
            }

            // Uploads every local image path in the list. The callback fires once, with the URLs
            // for all files or with one error.
            CommonUtil.upLoadFileList(context, releaseTextBean.getImageUrl(), new CommonUtil.OnFileListUpdateListener() {
                @Override
                public void onSuccess(List<String> fileUrls) {
                    // Local paths are replaced in place, so the caller's bean is changed. For
                    // example, ["/a.jpg", "/b.jpg"] becomes the two returned URLs, and those are
                    // what releaseTextWithImages sends.
                    releaseTextBean.getImageUrl().clear();
                    releaseTextBean.getImageUrl().addAll(fileUrls);
                    releaseTextWithImages(releaseTextBean, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                        @Override
                        public void phpXiuErr(int errCode, String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            isTextUploading = false;
                        }

                        @Override
                        public void phpXiuSuccess(String response) {
                            CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                            Toast.makeText(context, commentResponseBean.getM(), Toast.LENGTH_SHORT).show();
                            isTextUploading = false;
                            ((Activity)context).finish();
                        }
                    });
                }

                @Override
                public void onError(int errcode, String msg) {
                    KLog.e(msg);
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    // On upload failure nothing is published, and clearing the flag lets the user
                    // submit again.
                    isTextUploading = false;
                }
            });
        }
    }

    /**
     * 直接添加文字内容和图片上去
     */
    public static void releaseTextWithImages(URReleaseTextWithImageBean releaseTextBean, SnNewsResponseHandler snNewsResponseHandler) {

        // Does not touch isTextUploading. Callers that go through releaseWordWithUpFile clear the
        // flag in their own handlers.
        HttpParams params = new HttpParams();
        params.put("info[title]",releaseTextBean.getTitle());
        params.put("info[content]",releaseTextBean.getContent());

        if (releaseTextBean.getImageUrl() != null && releaseTextBean.getImageUrl().size() > 0) {
            // Joins the URLs with commas and no trailing comma. For [u1, u2, u3] the loop appends
            // u1, a comma, u2, a comma, then u3 with no comma after it, because i=2 equals size-1.
            StringBuffer pics = new StringBuffer();
            for (int i = 0; i < releaseTextBean.getImageUrl().size(); i++) {
                pics.append(releaseTextBean.getImageUrl().get(i));
                if (i != releaseTextBean.getImageUrl().size() - 1) {
                    pics.append(",");
                }
            }

            KLog.d("thumb3_url: " +pics.toString());
            params.put("thumb3_url", pics.toString());
        }

        // The title and content are always sent. thumb3_url is added only when the list has at
        // least one URL.
        OkGoManager.apiPostWithFile("http://news.newsapp.example/index.php?m=api&c=category&a=publish",params, snNewsResponseHandler);
    }


    /**
     * 先上传视频和封面，再发布视频
     */
    public static void releaseVideoWithUpFile(final Context context, final URReleaseVideoBean releaseVideoBean) {
        if (isVideoUploading){
            Toast.makeText(context, "\u6b63\u5728\u63d0\u4ea4\u4e2d,\u8bf7\u7a0d\u540e...", Toast.LENGTH_SHORT).show();
        }else {
            isVideoUploading = true;
            // Both a video path and a cover path are required. If either is empty, the flag is
            // cleared and a log line is written, with no toast for the user.
            if (!TextUtils.isEmpty(releaseVideoBean.getVideoUrl()) && !TextUtils.isEmpty(releaseVideoBean.getThumb())) {
                List<String> localPathList = new ArrayList<>();
                // The order matters: the video goes at index 0 and the cover at index 1. The
                // success callback reads fileUrls back at those indices, so it relies on the
                // upload returning URLs in input order.
                localPathList.add(releaseVideoBean.getVideoUrl());
                localPathList.add(releaseVideoBean.getThumb());
                CommonUtil.upLoadFileList(context, localPathList, new CommonUtil.OnFileListUpdateListener() {
                    @Override
                    public void onSuccess(List<String> fileUrls) {

                        releaseVideoBean.setVideoUrl(fileUrls.get(0));
                        releaseVideoBean.setThumb(fileUrls.get(1));

                        // isVideoUploading stays true here, and the handler in releaseVideo clears
                        // it.
                        releaseVideo(context, releaseVideoBean);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        isVideoUploading = false;
                    }
                });
            } else {
                KLog.e("videopath is null or thumb is null");
                isVideoUploading = false;
            }
        }
    }

    /**
     * 发布视频
     */
    private static void releaseVideo(final Context context,URReleaseVideoBean releaseVideoBean) {
        // Posts the title, the video URL and the cover URL. Both outcomes clear isVideoUploading.
        // Success shows the server's message and finishes the Activity.
        HashMap<String,String> params = new HashMap<>();
        params.put("info[title]", releaseVideoBean.getTitle());
        params.put( "info[video]",releaseVideoBean.getVideoUrl());
        params.put("info[thumb]",releaseVideoBean.getThumb());
        OkGoManager.apiPost("http://news.newsapp.example/index.php?m=api&c=category&a=publishVideo",params, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                isVideoUploading=false;
            }

            @Override
            public void phpXiuSuccess(String response) {
                CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                Toast.makeText(context, commentResponseBean.getM(),Toast.LENGTH_SHORT).show();
                isVideoUploading=false;
                ((Activity)context).finish();
            }
        });
    }
}
