/*
 * Replacement for SmartRefreshLayout's (1.0.x API) RefreshFooter, written for this app from its
 * callers: the type setRefreshFooter takes. SmartRefreshLayout places getView() below its content
 * and reports each state change to it.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library's calls also carry pull percent, offsets and, for onFinish, the layout.
 */
public interface RefreshFooter {

    View getView();

    /**
     * The user is pulling the footer up; releaseToLoad tells whether letting go now starts a
     * load-more.
     */
    void onPullingUp(boolean releaseToLoad);

    void onLoading();

    /**
     * The load-more ended. Returns how many milliseconds the footer keeps showing the result
     * before it closes.
     */
    int onFinish(boolean success);

    /**
     * The footer has closed and is back to its idle look.
     */
    void onReset();
}
