/*
 * Stand-in for small-video-record2's ProgressView (the camera and encoder library is not rebuilt):
 * the bar along the recorder that fills as the clip grows towards its longest time.
 */
package com.mabeijianxi.smallvideorecord2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private final Paint paint = new Paint();
    private int maxDuration = 10 * 1000;
    private int duration;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFA, 0xB4, 0x00));
    }

    /**
     * In ms: the time that fills the whole bar.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    /**
     * In ms: the time recorded so far.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float filled = Math.min(1f, duration / (float) maxDuration);
        canvas.drawRect(0, 0, getWidth() * filled, getHeight(), paint);
    }
}
