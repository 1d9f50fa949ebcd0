/*
 * Runnable that AdInteractionListener posts to the WebView on ad close; it sends result code
 * "1000" to the activity's game bridge, if one is set, then clears that bridge.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdCloseNotifier implements Runnable {
    public final AdInteractionListener listener;

    public AdCloseNotifier(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(this.listener.listener.activity) != null) {
            H5GameActivity.getGameBridgeFor(this.listener.listener.activity).onResult("1000");
            H5GameActivity.setGameBridgeFor(this.listener.listener.activity, null);
        }
    }
}
