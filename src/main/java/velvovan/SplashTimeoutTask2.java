package velvovan;

public class SplashTimeoutTask2 implements Runnable {
    public final TtSplashLoadListener owner;

    public SplashTimeoutTask2(TtSplashLoadListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // Sends the failure code "1001" once, then clears the bridge.
        if (owner.activity.gameBridge != null) {
            owner.activity.gameBridge.onResult("1001");
            owner.activity.gameBridge = null;
        }
    }
}
