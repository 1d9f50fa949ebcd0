/*
 * When run, replies "1001" through the game callback stored for the owner listener's activity, if
 * one is set, then clears that slot so a later run finds nothing to reply to.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdCloseTask implements Runnable {
    public final InsertAdListener owner;

    public AdCloseTask(InsertAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(this.owner.loadListener.activity) != null) {
            H5GameActivity.getGameBridgeFor(this.owner.loadListener.activity).onResult("1001");
            H5GameActivity.setGameBridgeFor(this.owner.loadListener.activity, null);
        }

    }
}
