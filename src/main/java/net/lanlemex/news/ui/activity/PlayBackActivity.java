/*
 * Plays back a recorded stream whose URL, host details, cover and share data arrive as Intent
 * extras, showing a blurred cover until the first frame and then a seek bar with elapsed and
 * remaining time. PlayerManager2 drives the IjkVideoView and reports back through onLoading,
 * onPlay, onComplete and onError, which update the overlays, the play/pause icon and the shared
 * isPlaying flag. While isPlaying is true, a MyThread polls the player position once a second and
 * broadcasts it, and MusicBroadcast turns each broadcast into time labels and seek bar progress.
 * EventBus network events pause playback on mobile data, optionally after asking the user, and
 * restart it on WiFi. The EventBus registration and the receiver are set up in onCreate before
 * playback begins and are released in onDestroy.
 */
package net.lanlemex.news.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;

import java.util.Timer;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.dialog.UserInfoDialog;
import net.lanlemex.news.eventbus.OnInternetChangeEvent;
import net.lanlemex.news.eventbus.PriMessageEvent;
import net.lanlemex.news.eventbus.UserInfoEvent;
import net.lanlemex.news.ijkplayer.common.PlayerManager2;
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.popup.SharePop;
import net.lanlemex.news.ui.base.BaseAct;
import net.lanlemex.news.ui.widget.CircleImageView;
import net.lanlemex.news.util.DpOrSp2PxUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.NetUtils;
import net.lanlemex.news.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own player listener, so every playback state change arrives in the callback methods
 * below on this instance.
 */
public class PlayBackActivity extends BaseAct implements PlayerManager2.PlayerStateListener {
    /**
     * Extra keys written by startActivity and read back in onCreate; both sides must use the same
     * constants.
     */
    public static final String PLAYBACK_HOST_ID = "PLAYBACK_HOST_ID";
    public static final String PLAYBACK_HOST_HEAD = "PLAYBACK_HOST_HEAD";
    public static final String PLAYBACK_HOST_NICK = "PLAYBACK_HOST_NICK";
    public static final String PLAYBACK_HOST_NUM = "PLAYBACK_HOST_NUM";
    public static final String PLAYBACK_HOST_COVER = "PLAYBACK_HOST_COVER";
    public static final String PLAYBACK_HOST_SHARE = "PLAYBACK_HOST_SHARE";

    public static final String PLAYBACK_HOST_URL = "PLAYBACK_HOST_URL";
    private String url5 = "rtmp://live.stream-host.example/xbv/1697171";
    private PlayerManager2 player;
    /**
     * Loop condition for every MyThread, so clearing it stops position polling within about one
     * sleep period.
     */
    private boolean isPlaying;
    private String rid;
    private String head;
    private String nick;
    private String num;
    private String cover;
    private UserInfoDialog userInfoDialog;
    private ShareInfo shareBean;
    private String url;

