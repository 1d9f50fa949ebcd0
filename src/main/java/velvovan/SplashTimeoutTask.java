package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Hides the splash overlay of the given H5GameActivity whenever it runs, keeping no other state.
 */
public class SplashTimeoutTask implements Runnable {
    public final H5GameActivity activity;

    public SplashTimeoutTask(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }

    @Override
    public void run() {
        H5GameActivity.hideSplashOverlayFor(activity);
    }
}
