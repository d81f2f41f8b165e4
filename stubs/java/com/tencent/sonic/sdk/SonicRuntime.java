/*
 * Replacement for Tencent VasSonic's SonicRuntime, written for this app from its callers
 * (ui/activity/InfoArticleWithoutSonicActivity and the app's SonicRuntimeImpl): the app's
 * runtime, built on the application context, that SonicEngine.createInstance keeps. No Sonic
 * session is made anywhere in the app, so a runtime has nothing more to supply.
 */
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * The library's runtime leaves logging, cookies and storage abstract; this one requires nothing.
 */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
