/*
 * Runs on the UI thread after DownloadRunnable finishes; it marks the API script ready and loads
 * the game URL of that task's activity.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class ShowContentRunnable implements Runnable {
    public final DownloadRunnable task;

    public ShowContentRunnable(DownloadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 显示内容
        H5GameActivity.setApiJsReadyFor(task.activity, true);
        task.activity.loadGameUrl();
    }
}
