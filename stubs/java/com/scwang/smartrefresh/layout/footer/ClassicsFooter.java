/*
 * Replacement for SmartRefreshLayout's (1.0.x API) ClassicsFooter, written for this app from its
 * callers: an arrow and a title below the content. The app (and InfoClassicsFooter) assigns
 * REFRESH_FOOTER_FINISH and REFRESH_FOOTER_FAILED before each finishLoadmore, so both texts are
 * read when the footer finishes.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    /**
     * Shown when a load-more finishes successfully. Shared by every ClassicsFooter.
     */
    public static String REFRESH_FOOTER_FINISH = "加载完成";

    /**
     * Shown when a load-more finishes unsuccessfully. Shared by every ClassicsFooter.
     */
    public static String REFRESH_FOOTER_FAILED = "加载失败";

    /**
     * The library exposes these texts as public assignable statics too; here they are fixed.
     */
    private static final String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    private static final String REFRESH_FOOTER_RELEASE = "释放立即加载";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";

    /**
     * How long the finish text stays before the footer closes.
     */
    private static final int FINISH_DURATION = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onReset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(boolean releaseToLoad) {
        // The arrow points up while pulling and down once letting go would load.
        showArrow(releaseToLoad ? 0 : 180, releaseToLoad ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_PULLUP);
    }

    @Override
    public void onLoading() {
        showProgress(REFRESH_FOOTER_LOADING);
    }

    @Override
    public int onFinish(boolean success) {
        showText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        return FINISH_DURATION;
    }

    @Override
    public void onReset() {
        onPullingUp(false);
    }
}
