/*
 * Runs when no interstitial is available. It answers the pending game bridge with "1001" and
 * clears it, so the request is answered only once; if no bridge is pending it does nothing.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class InsertAdFailTask implements Runnable {
    public final UnifiedInterstitialListener listener;

    public InsertAdFailTask(UnifiedInterstitialListener unifiedInterstitialListener) {
        listener = unifiedInterstitialListener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(listener.activity) != null) {
            H5GameActivity.getGameBridgeFor(listener.activity).onResult("1001");
            H5GameActivity.setGameBridgeFor(listener.activity,null);
        }
    }
}
