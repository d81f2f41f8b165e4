/*
 * Replacement for SmartRefreshLayout's (1.0.x API) RefreshLayout, written for this app from its
 * callers: the type the refresh and load-more listeners receive, with the state calls the app
 * makes on its SmartRefreshLayout fields.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * In the library these finish calls return the layout for chaining; here they return nothing.
 */
public interface RefreshLayout {

    /**
     * Starts a refresh at once, as if the user had pulled the header down.
     */
    void autoRefresh();

    /**
     * Starts a refresh after delayed milliseconds. Nothing happens if a refresh or a load-more is
     * running by then.
     */
    void autoRefresh(int delayed);

    /**
     * Ends the running refresh at once as a success.
     */
    void finishRefresh();

    void finishRefresh(boolean success);

    /**
     * Ends the running refresh after delayed milliseconds; the header shows its success or
     * failure text for a moment, then closes.
     */
    void finishRefresh(int delayed, boolean success);

    void finishLoadmore(boolean success);

    /**
     * Ends the running load-more after delayed milliseconds; the footer shows its finish or
     * failure text for a moment, then closes.
     */
    void finishLoadmore(int delayed, boolean success);

    boolean isRefreshing();
}
