/*
 * Creates a player over the layout's video view and starts the path from the intent. It pauses
 * playback while the screen is in the background, resumes only what it paused itself, and releases
 * the player on destroy.
 */
package net.lanlemex.news.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import net.lanlemex.news.R;
import net.lanlemex.news.ijkplayer.common.PlayerManager2;
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.ui.base.BaseAct;

/**
 * Plays the local video file given in the extra "path" (the recorded small video).
 */
public class VideoPlayerActivity extends BaseAct {
    public static final String EXTRA_PATH = "path";

    private PlayerManager2 player;
    /**
     * Set only when onPause stopped a playing video, so a video the user had paused stays paused
     * on return.
     */
    private boolean isPausedByScreen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        player = new PlayerManager2(this, (IjkVideoView) findViewById(R.id.video_view));

        String path = getIntent().getStringExtra(EXTRA_PATH);
        // With no path the screen closes; the player was already created, so onPause and onDestroy
        // still find it.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        player.play(path);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            player.pause();
            isPausedByScreen = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPausedByScreen) {
            player.start();
            isPausedByScreen = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown runs.
        player.onDestroy();
        super.onDestroy();
    }
}
