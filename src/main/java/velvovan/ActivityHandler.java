package velvovan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Runs on the given looper and drives the activity's own handler and play-time task, so both must
 * exist before messages arrive.
 */
public class ActivityHandler extends Handler {
    public final H5GameActivity activity;

    public ActivityHandler(H5GameActivity activity, Looper looper){
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 101 stops the play-time task, 102 restarts it
        switch (msg.what){
            case H5GameActivity.MSG_PLAY_TIME_STOP:
                activity.mHandler.removeCallbacks(activity.playTimeTask);
                break;
            case H5GameActivity.MSG_PLAY_TIME_START:
                // Removing before posting leaves at most one play-time task queued.
                activity.mHandler.removeCallbacks(activity.playTimeTask);
                activity.mHandler.post(activity.playTimeTask);
                break;
        }
    }
}
