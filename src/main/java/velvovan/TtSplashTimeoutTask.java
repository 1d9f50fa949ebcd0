/*
 * Runnable posted from TtSplashLoadListener.onTimeout that passes 1001 to the activity's game
 * bridge if one is set, then clears the bridge.
 */
package velvovan;

public class TtSplashTimeoutTask implements Runnable {
    public final TtSplashLoadListener owner;

    public TtSplashTimeoutTask(TtSplashLoadListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.gameBridge != null) {
            owner.activity.gameBridge.onResult("1001");
            owner.activity.gameBridge = null;
        }
    }
}
