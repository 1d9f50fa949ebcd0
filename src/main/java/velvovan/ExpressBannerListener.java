/*
 * Handles the show, click and render events of the stored banner-style express ad. Show and click
 * are reported through the activity with the game id and the game-end feed ad id. A successful
 * render marks the game-end ad as ready and keeps its view on the activity.
 */
package velvovan;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class ExpressBannerListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final BannerAdLoadListener loadListener;

    public ExpressBannerListener(BannerAdLoadListener bannerAdLoadListener) {
        loadListener = bannerAdLoadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.e(H5GameActivity.TAG, "onAdClicked: ");
        // onAdShow sets the shown flag and this click clears it, so at most one click is reported
        // per show.
        if (H5GameActivity.isAdShownFor(loadListener.activity)) {
            H5GameActivity.setAdShownFor(loadListener.activity,false);
            // The arguments match the show report in onAdShow, so each click pairs with the
            // impression before it.
            loadListener.activity.reportAdClick(H5GameActivity.getGidFor(loadListener.activity), "2", H5GameActivity.getTtGameEndFeedAdIdFor(loadListener.activity), "4");
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        H5GameActivity.setAdShownFor(loadListener.activity,true);
        loadListener.activity.reportAdShow(H5GameActivity.getGidFor(loadListener.activity), "2", H5GameActivity.getTtGameEndFeedAdIdFor(loadListener.activity), "4");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure leaves the ready flag and the stored view unchanged.
        Log.e(H5GameActivity.TAG, "onRenderFail: ");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e(H5GameActivity.TAG, "onRenderSuccess: " + width + "   " + height);
        // The view is only stored here, and nothing in this class adds it to a layout.
        H5GameActivity.setGameEndAdReadyFor(loadListener.activity,true);
        H5GameActivity.setGameEndAdViewFor(loadListener.activity,view);
    }
}
