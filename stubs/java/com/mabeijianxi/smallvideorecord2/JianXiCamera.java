/*
 * Stand-in for small-video-record2's JianXiCamera (the camera and encoder library is not rebuilt):
 * holds the folder the recorder (MediaRecorderActivity) writes its videos and screenshots to. The
 * app sets it at start-up; it is null until then.
 */
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }
}
