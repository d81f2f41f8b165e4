/*
 * Plays a live room that is handed in through the intent. initView binds the views, creates a
 * PlayerManager2 over the IjkVideoView with this activity as its state listener, reads the
 * RoomInfo and poster, and shows the anchor's details. initData then starts the stream. Player
 * callbacks drive the loading indicator through requestStart and requestFinish, and they hide the
 * poster once video plays. The lifecycle methods pause the stream when the screen is left, resume
 * only what they paused, and release the player on destroy; share results are forwarded to
 * UMShareAPI.
 */
package net.lanlemex.news.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.RoomInfo;
import net.lanlemex.news.ijkplayer.common.PlayerManager2;
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.popup.SharePop;
import net.lanlemex.news.ui.base.LiveBaseActivity;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.ScreenUtils;
import net.lanlemex.news.util.ToastUtils;

/**
 * The live room of an anchor who is live. It shows the room it is handed, which its opener has
 * entered already, and plays the room's stream (RoomInfo.live).
 */
public class MainRoom extends LiveBaseActivity implements PlayerManager2.PlayerStateListener {
    /**
     * Serializable RoomInfo; it must be present, because showRoomInfo, play and the share tap all
     * read it directly.
     */
    public static final String EXTRA_MAIN_ROOM_INFO = "extra_main_room_info";
    /**
     * Poster (or avatar) path of the room under the upload directory, shown until the stream plays.
     */
    public static final String EXTRA_ANCHOR_LIVE_LOGO = "anchor_live_logo";

    private IjkVideoView videoView;
    private ImageView ivCover;
    private ImageView ivAvatar;
    private TextView tvNick;
    private TextView tvOnlines;
    private ImageView ivShare;
    private ImageView ivClose;

    private RoomInfo roomInfo;
    /**
     * Created in initView and used by every later lifecycle method, so those methods depend on
     * initView having run.
     */
    private PlayerManager2 player;
    /**
     * True only when onPause itself paused a playing stream, so onResume never starts a stream
     * that was not playing when the screen was left.
     */
    private boolean isPausedByScreen;

    @Override
    public int setLayoutID() {
        return R.layout.activity_main_room;
    }

    @Override
    public void initView() {
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        ivCover = (ImageView) findViewById(R.id.iv_main_room_cover);
        ivAvatar = (ImageView) findViewById(R.id.iv_main_room_avatar);
        tvNick = (TextView) findViewById(R.id.tv_main_room_nick);
        tvOnlines = (TextView) findViewById(R.id.tv_main_room_onlines);
        ivShare = (ImageView) findViewById(R.id.iv_main_room_share);
        ivClose = (ImageView) findViewById(R.id.iv_main_room_close);
        // The status bar is translucent here, so the top bar is moved below it.
        View topBar = findViewById(R.id.rl_main_room_top);
        ((ViewGroup.MarginLayoutParams) topBar.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(this);

        player = new PlayerManager2(this, videoView);
        // This activity receives onPlay, onLoading, onError and onComplete from the player.
        player.setPlayerStateListener(this);

        roomInfo = (RoomInfo) getIntent().getSerializableExtra(EXTRA_MAIN_ROOM_INFO);
        String logo = getIntent().getStringExtra(EXTRA_ANCHOR_LIVE_LOGO);
        // An empty or missing logo leaves the cover as it is in the layout.
        if (!TextUtils.isEmpty(logo)) {
            GlideUtil.load(this, "http://live.newsapp.example/upload/" + logo, ivCover);
        }
        showRoomInfo();
    }

    @Override
    public void initData() {
        play();
    }

    @Override
    public void initViewListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A room without share content ignores the tap.
                if (roomInfo.getShare() != null) {
                    // A new popup is built for each tap, with the share API taken for this
                    // context.
                    SharePop popShare = new SharePop(MainRoom.this, UMShareAPI.get(mContext));
                    popShare.setShareContent(roomInfo.getShare());
                    popShare.show();
                }
            }
        });
    }

    private void showRoomInfo() {
        GlideUtil.loadPlaceholderUserHeadCircle(this, "http://live.newsapp.example/upload/" + roomInfo.getAnchor().getAvatar(), ivAvatar);
        tvNick.setText(roomInfo.getAnchor().getNick());
        // For example, liveonlines 35 is shown as "35人".
        tvOnlines.setText(roomInfo.getAnchor().getLiveonlines() + "人");
    }

    private void play() {
        // With a null or empty stream address there is only a toast and no playback, so the poster
        // stays up.
        if (TextUtils.isEmpty(roomInfo.getLive())) {
            ToastUtils.show("直播地址不存在");
            return;
        }
        player.play(roomInfo.getLive());
    }

    @Override
    public void onPlay() {
        // The first played frame ends the loading state and uncovers the video.
        requestFinish();
        ivCover.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        requestStart();
    }

    @Override
    public void onError() {
        // The loading indicator is stopped on error too, so it does not keep spinning after a
        // failure.
        requestFinish();
        ToastUtils.show("网络不给力,请检查网络状态");
    }

    @Override
    public void onComplete() {
        requestFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a stream that is playing gets paused and flagged.
        if (player.isPlaying()) {
            player.pause();
            isPausedByScreen = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPausedByScreen) {
            // Resets the flag, so a later resume without a matching pause does nothing.
            player.start();
            isPausedByScreen = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class's teardown runs.
        player.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 授权和分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
