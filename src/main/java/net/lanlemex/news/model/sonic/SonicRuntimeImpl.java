/*
 * A SonicRuntime whose only code hands the application to the base constructor.
 */
package net.lanlemex.news.model.sonic;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's Sonic runtime, made on the application so the engine holds no activity.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Application application) {
        super(application);
    }
}
