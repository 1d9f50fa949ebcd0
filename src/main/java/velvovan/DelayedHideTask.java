package velvovan;

public class DelayedHideTask implements Runnable {
    public final SplashHandler session;

    public DelayedHideTask(SplashHandler session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            // The hide runs 5000 ms after this task starts and blocks the running thread the whole
            // time. If interrupted, the splash is not hidden.
            Thread.sleep(5000L);
            SplashHandler.hideSplash(session);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
