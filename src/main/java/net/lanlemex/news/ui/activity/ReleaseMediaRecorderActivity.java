/*
 * Launches the library's small-video recorder through an app-owned subclass, so a caller needs one
 * static call that passes the activity to open afterwards and the recording configuration.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

/**
 * The app's small-video recorder: the small-video recorder screen, started as this activity.
 * When the clip is done it starts the activity named by overActivityName with the video and its
 * screenshot.
 */
public class ReleaseMediaRecorderActivity extends MediaRecorderActivity {

    /**
     * Both extras use keys inherited from MediaRecorderActivity. The config can only be put into
     * the Intent because MediaRecorderConfig is Serializable or Parcelable.
     */
    public static void goSmallVideoRecorder(Activity context, String overActivityName, MediaRecorderConfig config) {
        context.startActivity(new Intent(context, ReleaseMediaRecorderActivity.class)
                .putExtra(OVER_ACTIVITY_NAME, overActivityName)
                .putExtra(MEDIA_RECORDER_CONFIG_KEY, config));
    }
}
