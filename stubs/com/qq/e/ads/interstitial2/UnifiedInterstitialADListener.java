/*
 * Stand-in for the second ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with an app id and a position id delivers an ad on the
 * main looper, a missing id reports no ad.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();
    void onVideoCached();
    void onNoAD(AdError error);
    void onADOpened();
    void onADExposure();
    void onADClicked();
    void onADLeftApplication();
    void onADClosed();
}