    @BindView(R.id.tv_playing_duration)
    TextView tvPlayingDuration;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_noPlay_duration)
    TextView tvNoPlayDuration;

    @BindView(R.id.live_playback_share)
    ImageView livePlaybackShare;
    @BindView(R.id.top_bar)
    View top_bar;
    @BindView(R.id.live_anchor_avator)
    CircleImageView liveAnchorAvator;
    @BindView(R.id.live_anchor_nick)
    TextView liveAnchorNick;
    @BindView(R.id.live_anchor_fannum)
    TextView liveAnchorFannum;
    @BindView(R.id.live_anchor_cancel)
    ImageView liveAnchorCancel;
    @BindView(R.id.live_play_or_pause)
    ImageView livePlayOrPause;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.load_img)
    ImageView loadImg;
    @BindView(R.id.play_over_bg)
    ImageView playOverBg;
    /**
     * Once true, the mobile-data prompt is skipped for the rest of this screen's life, both in
     * initPlayer and in onInternetChange.
     */
    boolean isMobileDataAllowed;
    String netName;
    Thread thread;
    private MusicBroadcast positionReceiver;
    /**
     * Extra key and broadcast action shared by the MyThread sender and the MusicBroadcast
     * receiver.
     */
    private final String CURRENT = "CURRENT";
    private final String VIDEO_DURATION = "VIDEO_DURATION";
    private String TAG = "PlayBackActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_play_back, null);
        setRootView(rootView);
        setContentView(rootView);
        ButterKnife.bind(this);
        // Registration is needed for the network, private message and user info subscribers, and
        // is undone in onDestroy.
        EventBus.getDefault().register(this);

        // The receiver is registered before initPlayer so that the first position broadcasts from
        // MyThread are not missed.
        positionReceiver = new MusicBroadcast();
        IntentFilter filter = new IntentFilter(VIDEO_DURATION);
        registerReceiver(positionReceiver, filter);

        setStatusbarHeight();
        requestStart();
        rid = getIntent().getStringExtra(PLAYBACK_HOST_ID);
        head = getIntent().getStringExtra(PLAYBACK_HOST_HEAD);
        nick = getIntent().getStringExtra(PLAYBACK_HOST_NICK);
        num = getIntent().getStringExtra(PLAYBACK_HOST_NUM);
        cover = getIntent().getStringExtra(PLAYBACK_HOST_COVER);
        // A cover such as "a/b.jpg" is prefixed with the store host, while one already starting
        // with "http" is used unchanged.
        if (cover != null && !cover.startsWith("http")) {   // the hosts list hands a path, a homepage a URL
            cover = "http://store.news-app.example/" + cover;
        }
        url = getIntent().getStringExtra(PLAYBACK_HOST_URL);  // 直播回放链接
        shareBean = (ShareInfo) getIntent().getSerializableExtra(PLAYBACK_HOST_SHARE);
        KLog.e("sdfsdf==" + shareBean);
        //预显示图
        loadImg.setVisibility(View.VISIBLE);
        GlideUtil.load(mContext, cover, loadImg);
        // The blurred cover is stretched to the full screen height so it can back the whole screen
        // before playback and after completion.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playOverBg.getLayoutParams();
        params.height = AppContext.screenHeight;
        playOverBg.setLayoutParams(params);
        GlideUtil.loadGaussianBlur(mContext, cover, playOverBg);
        // Playback may not start here, because on mobile data initPlayer can wait for a dialog
        // answer first.
        initPlayer();
        initData();
        showArticleStatusBar();

        seekbar.setOnSeekBarChangeListener(seekBarChange);


    }

    private void showArticleStatusBar() {
        mImmersionBar.fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarColor(R.color.black_50).init();
    }

    private void hideArticleStatusBar() {
        mImmersionBar.fitsSystemWindows(false)
                .statusBarColor(R.color.transparent).statusBarAlpha(0.3f).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    /**
     * With fitsSystemWindows(false) content draws under the status bar, so the top bar is sized to
     * the status bar height to act as a spacer on API 19 and above.
     */
    private void setStatusbarHeight() {
        //顶部bar高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) top_bar.getLayoutParams();
            param.height = ScreenUtils.getStatusBarHeight(mContext);
            top_bar.setLayoutParams(param);
        }
    }


    /**
     * Opens the private chat screen for the user id carried by the event.
     */
    @Subscribe
    public void privateChat(PriMessageEvent priMessageEvent) {
        Intent userMsgIntent = new Intent(this, UserMsgPriDetailAct.class);
        userMsgIntent.putExtra("extra_user_id", priMessageEvent.getId());
        startActivity(userMsgIntent);
    }

    private void initData() {
        // The head value is always prefixed with the store host, unlike cover, which may already
        // be a full URL.
        GlideUtil.loadPlaceholderUserHeadCircle(mContext, "http://store.news-app.example/" + head, liveAnchorAvator);
        liveAnchorNick.setText(nick);
        liveAnchorFannum.setText(num + "人");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture consumed by the player's detector returns true; with no player, or an
        // unconsumed gesture, default activity handling applies.
        if (player != null && player.gestureDetector.onTouchEvent(event))
            Log.e("TAg", "onTouchEvent");
        else
            return super.onTouchEvent(event);
        return true;
    }

    @Override
    public void onComplete() {
        KLog.e(TAG + "onComplete");
        playOverBg.setVisibility(View.VISIBLE);
        livePlayOrPause.setImageResource(R.mipmap.play);
        isPlaying = false;
        seekbar.setProgress(seekbar.getMax());
    }

    @Override
    public void onError() {
        KLog.e(TAG + "onError");
        player.pause();
        isPlaying = false;
        livePlayOrPause.setImageResource(R.mipmap.play);
    }

    @Override
    public void onLoading() {
        requestStart();
        KLog.e(TAG + "onLoading");
    }

    @Override
    public void onPlay() {
        requestFinish();
        int videoWidth = videoView.getVideoWidth();
        int videoHeight = videoView.getVideoHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        videoView.setLayoutParams(params);
        KLog.e(videoWidth + "sssssssss" + videoHeight);
        // For a landscape video on a 1080 px wide screen, the view becomes 1080 by 810 px, using a
        // 4:3 box placed 120 dp from the top.
        if (videoWidth > videoHeight) {
            params.topMargin = DpOrSp2PxUtil.dp2pxConvertInt(PlayBackActivity.this, 120);
            params.width = AppContext.screenWidth;
            params.height = AppContext.screenWidth * 3 / 4;
            videoView.setLayoutParams(params);
        } else {
            // These display metrics are only logged; the portrait height comes from ScreenUtils.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int widthPixels = dm.widthPixels;
            int height = dm.heightPixels;
            KLog.e(ScreenUtils.getScreenHeight(this) + "sssssssss" + AppContext.screenHeight + "==" + height);
            params.height = ScreenUtils.getScreenHeight(this);
            videoView.setLayoutParams(params);
            // Portrait videos fill the full-height view instead of keeping their aspect ratio.
            player.setScaleType("fillParent");
        }
        KLog.e(TAG + "onPlay");
        loadImg.setVisibility(View.GONE);
        playOverBg.setVisibility(View.GONE);
        isPlaying = true;
        // Later onPlay calls after buffering skip this block, so the seek bar maximum stays the
        // first reported duration and no extra poller is started here.
        if (isFirst) {
            // The seek bar works in the player's position units, so progress, seek targets and the
            // remaining-time maths all share one scale.
            seekbar.setMax(player.getDuration());
            thread = new MyThread();
            thread.start();
            livePlayOrPause.setImageResource(R.mipmap.pause);
            isFirst = false;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // The player is released whether it is playing, paused, finished or failed.
        if (player != null) {
            player.onDestroy();
            player = null;
        }
        isPlaying = false;
        EventBus.getDefault().unregister(this);
        // Pairs with the registration in onCreate, and must run once per created instance.
        unregisterReceiver(positionReceiver);
        KLog.e("sdfsdf====注销广播");
        super.onDestroy();
    }

    /**
     * Chooses between playing at once and asking first, based on the network type,
     * isMobileDataAllowed and the app-wide reminder flags.
     */
    private void initPlayer() {
        player = new PlayerManager2(this, videoView);
        player.setPlayerStateListener(this);
        // Asks only when on mobile data, not yet allowed, and AppContext.canRemind is set;
        // otherwise playback starts directly.
        if (NetUtils.isMobile(this) && !isMobileDataAllowed) {
            if (AppContext.canRemind) {
                dialog("观看", "取消", R.color.normal_text_blue, R.color.normal_text, "开播提示", "当前非wifi网络，接收观看吗", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.px_dialog_ok) {
                            // With isRemindOnce set, one acceptance turns off the prompt app-wide,
                            // so later screens play on mobile data without asking.
                            if (AppContext.isRemindOnce)
                                AppContext.canRemind = false;
                            player.play(url);
                            isMobileDataAllowed = true;

                        } else if (v.getId() == R.id.px_dialog_cancel) {
                            // Declining leaves the screen without ever opening the stream.
                            finish();
                        }

                    }

                });
            } else {
                player.play(url);
                isMobileDataAllowed = true;
            }
        } else {
            player.play(url);
        }


    }

    /**
     * Packs the launch values under the extra keys that onCreate reads; avatar becomes the head
     * path and cover may be a path or a full URL.
     */
    public static void startActivity(Context context, String rid,
                                     String avatar,
                                     String nick,
                                     String num, String cover, String url, ShareInfo shareBean) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra(PLAYBACK_HOST_ID, rid);
        intent.putExtra(PLAYBACK_HOST_HEAD, avatar);
        intent.putExtra(PLAYBACK_HOST_NICK, nick);
        intent.putExtra(PLAYBACK_HOST_NUM, num);
        intent.putExtra(PLAYBACK_HOST_COVER, cover);
        intent.putExtra(PLAYBACK_HOST_SHARE, shareBean);
        intent.putExtra(PLAYBACK_HOST_URL, url);
        context.startActivity(intent);
        Timer timer = new Timer();


    }


    /**
     * The bound container ids have no case below, so clicks on them are absorbed without effect.
     */
    @OnClick({R.id.live_play_or_pause, R.id.live_anchor_avator, R.id.live_anchor_cancel, R.id.live_playback_share,
            R.id.ll_playback_bar, R.id.ll_anchor_info, R.id.ll_playback_progress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_play_or_pause:
                KLog.e(TAG + player.isPlaying());
                // The toggle follows the activity's isPlaying flag rather than the player's own
                // state, which is only logged.
                if (isPlaying) {
                    player.pause();
                    isPlaying = false;
                    livePlayOrPause.setImageResource(R.mipmap.play);
                } else {
                    player.start();

                    // Pausing cleared isPlaying and ended the earlier poller, so resuming starts a
                    // new one.
                    Thread thread = new MyThread();
                    thread.start();

                    isPlaying = true;
                    livePlayOrPause.setImageResource(R.mipmap.pause);
                }
                break;
            case R.id.live_anchor_avator:
                // The dialog is built once and reused, so showUserInfo can reach it later; rid is
                // passed for both id arguments.
                if (userInfoDialog == null) {
                    userInfoDialog = new UserInfoDialog(this, R.style.dialog);

                }
                userInfoDialog.setData(true, false, rid, rid);
                userInfoDialog.show();
                break;
            case R.id.live_anchor_cancel:
                // Releases the player before finishing, so onDestroy later finds it already null.
                if (player != null) {
                    player.onDestroy();
                    player = null;
                }
                isPlaying = false;
                finish();
                break;
            case R.id.live_playback_share:
                // Sharing is offered only when share data came with the launch Intent.
                if (shareBean != null) {
                    SharePop popShare = new SharePop(this, UMShareAPI.get(mContext));
                    popShare.setShareContent(shareBean);
                    popShare.show();
                }


                break;
        }

    }

    @Subscribe
    public void onInternetChange(OnInternetChangeEvent event) {
        netName = event.getNetName();
        KLog.e("sdfsdfsdasdfasfasfasf==" + netName);
        if (netName != null && netName.equals("MOBILE")) {
            // Only a playing video that has not yet been allowed on mobile data is paused; the
            // resume paths mirror initPlayer but call start because the stream is already open.
            if (!isMobileDataAllowed && videoView != null && videoView.isPlaying()) {
                player.pause();
                isPlaying = false;
                livePlayOrPause.setImageResource(R.mipmap.play);
                if (AppContext.canRemind) {
                    dialog("观看", "取消", R.color.normal_text_blue, R.color.normal_text, "开播提示", "当前非wifi网络，接收观看吗", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.px_dialog_ok) {
                                if (AppContext.isRemindOnce)
                                    AppContext.canRemind = false;
                                player.start();

                                Thread thread = new MyThread();
                                thread.start();

                                isPlaying = true;
                                livePlayOrPause.setImageResource(R.mipmap.pause);
                                isMobileDataAllowed = true;
                            } else if (v.getId() == R.id.px_dialog_cancel) {
                                finish();
                            }

                        }

                    });
                } else {
                    player.start();
                    Thread thread = new MyThread();
                    thread.start();
                    isPlaying = true;
                    livePlayOrPause.setImageResource(R.mipmap.pause);
                    isMobileDataAllowed = true;
                }
            }
        }

        // Losing the network only shows an alert; playback is not changed.
        if (netName != null && netName.equals("NO")) {
            alert("网络已断开");
            if (videoView != null && videoView.isPlaying()) {

            }
        }
        if (netName != null && netName.equals("WIFI")) {
            // Resumes whenever the view is not playing, judged by the view itself rather than by
            // isPlaying.
            if (videoView != null && !videoView.isPlaying()) {

                player.start();
                Thread thread = new MyThread();
                thread.start();
                isPlaying = true;
                livePlayOrPause.setImageResource(R.mipmap.pause);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.onDestroy();
            player = null;
        }
        isPlaying = false;
    }

    @Subscribe
    public void showUserInfo(UserInfoEvent userInfoEvent) {
        if (userInfoDialog != null) {
            userInfoDialog.showUserInfoCard(userInfoEvent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 授权和分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only releasing the thumb seeks, so dragging does not issue a seek for every progress change.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            player.seekTo(seekbar.getProgress());
        }
    };


    boolean isFirst = true;

    /**
     * Runs off the main thread and only reads the player; all view updates go through the
     * broadcast.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isPlaying) {
                // The screen may drop the player between the check and the call.
                PlayerManager2 polled = player;
                if (polled == null) {
                    break;
                }
                int current = polled.getCurrentPosition();
                KLog.e(TAG + "player.isPlaying()" + current);
                Intent intent = new Intent(VIDEO_DURATION);
                intent.putExtra(CURRENT, current+102);
                // Broadcast delivery runs onReceive on the main thread, where the labels and seek
                // bar must be updated.
                sendBroadcast(intent);
                try {
                    // Sets the one-second cadence of label and progress updates.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Formats a position as minutes and zero-padded seconds for both the elapsed label and the
     * negative remaining label.
     */
    class MusicBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int current = intent.getIntExtra(CURRENT, 0);
            KLog.e("sdfsdf==" + current);
            // For current 75500 this gives 75 s, so 1 minute and "15", shown as "1:15"; 5 s would
            // pad to "05".
            int currentSeconds = current / 1000;
            int currentMinutes = currentSeconds / 60;
            String currentSecondsText = ((currentSeconds % 60) + "");
            if (currentSecondsText.length() == 1) {
                currentSecondsText = "0" + currentSecondsText;
            }
            tvPlayingDuration.setText(currentMinutes + ":" + currentSecondsText);

            // With a maximum of 200000 and current 75500, the remainder is 124 s, shown as
            // "-2:04".
            int remainingSeconds = (seekbar.getMax() - current) / 1000;
            int remainingMinutes = remainingSeconds / 60;
            String remainingSecondsText = ((remainingSeconds % 60) + "");
            if (remainingSecondsText.length() == 1) {
                remainingSecondsText = "0" + remainingSecondsText;
            }
            tvNoPlayDuration.setText("-" + remainingMinutes + ":" + remainingSecondsText);
            seekbar.setProgress(current);
        }
    }


}
