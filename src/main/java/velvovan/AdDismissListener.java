package velvovan;

import android.content.DialogInterface;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * 功    能：对话框消失时的触发事件<br/>
 */
public class AdDismissListener implements DialogInterface.OnDismissListener {
    public final FinishDialogManager dialog;
    public final H5GameActivity activity;

    public AdDismissListener(FinishDialogManager dialog, H5GameActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // On dismiss the shown ad is released, the game-end ad marked not ready, the next native ad
        // loaded and the shown flag cleared.
        H5GameActivity.setNativeExpressAdFor(activity, null);
        activity.setGameEndAdReady(false);
        activity.setGameEndAdView(null);
        activity.loadNativeAd();
        activity.setAdShown(false);
    }
}
