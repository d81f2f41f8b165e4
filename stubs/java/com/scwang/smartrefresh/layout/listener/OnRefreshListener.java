/*
 * Replacement for SmartRefreshLayout's (1.0.x API) OnRefreshListener, written for this app from
 * its callers: called when a pull-down or autoRefresh starts a refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
