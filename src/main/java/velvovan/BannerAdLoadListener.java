/*
 * Receives the result of loading a banner-style express ad and keeps only the first ad on the
 * activity. It attaches an ExpressBannerListener and starts rendering; that listener's
 * onRenderSuccess later stores the rendered view. Load errors are only logged.
 */
package velvovan;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.util.List;

public class BannerAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final H5GameActivity activity;

    public BannerAdLoadListener(H5GameActivity h5GameActivity){
        activity = h5GameActivity;
    }

    @Override
    public void onError(int i, String s) {
        Log.e(H5GameActivity.TAG, "onError: " + i + "   " + s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list returns early and leaves any ad already stored on the activity in
        // place.
        if (list == null || list.size() == 0) {
            return;
        }
        Log.e(H5GameActivity.TAG, "onNativeExpressAdLoad: " + list.size());
        // Only index 0 is kept, and any other ads in the list are dropped.
        H5GameActivity.setNativeExpressAdFor(activity,list.get(0));
        // Guards against the list holding a null first element.
        if (H5GameActivity.getNativeExpressAdFor(activity) == null) {
            return;
        }
        H5GameActivity.getNativeExpressAdFor(activity).setExpressInteractionListener(new ExpressBannerListener(this));
        H5GameActivity.getNativeExpressAdFor(activity).render();
    }
}
