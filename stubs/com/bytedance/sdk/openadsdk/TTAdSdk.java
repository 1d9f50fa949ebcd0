/*
 * Stand-in for the ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with a code id delivers an ad on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager = new TTAdManager(null);

    public static void init(Context context, TTAdConfig config) {
        manager = new TTAdManager(config.appId);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
