/*
 * Answers the activity's pending bridge callback with "1000" when one is set, reaching the
 * activity through the held listener's loadListener.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class BannerTimeoutTask implements Runnable {

    public final InsertAdListener loadListener;

    public BannerTimeoutTask(InsertAdListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(this.loadListener.loadListener.activity) != null) {
            H5GameActivity.getGameBridgeFor(this.loadListener.loadListener.activity).onResult("1000");
            // Clearing the callback makes any later run a no-op, so this answer is given only
            // once.
            H5GameActivity.setGameBridgeFor(this.loadListener.loadListener.activity, null);
        }
    }
}
