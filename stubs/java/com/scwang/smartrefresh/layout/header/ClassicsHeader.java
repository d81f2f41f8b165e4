/*
 * Replacement for SmartRefreshLayout's (1.0.x API) ClassicsHeader, written for this app from its
 * callers: an arrow, a title and the last refresh time. The app assigns REFRESH_HEADER_FAILED
 * before each failed finishRefresh, so the failure text is read when the header finishes.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    /**
     * Shown when a refresh finishes unsuccessfully. Shared by every ClassicsHeader.
     */
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    /**
     * The library exposes these texts, the time format included, as public assignable statics;
     * here they are fixed.
     */
    private static final String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    private static final String REFRESH_HEADER_RELEASE = "释放立即刷新";
    private static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
    private static final String REFRESH_HEADER_FINISH = "刷新完成";
    private static final String REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

    /**
     * How long the finish text stays before the header closes.
     */
    private static final int FINISH_DURATION = 500;

    private final TextView lastTimeView;
    private boolean enableLastTime = true;
    private Date lastTime;

    /**
     * The library also has AttributeSet constructors for XML layouts; here only code can build the
     * header.
     */
    public ClassicsHeader(Context context) {
        super(context, null, 0);
        lastTimeView = new TextView(context);
        lastTimeView.setTextColor(titleView.getCurrentTextColor());
        lastTimeView.setTextSize(12);
        lastTimeView.setVisibility(GONE);
        textColumn.addView(lastTimeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onReset();
    }

    /**
     * Whether the time of the last successful refresh is shown under the title.
     */
    public void setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        updateLastTime();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(boolean releaseToRefresh) {
        showArrow(releaseToRefresh ? 180 : 0, releaseToRefresh ? REFRESH_HEADER_RELEASE : REFRESH_HEADER_PULLDOWN);
    }

    @Override
    public void onRefreshing() {
        showProgress(REFRESH_HEADER_REFRESHING);
    }

    @Override
    public int onFinish(boolean success) {
        if (success) {
            lastTime = new Date();
            updateLastTime();
        }
        showText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return FINISH_DURATION;
    }

    @Override
    public void onReset() {
        onPullingDown(false);
    }

    private void updateLastTime() {
        if (enableLastTime && lastTime != null) {
            lastTimeView.setText(new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.getDefault()).format(lastTime));
            lastTimeView.setVisibility(VISIBLE);
        } else {
            lastTimeView.setVisibility(GONE);
        }
    }
}
