/*
 * Runnable posted after a splash ad is skipped. It reaches the activity through both owners,
 * passes 1000 to the game bridge if one is set, then clears it.
 */
package velvovan;

public class SkipAdCompleteTask implements Runnable {
    public final SplashInteractionListener owner;

    public SkipAdCompleteTask(SplashInteractionListener owner){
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
