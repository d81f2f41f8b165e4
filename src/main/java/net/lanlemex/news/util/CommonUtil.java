/*
 * Sends HTTP requests through the shared client inherited from XingBoUtil and builds danmaku
 * parsers. Every request method first asks RoomController for the network state; on "NO" the
 * handler gets error 153 at once and nothing is sent. Otherwise a PersistentCookieStore is set on
 * the client, the tag is put on the handler and the request goes out. upLoadFileList sends files
 * one after another by calling uploadFile again from its success callback, and tracks progress in
 * the static index.
 */
package net.lanlemex.news.util;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;
import com.socks.library.KLog;
import com.xingbobase.http.FileRequestParam;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.UploadFileResponseModel;
import com.xingbobase.http.XingBoResponseHandler;
import com.xingbobase.http.XingBoUploadHandler;
import com.xingbobase.util.XingBoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

import net.lanlemex.news.controller.RoomController;
import net.lanlemex.news.http.PostRequestParam;
import net.lanlemex.news.http.SynLoginResponseHandler;

public class CommonUtil extends XingBoUtil {

    private static final String TAG = "CommonUtil";

    /**
     * Position of the file being uploaded by upLoadFileList; it is static, so every batch shares
     * it, and it is reset to 0 when a batch starts.
     */
    private static int index = 0;

    /**
     * Sends a GET whose URL always gets '?' plus the formatted params, even when param is empty;
     * requestGet leaves the URL bare in that case.
     */
    public static void request(Context context, String url, RequestParam param,
                               String tag, final XingBoResponseHandler httpResponseHandler) {

        if (RoomController.checkNetState(context).equals("NO")) {
            httpResponseHandler.phpXiuErr(153, "无网络连接状态");
        } else {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(
                    context);
            // The client is shared, so the store is set on it on every call; each new store reads
            // the same saved cookies through the context's shared preferences.
            client.setCookieStore(myCookieStore);

            String urlFinal = url + "?" + RequestParam.httpFormat(param);
            log(tag, "请求：" + urlFinal);
            myCookieStore.getCookies();
            httpResponseHandler.setTag(tag);
            client.get(urlFinal, httpResponseHandler);
        }
    }

    public static void requestGet(Context context, String url,
                                  RequestParam param, String tag,
                                  final XingBoResponseHandler httpResponseHandler) {

        if (RoomController.checkNetState(context).equals("NO")) {
            httpResponseHandler.phpXiuErr(153, "无网络连接状态");
        } else {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(
                    context);
            client.setCookieStore(myCookieStore);

            String urlFinal;
            if (param.size() > 0) {
                urlFinal = url + "?" + RequestParam.httpFormat(param);
            } else {
                urlFinal = url;
            }
            log(tag, "请求：" + urlFinal);
            myCookieStore.getCookies();
            httpResponseHandler.setTag(tag);
            client.get(urlFinal, httpResponseHandler);
        }

    }

    /**
     * Sends the URL unchanged, with no query params, and reports to a SynLoginResponseHandler
     * rather than a generic handler.
     */
    public static void synLoginRequest(Context context, String url, String tag,
                                       final SynLoginResponseHandler httpResponseHandler) {

        if (RoomController.checkNetState(context).equals("NO")) {
            httpResponseHandler.phpXiuErr(153, "无网络连接状态");
        } else {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(
                    context);
            client.setCookieStore(myCookieStore);

            log(tag, "请求：" + url);
            myCookieStore.getCookies();
            httpResponseHandler.setTag(tag);
            client.get(url, httpResponseHandler);
        }

    }

    public static void requestPost(Context context, String url,
                                   PostRequestParam param, String tag,
                                   final XingBoResponseHandler httpResponseHandler) {

        if (RoomController.checkNetState(context).equals("NO")) {
            httpResponseHandler.phpXiuErr(153, "无网络连接状态");
        } else {
            PersistentCookieStore myCookieStore = new PersistentCookieStore(
                    context);
            client.setCookieStore(myCookieStore);

            myCookieStore.getCookies();
            httpResponseHandler.setTag(tag);
            log(tag, "请求：" + url);
            // param is sent as the POST body, not in the URL, so only the bare URL is logged.
            client.post(url, param, httpResponseHandler);

        }
    }

    /**
     * 上传文件
     */
    public static void uploadFile(Context context,final String path, final XingBoUploadHandler httpResponseHandler) {
        if (RoomController.checkNetState(context).equals("NO")) {
            httpResponseHandler.phpXiuErr(153, "无网络连接状态");
        } else {
            // Uses the multipart key "file"; if the file cannot be opened, the error is only
            // logged and the post is still sent. No tag is set on this handler.
            FileRequestParam param = new FileRequestParam();
            try {
                KLog.e(TAG + "==path=" + path);
                File image = new File(path);
                param.put("file", image);
            } catch (FileNotFoundException e) {
                KLog.e(TAG + "==e=" + e.getMessage());
            }

            client.post("http://live.newsapp.example/upload/index.php", param, httpResponseHandler);
        }
    }

    /**
     * 上传多个文件
     *
     * @param fileList         文件列表
     * @param uploadAllListener 上传成功/上传失败回调
     */
    public static void upLoadFileList(Context context, final List<String> fileList, final OnFileListUpdateListener uploadAllListener) {

        // Collects full URLs in upload order; uploads run one at a time, so entry i always belongs
        // to fileList entry i.
        final List<String> fileUrlList = new ArrayList<>();
        // A null or empty list returns at once, and neither listener callback fires.
        if (fileList == null || fileList.size() == 0) {
            return;
        }

        final int size = fileList.size();
        index = 0;
        XingBoUploadHandler<UploadFileResponseModel> uploadHandler = new XingBoUploadHandler<UploadFileResponseModel>(UploadFileResponseModel.class) {


            @Override
            public void phpXiuErr(int statusCode, String content) {
                // A failure ends the batch: no further file is sent and onSuccess never fires.
                KLog.e("upLoadFileList error: " + content);
                if (uploadAllListener != null) {
                    uploadAllListener.onError(statusCode, content);
                }
            }

            @Override
            public void phpXiuSuccess(String content) {
                // Joins the fixed upload base with the url from the handler's parsed response
                // model to get the full address.
                fileUrlList.add("http://live.newsapp.example/upload/" + model.getUrl());

                // Trace for three files: the first success sets index to 1 and sends file 1, the
                // second sets it to 2 and sends file 2, and the third sets it to 3, which equals
                // size, so onSuccess gets all three URLs. The same handler is reused for every
                // file.
                index++;
                if (index < size) {
                    uploadFile(context, fileList.get(index), this);
                }else if (index == size) {
                    //批量上传成功
                    for (String url : fileUrlList) {
                        KLog.d(url);
                    }

                    if (uploadAllListener != null) {
                        uploadAllListener.onSuccess(fileUrlList);
                    }
                }
            }

            @Override
            public void phpXiuProgress(long bytesWritten, long totalSize) {

            }

        };

        uploadFile(context, fileList.get(index), uploadHandler);


    }

    /**
     * 创建弹幕解析器
     */
    public static BaseDanmakuParser createParser(InputStream stream) {

        // A null stream yields a parser whose parse returns an empty Danmakus, so callers get no
        // comments instead of a null.
        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        // A format error from the TAG_BILI loader is only printed; the parser is still built on
        // the source the loader then returns.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * Result of upLoadFileList: onSuccess with every uploaded URL in list order, or onError with
     * the status and message of the first failure.
     */
    public interface OnFileListUpdateListener {
        void onSuccess(List<String> fileUrls);

        void onError(int errCode, String msg);
    }

}
