package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Task for ad timeout callback.
 */
public class AdTimeoutTask implements Runnable {

    /**
     * The parent activity instance.
     */
    public final H5GameActivity activity;

    /**
     * Constructs a new AdTimeoutTask.
     * @param activity the parent activity instance
     */
    public AdTimeoutTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Answers a pending bridge request with 1001 and clears it, so a later callback cannot
        // answer it again.
        if (H5GameActivity.getGameBridgeFor(this.activity) != null) {
            H5GameActivity.getGameBridgeFor(this.activity).onResult("1001");
            H5GameActivity.setGameBridgeFor(this.activity, null);
        }
    }
}
