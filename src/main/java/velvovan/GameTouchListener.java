package velvovan;

import android.view.MotionEvent;
import android.view.View;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * 游戏界面OnTouchListener
 */
public class GameTouchListener implements View.OnTouchListener {

    /**
     * Timestamp of the previous touch, kept on the activity.
     */
    public final H5GameActivity activity;

    public GameTouchListener(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }

    /**
     * A touch after at least getIdleLimitSecondsFor seconds of idle sends message 101, but only if
     * a 102 is pending. A quicker touch schedules a 102 one second later unless one is already
     * queued. Returns false so the view still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        long curTimeMillis = System.currentTimeMillis();
        if (curTimeMillis - H5GameActivity.getStartTimeFor(activity) >= H5GameActivity.getIdleLimitSecondsFor(activity) * 1000) {
            if (activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
                activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
            }
        } else {
            if (!activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
                activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000);
            }
        }
        H5GameActivity.setStartTimeFor(activity,curTimeMillis);
        return false;
    }
}
