/*
 * Runnable that passes 1000 to the listener's activity's game bridge if one is set, then clears
 * the bridge.
 */
package velvovan;

public class SplashAdCloseTask implements Runnable {
    public final H5SplashAdListener owner;

    public SplashAdCloseTask(H5SplashAdListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.gameBridge != null) {
            owner.activity.gameBridge.onResult("1000");
            owner.activity.gameBridge = null;
        }
    }
}
