/*
 * Runnable that asks the FinishDialogManager singleton to show its ad window for the interface's
 * activity, sized to that activity's screen width and height.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

public class ShowBannerTask implements Runnable {

    public final JavaScriptInterface jsInterface;

    public ShowBannerTask(JavaScriptInterface jsInterface){
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if the interface holds an activity of any other type.
        final H5GameActivity activity = (H5GameActivity) jsInterface.activity;
        int screenHeight = activity.getScreenHeight();
        int screenWidth = activity.getScreenWidth();
        FinishDialogManager.getInstance().showAdWindow(activity, screenWidth, screenHeight);
    }
}
