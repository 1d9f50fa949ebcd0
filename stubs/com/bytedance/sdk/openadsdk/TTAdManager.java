/*
 * Stand-in for the ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with a code id delivers an ad on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
