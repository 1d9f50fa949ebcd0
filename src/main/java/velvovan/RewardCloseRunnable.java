/*
 * Posted by RewardAdListener.onADClose; sends "1000" to the activity's game bridge and then clears
 * it, so one bridge receives the result only once.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class RewardCloseRunnable implements Runnable {


    public final RewardAdListener owner;

    public RewardCloseRunnable(RewardAdListener rewardAdListener) {
        this.owner = rewardAdListener;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(owner.activity) != null) {
            H5GameActivity.getGameBridgeFor(owner.activity).onResult("1000");
            H5GameActivity.setGameBridgeFor(owner.activity,null);
        }
    }

}
