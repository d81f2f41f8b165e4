/*
 * Requests live-streaming data. The three Observable methods call OkGoManager.apiGet, which yields
 * the raw response string. They switch to the Android main thread and then turn the JSON into a
 * LiveCoverBean, an upload URL or a RoomInfo. They throw, so the subscriber gets onError, whenever
 * the response's "c" field is not "1" or the body is not valid JSON. The remaining methods are
 * fire-and-forget calls through CommonUtil.requestGet or requestPost and hand the reply to a
 * XingBoResponseHandler. Each call builds its own parameters, and no state is kept in the class.
 */
package net.lanlemex.news.present;

import android.content.Context;

import com.socks.library.KLog;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;

import net.lanlemex.news.bean.Anchor;
import net.lanlemex.news.bean.LiveCoverBean;
import net.lanlemex.news.bean.RoomInfo;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.http.PostRequestParam;
import net.lanlemex.news.model.OkGoManager;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：直播数据接口
 */

public class LivePresent {

    /**
     * 获取创建直播信息
     */
    public static Observable<LiveCoverBean> createLiveInfo() {
        // No parameters are sent. Because observeOn comes before map, the JSON parsing below runs
        // on the main thread, not on the network thread.
        return OkGoManager.apiGet("http://live.portal.example/app/1/goPublish", null)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, LiveCoverBean>() {

                    @Override
                    public LiveCoverBean apply(@NonNull String s) throws Exception {
                        KLog.i("准备创建开播信息===>>" + s);
                        LiveCoverBean liveInfo = null;
                        try {

                            JSONObject json = new JSONObject(s);

                            // optString returns "" for a missing "c", so equals never sees null;
                            // only "1" leads to a filled bean, and every other value leaves
                            // liveInfo null.
                            if (json.optString("c").equals("1")) {

                                // optJSONObject returns null when "d" is absent or not an object.
                                // The next optString call then throws a NullPointerException,
                                // which the JSONException catch does not stop, so it also reaches
                                // the subscriber as an error.
                                JSONObject d = json.optJSONObject("d");
                                liveInfo = new LiveCoverBean();
                                liveInfo.setId(d.optString("id"));
                                liveInfo.setNick(d.optString("nick"));
                                liveInfo.setLiveName(d.optString("livename"));
                                liveInfo.setPosterLogo(d.optString("posterlogo"));
                                liveInfo.setLiveMood(d.optString("livemood"));
                                liveInfo.setApp_publish_linetype(d.optString("app_publish_linetype"));
                            } else if (json.optString("c").equals("0")) {
                                //失败
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Malformed JSON, "c" equal to "0" or any other value all end here. The
                        // raw response is put in the message so onError can see what the server
                        // sent.
                        if (liveInfo == null) {
                            throw new Exception("goPublish: " + s);
                        }
                        return liveInfo;
                    }
                });
    }

    /**
     * 开播
     *
     * @return
     */
    public static Observable<String> updateLiveInfo(String posterlogo, String livemood, String location) {
        // The livestream value is fixed; the other three are passed through unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("posterlogo", posterlogo);
        params.put("livemood", livemood);
        params.put("location", location);
        params.put("livestream", "alcloud");
        return OkGoManager.apiGet("http://live.portal.example/app/1/publishLive", params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {

                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        try {
                            KLog.e("sdgfdsfsd===" + s);
                            JSONObject json = new JSONObject(s);
                            if (json.optString("c").equals("1")) {
                                JSONObject d = json.optJSONObject("d");
                                // optString returns "" when upUrl is missing, so this can emit an
                                // empty string, not an error.
                                return d.optString("upUrl");
                            } else if (json.optString("c").equals("0")) {
                                // This toast runs on the main thread because of the earlier
                                // observeOn. "" + json.opt("m") shows the text "null" when "m" is
                                // absent. Control then falls through to the throw below.
                                ToastUtils.show("" + json.opt("m"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached for every non-"1" code, including after the toast, and after a
                        // JSONException.
                        throw new Exception("publishLive: " + s);
                    }
                });
    }

    /**
     * 进入直播间，获取主播及直播间信息
     *
     * @param uid
     * @return
     */
    public static Observable<RoomInfo> requestEnterRoom(String uid) {
        HashMap<String, String> params = new HashMap<>();
        // The uid argument is sent under the key rid.
        params.put("rid", uid);
        params.put("device", "android");

        return OkGoManager.apiGet("http://live.portal.example/app/1/enterroom", params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, RoomInfo>() {

                    @Override
                    public RoomInfo apply(@NonNull String s) throws Exception {
                        KLog.i("qingqiujinru===>>" + s);
                        RoomInfo roomInfo = null;
                        try {

                            JSONObject json = new JSONObject(s);

                            if (json.optString("c").equals("1")) {
                                JSONObject d = json.optJSONObject("d");

                                roomInfo = new RoomInfo();

                                // Both "anchor" and, further down, "share" must be present
                                // objects; if either is missing, the optString call on null throws
                                // outside the JSONException catch. anchorexp uses optInt, which
                                // gives 0 when the field is missing or not numeric.
                                JSONObject objAnchor = d.optJSONObject("anchor");
                                Anchor anchor = new Anchor();
                                anchor.setId(objAnchor.optString("id"));
                                anchor.setNick(objAnchor.optString("nick"));
                                anchor.setAvatar(objAnchor.optString("avatar"));
                                anchor.setRichlvl(objAnchor.optString("richlvl"));
                                anchor.setAnchorexp(objAnchor.optInt("anchorexp"));
                                anchor.setFlowergift(objAnchor.optString("flowergift"));
                                anchor.setFollowers(objAnchor.optString("followers"));
                                anchor.setLivename(objAnchor.optString("livename"));
                                anchor.setLivestatus(objAnchor.optString("livestatus"));
                                anchor.setLiveonlines(objAnchor.optString("liveonlines"));
                                anchor.setPosterlogo(objAnchor.optString("posterlogo"));
                                anchor.setLivelogo(objAnchor.optString("livelogo"));

                                roomInfo.setAnchor(anchor);

                                roomInfo.setNotify(d.optString("notify"));
                                roomInfo.setLive(d.optString("live"));

                                ShareInfo shareInfo = new ShareInfo();
                                JSONObject objShare = d.optJSONObject("share");
                                shareInfo.setDesc(objShare.optString("desc"));
                                shareInfo.setLogo(objShare.optString("logo"));
                                shareInfo.setHref(objShare.optString("href"));
                                shareInfo.setSite_logo(objShare.optString("site_logo"));
                                shareInfo.setTitle(objShare.optString("title"));

                                roomInfo.setShare(shareInfo);

                                // Missing scalar fields fall back to the org.json defaults: false
                                // for followed, 0 for the optInt fields and "" for the optString
                                // fields. As a result, a RoomInfo is still built from a sparse
                                // "d".
                                roomInfo.setFollowed(d.optBoolean("followed"));
                                roomInfo.setCoin(d.optString("coin"));
                                roomInfo.setFlower(d.optInt("flower"));
                                roomInfo.setLogintype(d.optString("logintype"));
                                roomInfo.setRichlvl(d.optInt("richlvl"));
                                roomInfo.setViplvl(d.optInt("viplvl"));
                                roomInfo.setGuardlvl(d.optInt("guardlvl"));
                                roomInfo.setSuperadmin(d.optInt("superadmin"));
                                roomInfo.setLaba_price(d.optString("laba_price"));
                                roomInfo.setFlyword_price(d.optString("flyword_price"));
                            } else if (json.optString("c").equals("0")) {
                                //失败
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same rule as in createLiveInfo: any non-"1" code or a parse failure
                        // leaves roomInfo null, and the raw response goes into the exception.
                        if (roomInfo == null) {
                            throw new Exception("enterroom: " + s);
                        }
                        return roomInfo;
                    }
                });
    }


    /**
     * Submits an anchor application as a POST and returns nothing. The outcome goes only to
     * responseHandler, so unlike the Observable methods the caller gets no error if building the
     * request fails upstream.
     */
    public static void applyAnchorCommit(Context context,
                                         String uid,
                                         String realName,
                                         String sex,
                                         String birth,
                                         String addr,
                                         String phone,
                                         String qq,
                                         String bank_no,
                                         String bankName,
                                         String bankAddr,
                                         String bank_user_name,
                                         String idCard,
                                         String idcard_img,
                                         String liveImg,
                                         String posterlogo,
                                         String videoUrl,
                                         final XingBoResponseHandler responseHandler) {
        // Parameter names are renamed to the server's keys: realName→realname, bankName→bank_name,
        // bankAddr→bank_addr, idCard→idcard, liveImg→live_img and videoUrl→video_url. Values are
        // sent unchanged.
        PostRequestParam params = new PostRequestParam();
        params.put("uid", uid);
        params.put("realname", realName);
        params.put("sex", sex);
        params.put("birth", birth);
        params.put("addr", addr);
        params.put("phone", phone);
        params.put("qq", qq);
        params.put("bank_no", bank_no);
        params.put("bank_name", bankName);
        params.put("bank_addr", bankAddr);
        params.put("bank_user_name", bank_user_name);
        params.put("idcard", idCard);
        params.put("idcard_img", idcard_img);
        params.put("live_img", liveImg);
        params.put("posterlogo", posterlogo);
        params.put("video_url", videoUrl);

        CommonUtil.requestPost(context, "https://live.portal.example/app/1/applyAnchorCommit", params,
                "GifHeaderParser", responseHandler);
    }

    /**
     * 获取开播主播列表接口
     *
     * @param context
     * @param page
     * @param pagesize
     * @param responseHandler
     */
    public static void getAppPublishAnchor(Context context,
                                           String page,
                                           String pagesize,
                                           final XingBoResponseHandler responseHandler) {
        // Sends device=android along with the paging values, which are strings passed through
        // unchanged.
        RequestParam params = RequestParam.builder();
        params.put("device", "android");
        params.put("page", page);
        params.put("pagesize", pagesize);

        CommonUtil.requestGet(context, "http://live.portal.example/app/1/getAppPublishAnchor", params,
                "GifHeaderParser", responseHandler);
    }


    /**
     * 获取平台活动直播间信息接口
     *
     * @param context
     * @param page
     * @param pagesize
     * @param responseHandler
     */
    public static void getEventLiveList(Context context,
                                        String page,
                                        String pagesize,
                                        final XingBoResponseHandler responseHandler) {
        // Unlike getAppPublishAnchor, no device entry is sent, only page and pagesize.
        RequestParam params = RequestParam.builder();
        params.put("page", page);
        params.put("pagesize", pagesize);

        CommonUtil.requestGet(context, "http://live.portal.example/app/1/getEventLiveList", params,
                "GifHeaderParser", responseHandler);
    }


    /**
     * 获取活动详情接口
     *
     * @param context
     * @param id
     * @param responseHandler
     */
    public static void getEventDetail(Context context,
                                      String id,
                                      final XingBoResponseHandler responseHandler) {
        // The event id is the only parameter; the reply goes to responseHandler.
        RequestParam params = RequestParam.builder();
        params.put("id", id);

        CommonUtil.requestGet(context, "http://live.portal.example/app/1/getEventDetail", params,
                "GifHeaderParser", responseHandler);
    }


    /**
     * 获取回播列表接口
     *
     * @param context
     * @param uid
     * @param page
     * @param pagesize
     * @param responseHandler
     */
    public static void getRecodeVideoList(Context context,
                                          String uid,
                                          String page,
                                          String pagesize,
                                          final XingBoResponseHandler responseHandler) {
        // Pages the recorded videos of the user given by uid; all three values are sent as strings
        // unchanged.
        RequestParam params = RequestParam.builder();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", pagesize);

        CommonUtil.requestGet(context, "http://live.portal.example/app/1/getRecodeVideoList", params,
                "GifHeaderParser", responseHandler);
    }
}
