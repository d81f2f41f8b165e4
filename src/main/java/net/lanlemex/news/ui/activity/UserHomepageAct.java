/*
 * Shows one user's profile. initView reads the user id from the launching intent, sets up the
 * status bar and toolbar, and attaches the replay list fragment. initData then asks the server for
 * that user's info and fills the avatar and nick when the answer comes. uid is public because the
 * fragment reads it from its host, and initView sets it before the fragment is added. The request
 * is asynchronous, and on error it is only logged, so the views keep what the layout shows.
 */
package net.lanlemex.news.ui.activity;

import android.support.v4.content.ContextCompat;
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
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.fragment.HomepagePlaybackFragment;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.JsonUtil;

/**
 * A user's homepage: the user's avatar and nick, and the user's replays in HomepagePlaybackFragment,
 * which reads uid from this activity.
 */
public class UserHomepageAct extends BaseActivity {
    private static final String TAG = "UserHomepageAct";
    /**
     * Intent key for the user id; a missing extra leaves uid null, and initData still sends the
     * request.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Id of the user shown; read by HomepagePlaybackFragment.
     */
    public String uid;

    private MultToolBar multToolbar;
    private ImageView ivAvatar;
    private TextView tvNick;

    @Override
    public int setLayoutID() {
        return R.layout.activity_user_homepage;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra(EXTRA_USER_ID);

        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        ivAvatar = (ImageView) findViewById(R.id.iv_homepage_avatar);
        tvNick = (TextView) findViewById(R.id.tv_homepage_nick);

        // Dark status-bar icons on a white bar; fitsSystemWindows keeps the content from drawing
        // under the bar.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();

        multToolbar.setMidTextView(true, R.string.user_homepage_title, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                // The back arrow closes the screen; no right edge view is set, so its callback
                // stays empty.
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_homepage_playback) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_homepage_playback, new HomepagePlaybackFragment())
                    .commit();
        }
    }

    @Override
    public void initData() {
        RequestParam param = RequestParam.builder(this);
        param.put("rid", uid);
        param.put("uid", uid);
        CommonUtil.request(this, "http://live.newsportal.example/app/1/getUserInfo", param, TAG,
                new XingBoResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        KLog.e(TAG + errCode + msg);
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        // The payload is a JSON string in the envelope's d field and is parsed a
                        // second time into MainUser; a null user leaves the views as they were.
                        CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                        MainUser user = JSON.parseObject(bean.getD(), MainUser.class);
                        if (user != null) {
                            // The avatar arrives as a path and is prefixed with the image host
                            // before loading into the round image.
                            GlideUtil.loadPlaceholderUserHeadCircle(mContext, "http://store.news-app.example/" + user.getAvatar(), ivAvatar);
                            tvNick.setText(user.getNick());
                        }
                    }
                });
    }
}
