/*
 * Sends result code "1000" to the game bridge stored for the holder's activity, then clears that
 * bridge.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdCode1000Runnable implements Runnable {

    public final InterstitialAdListener holder;


    public AdCode1000Runnable(InterstitialAdListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(holder.activity) != null) {
            H5GameActivity.getGameBridgeFor(holder.activity).onResult("1000");
            // Clearing the bridge after the call means a second run finds null and sends nothing.
            H5GameActivity.setGameBridgeFor(holder.activity,null);
        }
    }
}
