package velvovan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Runs on the given looper and drives the activity's own handler and refresh task, so both must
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
        // 101 stops the refresh task, 102 restarts it
        switch (msg.what){
            case 101:
                activity.mHandler.removeCallbacks(activity.refreshTask);
                break;
            case 102:
                // Removing before posting leaves at most one refresh task queued.
                activity.mHandler.removeCallbacks(activity.refreshTask);
                activity.mHandler.post(activity.refreshTask);
                break;
        }
    }
}
