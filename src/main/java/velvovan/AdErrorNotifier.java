/*
 * Sends result code "1001" to the activity's game bridge, if one is set, and then clears it;
 * TtFullScreenListener posts it to the WebView when an ad load fails.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdErrorNotifier implements Runnable {
    public final TtFullScreenListener listener;

    public AdErrorNotifier(TtFullScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(this.listener.activity) != null) {
            H5GameActivity.getGameBridgeFor(this.listener.activity).onResult("1001");
            H5GameActivity.setGameBridgeFor(this.listener.activity, null);
        }
    }
}
