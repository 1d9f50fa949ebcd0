/*
 * Stand-in for the ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with a code id delivers an ad on the main looper.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder useTextureView(boolean b) { return this; }
        public Builder appName(String name) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean b) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean b) { return this; }
        public Builder debug(boolean b) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean b) { return this; }
        public TTAdConfig build() { return config; }
    }
}
