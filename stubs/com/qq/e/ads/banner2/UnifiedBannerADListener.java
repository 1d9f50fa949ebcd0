/*
 * Stand-in for the second ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with an app id and a position id delivers an ad on the
 * main looper, a missing id reports no ad.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);
    void onADReceive();
    void onADExposure();
    void onADClosed();
    void onADClicked();
    void onADLeftApplication();
    void onADOpenOverlay();
    void onADCloseOverlay();
}
