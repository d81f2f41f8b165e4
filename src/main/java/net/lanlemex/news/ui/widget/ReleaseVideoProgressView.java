/*
 * Subclasses the video-record library's ProgressView without changing its behavior, passing both
 * constructors straight to the superclass so it works from code or XML.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mabeijianxi.smallvideorecord2.ProgressView;

//自定义ProgressView
public class ReleaseVideoProgressView extends ProgressView
{

    public ReleaseVideoProgressView(Context context)
    {
        super(context);
    }

    public ReleaseVideoProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
