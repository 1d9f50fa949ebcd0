/*
 * Sleeps its thread for 5000 ms and then calls hideSplashOverlayFor on the activity; if
 * interrupted it skips that call. Because it sleeps, running it on the UI thread would block that
 * thread.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class DelayedHideTask implements Runnable {
    public final H5GameActivity activity;

    public DelayedHideTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000L);
            H5GameActivity.hideSplashOverlayFor(activity);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
