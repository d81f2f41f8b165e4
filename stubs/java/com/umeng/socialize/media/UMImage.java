/*
 * Stand-in for the Umeng share service's image (com.umeng.socialize.media.UMImage): an image to
 * share, from a URL or a drawable resource, with its thumbnail and compression style. Nothing is
 * sent, as no platform client is reached.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final String url;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public enum CompressStyle {
        SCALE,
        QUALITY
    }
}
