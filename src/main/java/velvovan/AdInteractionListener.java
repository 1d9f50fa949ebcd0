/*
 * Relays a full-screen video ad's lifecycle events to three places: the host app's optional ad
 * callback, the H5 page through JavaScript calls, and the activity's own reporting and play-time
 * timer. Each event sends its own code to h5GameStartVideoAdCallBack. The shown flag set in
 * onAdShow limits onAdVideoBarClick to one reported click per showing. onAdClose clears that flag,
 * posts AdCloseNotifier, drops the used ad, starts loading the next one and schedules the timer to
 * restart.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class AdInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final TtFullScreenListener listener;

    public AdInteractionListener(TtFullScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(this.listener.adCode, LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_SHOW);
        }

        // This flag is what onAdVideoBarClick checks, so only the first click after this show is
        // reported.
        H5GameActivity.setAdShownFor(this.listener.activity, true);
        this.listener.activity.reportAdShow(H5GameActivity.getGidFor(this.listener.activity), "2", this.listener.adCode, "1");
        if (H5GameActivity.getWebViewFor(this.listener.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.listener.activity), "h5GameStartVideoAdCallBack", "1", "10000");
        }

        // The stop message is sent only while a play-time start message is still queued on the
        // handler.
        if (this.listener.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            this.listener.activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        // Clearing the flag means further bar clicks in the same showing are not reported again,
        // while the host callback below still fires on every click.
        if (H5GameActivity.isAdShownFor(this.listener.activity)) {
            H5GameActivity.setAdShownFor(this.listener.activity, false);
            this.listener.activity.reportAdClick(H5GameActivity.getGidFor(this.listener.activity), "2", this.listener.adCode, "1");
        }

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(this.listener.adCode, LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_CLICK);
        }

    }

    @Override
    public void onAdClose() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(this.listener.adCode, LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_CLOSE);
        }

        H5GameActivity.setAdShownFor(this.listener.activity, false);
        if (H5GameActivity.getWebViewFor(this.listener.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.listener.activity), "h5GameStartVideoAdCallBack", "1", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.listener.activity), "h5GameShowAdComplete", "1");
            // View.post runs AdCloseNotifier later on the UI thread, so the bridge gets "1000"
            // after this callback has returned.
            H5GameActivity.getWebViewFor(this.listener.activity).post(new AdCloseNotifier(this));
        }

        // drop the used ad and preload the next one
        H5GameActivity.setFullScreenVideoAdFor(this.listener.activity, null);
        this.listener.activity.loadFullScreenVideo();
        // Schedules the timer restart one second later unless a start is already queued, so
        // repeated closes do not stack start messages.
        if (!this.listener.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            this.listener.activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000L);
        }

    }

    @Override
    public void onVideoComplete() {
        if (H5GameActivity.getWebViewFor(this.listener.activity) != null) {
            // Completion sends 10002 and skipping (onSkippedVideo) sends 10001 to the same
            // JavaScript function, so the page can tell the two apart.
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.listener.activity), "h5GameStartVideoAdCallBack", "1", "10002");
        }

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(this.listener.adCode, LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_COMPLETE);
        }

    }

    @Override
    public void onSkippedVideo() {
        if (H5GameActivity.getWebViewFor(this.listener.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.listener.activity), "h5GameStartVideoAdCallBack", "1", "10001");
        }

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(this.listener.adCode, LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_SKIP);
        }

    }
}
