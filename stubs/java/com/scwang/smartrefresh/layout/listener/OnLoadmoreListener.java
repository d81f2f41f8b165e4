/*
 * Replacement for SmartRefreshLayout's (1.0.x API) OnLoadmoreListener, written for this app from
 * its callers: called when a pull-up at the end of the content starts a load-more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
