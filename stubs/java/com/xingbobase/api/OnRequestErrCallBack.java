/*
 * Replacement for the maker's base library (com.xingbobase) OnRequestErrCallBack, written for this
 * app from its callers: the screen that handles the replies "not logged in" (loginErr) and "balance
 * too low" (costErr) for every request made on its behalf.
 */
package com.xingbobase.api;

public interface OnRequestErrCallBack {

    void loginErr(int errCode, String msg);

    void costErr(int errCode, String msg);
}
