/*
 * Adds one second of play time per run and reschedules itself through the activity handler while
 * less than the idle limit has passed since the start time; once the limit is reached the chain
 * stops.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * 功    能：每秒累积游戏时间<br/>
 */
public class CountdownTicker implements Runnable {
    public final H5GameActivity activity;

    public CountdownTicker(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: with an idle limit of 60 and a start 30000 ms ago, 30000 < 60000, so the count
        // rises by one.
        if (System.currentTimeMillis() - H5GameActivity.getStartTimeFor(activity) < H5GameActivity.getIdleLimitSecondsFor(activity) * 1000) {
            H5GameActivity.setPlayTimeSecondsFor(activity, H5GameActivity.getPlayTimeSecondsFor(activity) + 1);
            activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000);
        }
    }
}
