/*
 * A single stored Application behind the ApplicationProvider contract. init must run before getApp
 * gives a non-null value.
 */
package net.lanlemex.news.album;

import android.app.Application;

public class ApplicationProviderImpl implements ApplicationProvider {

    private static ApplicationProviderImpl sInstance;

    private Application app;

    private ApplicationProviderImpl() {
    }

    /**
     * Creates the instance lazily on the first call, and later calls return that same instance.
     */
    public static ApplicationProviderImpl get() {
        if (null == sInstance) {
            sInstance = new ApplicationProviderImpl();
        }
        return sInstance;
    }

    @Override
    public void init(Application app) {
        // A later call replaces the stored Application.
        this.app = app;
    }

    @Override
    public Application getApp() {
        // Returns null until init has been called.
        return app;
    }
}
