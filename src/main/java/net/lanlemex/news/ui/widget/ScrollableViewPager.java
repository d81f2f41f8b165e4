/*
 * Both touch entry points are gated on one flag, so with swiping off the pager neither intercepts
 * nor handles drags.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging by swipe can be switched off with setScrollable(false). Pages can
 * still be changed in code (setCurrentItem), e.g. from tabs.
 */
public class ScrollableViewPager extends ViewPager {

    /**
     * Swiping is on unless a caller turns it off.
     */
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false the pager never intercepts, so child views receive the whole
        // gesture.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also means the pager does not consume touches that reach it; they go
        // back to its parent.
        return scrollable && super.onTouchEvent(ev);
    }
}
