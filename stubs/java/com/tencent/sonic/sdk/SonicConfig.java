/*
 * Replacement for Tencent VasSonic's SonicConfig, written for this app from its caller
 * (ui/activity/InfoArticleWithoutSonicActivity): the engine settings, which the app always takes
 * as the defaults (new SonicConfig.Builder().build()).
 */
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
