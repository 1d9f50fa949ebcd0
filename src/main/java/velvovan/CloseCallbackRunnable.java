/*
 * Sends result code "1000" to the game bridge held for the listener's activity, then sets that
 * bridge to null so later runs find nothing to answer.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class CloseCallbackRunnable implements Runnable {
    public final TtRewardAdListener listener;

    public CloseCallbackRunnable(TtRewardAdListener ttRewardAdListener) {
        this.listener = ttRewardAdListener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(listener.loader.activity) != null) {
            H5GameActivity.getGameBridgeFor(listener.loader.activity).onResult("1000");
            H5GameActivity.setGameBridgeFor(listener.loader.activity, null);
        }
    }
}
