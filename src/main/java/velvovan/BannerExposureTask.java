package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Task for banner ad exposure callback.
 */
public class BannerExposureTask implements Runnable {

    /**
     * The parent BannerAdListener instance.
     */
    public final BannerAdListener listener;

    /**
     * Constructs a new BannerExposureTask.
     * @param listener the parent BannerAdListener instance
     */
    public BannerExposureTask(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The bridge is cleared after responding so the same request is answered only once.
        if (H5GameActivity.getGameBridgeFor(this.listener.activity) != null) {
            H5GameActivity.getGameBridgeFor(this.listener.activity).onResult("1000");
            H5GameActivity.setGameBridgeFor(this.listener.activity, null);
        }
    }
}
