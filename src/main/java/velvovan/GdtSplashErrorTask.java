/*
 * Runnable that passes code 1001 to the activity's game bridge if one is set, then clears it so
 * the result is sent only once.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class GdtSplashErrorTask implements Runnable {
    public final H5GameActivity activity;

    public GdtSplashErrorTask(H5GameActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.gameBridge != null) {
            activity.gameBridge.onResult("1001");
            activity.gameBridge = null;
        }
    }
}
