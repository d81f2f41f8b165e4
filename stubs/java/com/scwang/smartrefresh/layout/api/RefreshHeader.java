/*
 * Replacement for SmartRefreshLayout's (1.0.x API) RefreshHeader, written for this app from its
 * callers: the type setRefreshHeader takes. SmartRefreshLayout places getView() above its content
 * and reports each state change to it.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library's calls also carry pull percent, offsets and, for onFinish, the layout.
 */
public interface RefreshHeader {

    View getView();

    /**
     * The user is pulling the header down; releaseToRefresh tells whether letting go now starts a
     * refresh.
     */
    void onPullingDown(boolean releaseToRefresh);

    void onRefreshing();

    /**
     * The refresh ended. Returns how many milliseconds the header keeps showing the result
     * before it closes.
     */
    int onFinish(boolean success);

    /**
     * The header has closed and is back to its idle look.
     */
    void onReset();
}
