/*
 * Runnable posted after a splash ad's time runs out. It passes 1000 to the activity's game bridge
 * through both owners if one is set, then clears the bridge.
 */
package velvovan;

public class TimeOverAdCompleteTask implements Runnable {
    public final SplashInteractionListener owner;

    public TimeOverAdCompleteTask(SplashInteractionListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.activity.gameBridge != null) {
            owner.owner.activity.gameBridge.onResult("1000");
            owner.owner.activity.gameBridge = null;
        }
    }
}
