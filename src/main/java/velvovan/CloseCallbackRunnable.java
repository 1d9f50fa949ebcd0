package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class CloseCallbackRunnable implements Runnable {
    public final RewardAdListener2 listener;

    public CloseCallbackRunnable(RewardAdListener2 rewardAdListener2) {
        this.listener = rewardAdListener2;
    }

    @Override
    public void run() {
        if (H5GameActivity.getGameBridgeFor(listener.loader.activity) != null) {
            H5GameActivity.getGameBridgeFor(listener.loader.activity).onResult("1000");
            H5GameActivity.setGameBridgeFor(listener.loader.activity, null);
        }
    }
}
