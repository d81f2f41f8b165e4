/*
 * Replacement for ImmersionBar's (2.x API) BarHide, written for this app from its callers: whether
 * ImmersionBar.init shows the status bar or hides it.
 */
package com.gyf.barlibrary;

/**
 * The library's enum also has FLAG_HIDE_NAVIGATION_BAR and FLAG_HIDE_BAR.
 */
public enum BarHide {
    /** The status bar shows. */
    FLAG_SHOW_BAR,
    /** The status bar is hidden; the app's content takes its place. */
    FLAG_HIDE_STATUS_BAR
}
