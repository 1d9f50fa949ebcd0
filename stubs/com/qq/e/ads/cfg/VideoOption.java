/*
 * Stand-in for the second ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with an app id and a position id delivers an ad on the
 * main looper, a missing id reports no ad.
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    /** 0: autoplay on WiFi only. */
    public int getAutoPlayPolicy() {
        return 0;
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) { return this; }
        public VideoOption build() { return new VideoOption(); }
    }
}
