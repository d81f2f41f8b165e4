/*
 * Posts a release form to the server, loads a category's content list, and requests payment
 * orders. releaseInfo blocks double submission with the static isUpLoading flag. It first uploads
 * any thumb3 images through CommonUtil.upLoadFileList, replaces the local entries with the
 * returned URLs, then calls publishInfo, and clears the flag in every success or error callback.
 * The payment methods fetch an order and hand the decoded data to PayUtil. Contexts passed in must
 * implement OnRequestErrCallBack, and for releaseInfo they must also be an Activity, since they
 * are cast.
 */
package net.lanlemex.news.present;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.HashMap;
import java.util.List;

import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.DoubleCenterReleaseBean;
import net.lanlemex.news.bean.WxPayReq;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.PayUtil;
import net.lanlemex.news.util.SoftInputUtils;

public class DoubleCenterPresent {
    private static final String TAG = "DoubleCenterPresent";
    /**
     * The flag is shared by all callers. It is set before any request starts and cleared only in
     * the callbacks, so if no callback fires, every later releaseInfo call is refused with a
     * toast.
     */
    private static boolean isUpLoading = false;

    public static void releaseInfo(final Context context, final DoubleCenterReleaseBean releaseBean) {
        KLog.d("releaseInfo: " + releaseBean.toString());
        if (isUpLoading) {
            Toast.makeText(context, "正在提交中,请稍后...", Toast.LENGTH_SHORT).show();
        } else {
            isUpLoading = true;
            // With a null or empty thumb3 the form is posted directly; on success the keyboard is
            // hidden and the activity finished.
            if (releaseBean.getThumb3() == null || releaseBean.getThumb3().size() == 0) {
                publishInfo(releaseBean, new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        isUpLoading = false;
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                        Toast.makeText(context, bean.getM(), Toast.LENGTH_SHORT).show();
                        SoftInputUtils.KeyBoardCancle(context);

                        isUpLoading = false;
                        ((Activity) context).finish();
                    }
                });
            } else {
                CommonUtil.upLoadFileList(context, releaseBean.getThumb3(), new CommonUtil.OnFileListUpdateListener() {
                    @Override
                    public void onSuccess(List<String> urlList) {
                        // The list is changed in place, so the caller's releaseBean ends up
                        // holding the uploaded URLs; two local entries become the two URLs the
                        // upload returned.
                        releaseBean.getThumb3().clear();
                        releaseBean.getThumb3().addAll(urlList);
                        KLog.d("upLoadFileList onSuccess");
                        publishInfo(releaseBean,
                                new SnNewsResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                                    @Override
                                    public void phpXiuErr(int errCode, String msg) {
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        isUpLoading = false;
                                    }

                                    @Override
                                    public void phpXiuSuccess(String response) {
                                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                                        Toast.makeText(context, bean.getM(), Toast.LENGTH_SHORT).show();
                                        isUpLoading = false;
                                        ((Activity) context).finish();
                                    }
                                });
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        KLog.d("upLoadFileList onError");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        isUpLoading = false;
                    }
                });
            }
        }
    }

    /**
     * Posts the form fields as info[...] parameters to the publish endpoint; the response goes to
     * the handler passed in.
     */
    public static void publishInfo(DoubleCenterReleaseBean releaseBean, SnNewsResponseHandler handler) {
        HttpParams params = new HttpParams();
        params.put("info[catid]", releaseBean.getCatid());
        params.put("info[title]", releaseBean.getTitle());
        params.put("info[money]", releaseBean.getMoney());
        params.put("info[industry]", releaseBean.getIndustry());
        params.put("info[area]", releaseBean.getArea());
        params.put("info[username]", releaseBean.getUsername());
        params.put("info[phone]", releaseBean.getPhone());
        params.put("info[content]", releaseBean.getContent());
        if (releaseBean.getThumb3() != null && releaseBean.getThumb3().size() >0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < releaseBean.getThumb3().size(); i++) {
                stringBuffer.append(releaseBean.getThumb3().get(i));
                // The separator is skipped after the last entry, so [a, b, c] becomes 'a,b,c' with
                // no trailing comma.
                if (i!=releaseBean.getThumb3().size()-1){
                    stringBuffer.append(",");
                }
            }
            KLog.d("thumb3: " + stringBuffer.toString());
            params.put("thumb3",stringBuffer.toString());
        }
        OkGoManager.apiPostWithFile("https://news.portal.example/index.php?m=api&c=content&a=publishInfo", params, handler);
    }

    /**
     * Requests one page of a category's content list; page, pagesize and catid are sent as given
     * and the raw response goes to handler.
     */
    public static void getDoubleCenterList(String page, String pagesize, String catid, SnNewsResponseHandler handler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "api");
        params.put("c", "content");
        params.put("a", "getCateContentList");
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("catid", catid);
        OkGoManager.apiGet("http://news.portal.example/index.php", params, handler);
    }

    /**
     * Asks the server for an order for good, parses the response's d field into a WxPayReq and
     * passes it to PayUtil.WeChatPay; an error only shows a toast.
     */
    public static void doubleCenterWeChatPay(final Context context, String good) {
        RequestParam params = RequestParam.builder();
        params.put("good", good);
        CommonUtil.requestGet(context, "https://live.portal.example/app/1/scwxpaymobile", params, TAG,
                new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                    @Override
                    public void phpXiuSuccess(String response) {
                        CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                        WxPayReq wxPayReq = JsonUtil.parseWxPayReq(commentResponseBean.getD());
                        PayUtil payUtil = PayUtil.getInstance(context);
                        payUtil.WeChatPay(wxPayReq);
                    }

                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as doubleCenterWeChatPay, except that the d string is passed unparsed to
     * PayUtil.payOrder.
     */
    public static void doubleCenterAliPay(final Context context, String good) {
        RequestParam params = RequestParam.builder();
        params.put("good", good);
        CommonUtil.requestGet(context, "https://live.portal.example/app/1/scalipaymobile", params, TAG,
                new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                    @Override
                    public void phpXiuSuccess(String response) {
                        KLog.d("onAlipayClick: " + response);
                        CommonUtil.log(TAG, "获取订单结果：" + response);
                        CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                        String d = commentResponseBean.getD();
                        PayUtil payUtil = PayUtil.getInstance(context);
                        payUtil.payOrder(d);
                    }

                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
