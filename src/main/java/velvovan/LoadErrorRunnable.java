/*
 * Sends result code "1001" to the game bridge of the loader's activity, then clears it.
 * RewardVideoLoadListener posts this to the WebView after an ad load error.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class LoadErrorRunnable implements Runnable {
    public final RewardVideoLoadListener loader;

    public LoadErrorRunnable(RewardVideoLoadListener rewardVideoLoadListener) {
        this.loader = rewardVideoLoadListener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(loader.activity) != null) {
            H5GameActivity.getGameBridgeFor(loader.activity).onResult("1001");
            H5GameActivity.setGameBridgeFor(loader.activity, null);
        }
    }
}
