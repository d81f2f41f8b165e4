package net.lanlemex.news.ijkplayer.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import net.lanlemex.news.ijkplayer.media.IjkVideoView;

/**
 * Drives an IjkVideoView for a screen: plays a URL, reports the playback state to a
 * PlayerStateListener, and offers a gesture detector for the screen's touches. Times are in ms.
 */
public class PlayerManager2 {

    /**
     * Scale types for setScaleType, see IjkVideoView's AR_ constants.
     */
    public static final String SCALETYPE_FITPARENT = "fitParent";
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
    public static final String SCALETYPE_FITXY = "fitXY";
    public static final String SCALETYPE_16_9 = "16:9";
    public static final String SCALETYPE_4_3 = "4:3";

    /**
     * Seeking across the full width of the view moves this far.
     */
    private static final int SEEK_SPAN_MS = 90 * 1000;

    /**
     * Gestures on the player: a horizontal drag seeks (applied when the finger lifts), a vertical
     * drag on the right half sets the volume and on the left half the screen brightness. The
     * screen passes its touch events here.
     */
    public GestureDetector gestureDetector;

    private final Activity activity;
    private final IjkVideoView videoView;
    private final AudioManager audioManager;
    private PlayerStateListener playerStateListener;

    public PlayerManager2(Activity activity, IjkVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playerStateListener != null) {
                    playerStateListener.onPlay();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (playerStateListener != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        playerStateListener.onLoading();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        playerStateListener.onPlay();
                    }
                }
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playerStateListener != null) {
                    playerStateListener.onComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (playerStateListener != null) {
                    playerStateListener.onError();
                }
                return true;
            }
        });
        gestureDetector = new PlayerGestureDetector(activity, new PlayerGestureListener());
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * Opens the URL and plays it as soon as it is prepared. The listener hears onLoading now and
     * onPlay once playing.
     */
    public void play(String url) {
        if (playerStateListener != null) {
            playerStateListener.onLoading();
        }
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * The video's length, -1 until it is prepared.
     */
    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * @param scaleType one of the SCALETYPE_ constants; others are ignored
     */
    public void setScaleType(String scaleType) {
        if (SCALETYPE_FITPARENT.equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_ASPECT_FIT_PARENT);
        } else if (SCALETYPE_FILLPARENT.equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_ASPECT_FILL_PARENT);
        } else if (SCALETYPE_WRAPCONTENT.equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_ASPECT_WRAP_CONTENT);
        } else if (SCALETYPE_FITXY.equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_MATCH_PARENT);
        } else if (SCALETYPE_16_9.equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_16_9_FIT_PARENT);
        } else if (SCALETYPE_4_3.equals(scaleType)) {
            videoView.setAspectRatio(IjkVideoView.AR_4_3_FIT_PARENT);
        }
    }

    /**
     * Stops the video and frees the player.
     */
    public void onDestroy() {
        videoView.stopPlayback();
    }

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onLoading();

        void onPlay();
    }

    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_SEEK = 1;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_BRIGHTNESS = 3;

    private int gesture = GESTURE_NONE;
    private int gestureStartPosition;
    private int gestureStartVolume;
    private float gestureStartBrightness;
    private int pendingSeek = -1;

    /**
     * Applies a drag's seek when the finger lifts.
     */
    private class PlayerGestureDetector extends GestureDetector {

        PlayerGestureDetector(Context context, OnGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_UP && pendingSeek >= 0) {
                    videoView.seekTo(pendingSeek);
                    handled = true;
                }
                pendingSeek = -1;
                gesture = GESTURE_NONE;
            }
            return handled;
        }
    }

    private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            gesture = GESTURE_NONE;
            pendingSeek = -1;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null) {
                return false;
            }
            int width = videoView.getWidth() > 0 ? videoView.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
            int height = videoView.getHeight() > 0 ? videoView.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e1.getY() - e2.getY();
            if (gesture == GESTURE_NONE) {
                // The first move decides what this drag does.
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    gesture = GESTURE_SEEK;
                    gestureStartPosition = videoView.getCurrentPosition();
                } else if (e1.getX() > width / 2f) {
                    gesture = GESTURE_VOLUME;
                    gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                } else {
                    gesture = GESTURE_BRIGHTNESS;
                    float brightness = activity.getWindow().getAttributes().screenBrightness;
                    // A negative value means the system brightness is used; start from the middle.
                    gestureStartBrightness = brightness < 0 ? 0.5f : brightness;
                }
            }
            switch (gesture) {
                case GESTURE_SEEK:
                    int duration = videoView.getDuration();
                    if (duration > 0) {
                        int target = gestureStartPosition + Math.round(deltaX / width * SEEK_SPAN_MS);
                        pendingSeek = Math.max(0, Math.min(duration, target));
                    }
                    break;
                case GESTURE_VOLUME:
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = gestureStartVolume + Math.round(deltaY / height * max);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                    break;
                case GESTURE_BRIGHTNESS:
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.screenBrightness = Math.max(0.01f, Math.min(1f, gestureStartBrightness + deltaY / height));
                    activity.getWindow().setAttributes(params);
                    break;
            }
            return true;
        }
    }
}
