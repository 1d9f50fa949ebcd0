/*
 * Runs after an interstitial closes. It answers the pending game bridge with "1000" and then
 * clears it, so a repeated run finds null and does nothing.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class InsertAdCloseTask implements Runnable {
    public final UnifiedInterstitialListener listener;

    public InsertAdCloseTask(UnifiedInterstitialListener unifiedInterstitialListener) {
        listener = unifiedInterstitialListener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(listener.activity) != null) {
            H5GameActivity.getGameBridgeFor(listener.activity).onResult("1000");
            H5GameActivity.setGameBridgeFor(listener.activity,null);
        }
    }
}
