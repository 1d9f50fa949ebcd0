/*
 * Receives the result of loading an interstitial-style express ad and stores the first ad on the
 * activity. It attaches an InsertAdListener and starts rendering; the loaded flag is set only when
 * that render succeeds. Load errors are only logged.
 */
package velvovan;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.util.List;

public class InsertAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final H5GameActivity activity;

    public InsertAdLoadListener(H5GameActivity h5GameActivity) {
        activity = h5GameActivity;
    }

    @Override
    public void onError(int i, String s) {
        Log.e(H5GameActivity.TAG, "onError:穿山甲插屏 " + i + "   " + s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result returns early and keeps any previously stored ad in place.
        if (list == null || list.size() == 0) {
            return;
        }
        Log.e(H5GameActivity.TAG, "穿山甲插屏成功 ");
        // Only the first ad is used, and any others in the list are ignored.
        H5GameActivity.setInteractionExpressAdFor(activity,list.get(0));
        if (H5GameActivity.getInteractionExpressAdFor(activity) == null) {
            return;
        }
        H5GameActivity.getInteractionExpressAdFor(activity).setExpressInteractionListener(new InsertAdListener(this));
        // Rendering starts only after the listener is attached, so the render result reaches
        // InsertAdListener.
        H5GameActivity.getInteractionExpressAdFor(activity).render();
    }
}
