/*
 * Runnable that, if the activity still holds a game bridge, passes code 1001 to it and then clears
 * the bridge, so only one result goes out.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdErrorTask implements Runnable {
    public final H5GameActivity activity;

    public AdErrorTask(H5GameActivity activity){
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
