/*
 * When run, stops the common activity's refresh indicator, as onPageFinished does; it does nothing
 * when there is no refresh layout.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

public class RefreshStopRunnable implements Runnable {

    public final CommonWebViewActivity activity;

    public RefreshStopRunnable(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void run() {
        if (CommonWebViewActivity.getRefreshLayout(activity) != null) {
            CommonWebViewActivity.getRefreshLayout(activity).setRefreshing(false);
        }
    }

}
