/*
 * Replacement for Tencent VasSonic's SonicEngine, written for this app from its caller
 * (ui/activity/InfoArticleWithoutSonicActivity): the single engine made once per process with the
 * app's runtime. The app opens no Sonic session: its WebView loads the article URL itself, so the
 * engine only holds the runtime and config.
 */
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine instance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    /**
     * True once createInstance has run.
     */
    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /**
     * A second call keeps the first engine.
     */
    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    public SonicConfig getConfig() {
        return config;
    }
}
