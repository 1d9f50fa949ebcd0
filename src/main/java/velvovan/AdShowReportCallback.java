/*
 * Receives the outcome of the ad-show report posted by NativeAdManager. A failure is ignored, and
 * a successful reply body is only logged at error level under the manager's tag.
 */
package velvovan;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;

public class AdShowReportCallback implements GameApiClient.HttpCallback {

    public final NativeAdManager manager;

    public AdShowReportCallback(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Request request, IOException e) {
    }

    @Override
    public void onSuccess(String response) throws Exception {
        Log.e(NativeAdManager.getTag(), "requestSuccess:上报展示 " + response);
    }
}
