/*
 * Stand-in for the ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with a code id delivers an ad on the main looper.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public float expressWidth, expressHeight;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { slot.expressWidth = width; slot.expressHeight = height; return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setRewardName(String name) { return this; }
        public Builder setRewardAmount(int amount) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setAdCount(int count) { return this; }
        public AdSlot build() { return slot; }
    }
}
