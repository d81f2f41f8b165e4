/*
 * Shows a room whose live has ended. initView reads the cover, anchor id, viewer count and follow
 * flag from the intent extras and fills in what it can at once. initData then requests the
 * anchor's profile to fill in the avatar and nick, and initViewListener wires the close and follow
 * taps. The isFollowed field is shared by the extras, the follow request's success callback and
 * showFollow, which renders the follow text from it. initData relies on anchorId having been read
 * in initView.
 */
package net.lanlemex.news.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.MainUser;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ToastUtils;

/**
 * The room of an anchor who is not live: the blurred room cover, the anchor, the viewer count and
 * that the live has ended. The viewer can follow the anchor from here.
 */
public class LiveFinishedAct extends BaseActivity {
    /**
     * Log tag, also passed to CommonUtil.request as the request's tag.
     */
    private static final String TAG = "LiveFinishedAct";
    /**
     * Full URL of the room cover.
     */
    public static final String EXTRA_BG_LOGO = "live_room_bg_logo";
    public static final String EXTRA_ANCHOR_ID = "live_room_anchor_id";
    /**
     * Read as a String, not an int; if the extra is missing, the screen shows 0 viewers.
     */
    public static final String EXTRA_ANCHOR_ONLINES = "live_room_anchor_onlines";
    /**
     * Defaults to false, so a caller that omits this extra gets the follow action shown.
     */
    public static final String EXTRA_IS_FOLLOWED = "live_room_is_followed";

    private ImageView ivBg;
    private ImageView ivAvatar;
    private TextView tvNick;
    private TextView tvOnlines;
    private TextView tvFollow;
    private ImageView ivClose;

    private String anchorId;
    /**
     * Follow state shown by tvFollow; in this class it only ever changes from false to true, on a
     * successful follow request.
     */
    private boolean isFollowed;

    @Override
    public int setLayoutID() {
        return R.layout.activity_live_finished;
    }

    @Override
    public void initView() {
        ivBg = (ImageView) findViewById(R.id.iv_live_finished_bg);
        ivAvatar = (ImageView) findViewById(R.id.iv_live_finished_avatar);
        tvNick = (TextView) findViewById(R.id.tv_live_finished_nick);
        tvOnlines = (TextView) findViewById(R.id.tv_live_finished_onlines);
        tvFollow = (TextView) findViewById(R.id.tv_live_finished_follow);
        ivClose = (ImageView) findViewById(R.id.iv_live_finished_close);

        // Transparent status bar with content not fitted below it, so the blurred cover runs up
        // under the status bar.
        mImmersionBar.fitsSystemWindows(false)
                .statusBarColor(R.color.transparent).init();

        anchorId = getIntent().getStringExtra(EXTRA_ANCHOR_ID);
        isFollowed = getIntent().getBooleanExtra(EXTRA_IS_FOLLOWED, false);
        // The cover URL from the extra is used as it is, with no host prefixed, unlike the avatar
        // path below.
        GlideUtil.loadGaussianBlur(this, getIntent().getStringExtra(EXTRA_BG_LOGO), ivBg);
        String onlines = getIntent().getStringExtra(EXTRA_ANCHOR_ONLINES);
        // For example, onlines "12" becomes "12人观看", and a missing extra becomes "0人观看".
        tvOnlines.setText((onlines == null ? "0" : onlines) + "人观看");
        // Sets the follow text from the extra's flag before any network result has arrived.
        showFollow();
    }

    @Override
    public void initData() {
        // The extras carry only the anchor's id, so the avatar and nick are asked for.
        RequestParam param = RequestParam.builder(this);
        // The anchor's id is sent as both rid and uid.
        param.put("rid", anchorId);
        param.put("uid", anchorId);
        CommonUtil.request(this, "http://live.newsportal.example/app/1/getUserInfo", param, TAG,
                new XingBoResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        // Errors are only logged, so the avatar and nick stay as laid out.
                        KLog.e(TAG + errCode + msg);
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        // The response is parsed into a wrapper whose d field holds the user JSON;
                        // a null user leaves the avatar and nick unchanged.
                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                        MainUser user = JSON.parseObject(bean.getD(), MainUser.class);
                        if (user != null) {
                            // The avatar comes back as a path and is prefixed with the store host
                            // here.
                            GlideUtil.loadPlaceholderUserHeadCircle(mContext, "http://store.news-app.example/" + user.getAvatar(), ivAvatar);
                            tvNick.setText(user.getNick());
                        }
                    }
                });
    }

    @Override
    public void initViewListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while already followed do nothing; this screen only follows and has no
                // unfollow.
                if (!isFollowed) {
                    follow();
                }
            }
        });
    }

    private void follow() {
        UserPresent.addFollow(this, anchorId, new XingBoResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                // Shows the server's message; the "" + turns a null msg into the text "null"
                // instead of passing null.
                ToastUtils.show("" + msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                // The flag changes only after the server confirms, then the text is redrawn.
                isFollowed = true;
                showFollow();
            }
        });
    }

    private void showFollow() {
        // Chooses the string resource that matches the current flag.
        tvFollow.setText(isFollowed ? R.string.live_finished_followed : R.string.live_finished_follow);
    }
}
