/*
 * Lazily created shared manager for two dialogs over an H5 game activity: a ranking window sized
 * to 80% of a given or screen size, and a non-cancelable exit dialog that can show a decoded HTML
 * notice and a game-end express ad. Each show method returns early while its own dialog is still
 * showing, so repeated calls don't stack windows. The exit dialog's buttons and its dismissal go
 * to listener objects given this manager. release drops both dialogs and the shared instance, so
 * the next getInstance builds a fresh manager.
 */
package velvovan;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.net.URLDecoder;

public class  FinishDialogManager {

    /**
     * Created on the first getInstance call and set back to null by release.
     */
    public static FinishDialogManager instance;
    /**
     * Ranking window from the last showAdWindow call; kept so no second one opens while it is
     * showing.
     */
    public RankingDialog adWindow;
    /**
     * Exit dialog from the last showFinishDialog call; while it is showing, another call returns
     * early.
     */
    public AlertDialog mDialog;

    /**
     * Returns null before the first showFinishDialog call and after release.
     */
    public static AlertDialog getDialog(FinishDialogManager manager) {
        return manager.mDialog;
    }

    /**
     * Only drops references; it doesn't dismiss either dialog. Removing the dismiss listener first
     * keeps a later dismissal from calling back into this manager.
     */
    public void release(){

        if (adWindow != null) {
            adWindow = null;
        }
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * No locking; after release, the next call builds a new manager with no dialogs.
     */
    public static FinishDialogManager getInstance(){
        if(null == instance){
            instance = new FinishDialogManager();
        }
        return instance;
    }

    public void showAdWindow(H5GameActivity activity, int wd, int hd) {

        // A null activity or an open ranking window makes this call do nothing.
        if (activity == null || ( adWindow != null && adWindow.isShowing()) ) {
            return;
        }

        // Zero means use the screen size; e.g. wd 0 on a 1080-wide screen becomes 1080, then 864
        // after scaling.
        if (wd == 0) {
            wd = ScreenUtil.getScreenWidth(activity);
        }

        if (hd == 0) {
            hd = ScreenUtil.getScreenHeight(activity);
        }

        // The cast truncates: 0.8 × 1001 = 800.8 gives 800.
        int width = (int) (0.8* (double) wd);
        int height = (int) (0.8*(double) hd);

        String gid = activity.getGid();;
        String orientation = activity.getOrientation();
        // Each call builds a new window in place of any earlier, closed one, using the activity's
        // game id and orientation.
        adWindow = new RankingDialog(activity, width, height);
        adWindow.setGameInfo(gid, orientation);
        adWindow.show();
    }



    /**
     * forceExit hides the notice even when one is given; notice is URL-encoded HTML. Any exception
     * is printed, and the dialog may stay shown with setup unfinished.
     */
    public void showFinishDialog(H5GameActivity activity, boolean forceExit, String notice) {
        if (activity == null) {
            return;
        }

        try {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            // Shown before the window is customised, because AlertDialog installs its own content
            // on first show and would replace the custom layout set below.
            mDialog = new AlertDialog.Builder(activity).create();
            mDialog.show();
            final Window window = mDialog.getWindow();
            // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this dialog bring up the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            int screenHeight = ScreenUtil.getScreenHeight(activity);
            int screenWidth = ScreenUtil.getScreenWidth(activity);

            int alertWidth;
            // Width is the shorter screen side; e.g. 1920×1080 gives 1080 in either orientation.
            if (screenWidth <= screenHeight) {
                alertWidth = screenWidth;
            } else {
                alertWidth = screenHeight;
            }
            window.setLayout(alertWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.alert_game_finishout);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The back key and taps outside the dialog don't close it.
            mDialog.setCancelable(false);
            ((TextView) window.findViewById(R.id.tv_alert_game_finish_title)).getPaint().setFakeBoldText(true);//字体加粗
            ((RelativeLayout) window.findViewById(R.id.rl_alert_game_finish_close)).setOnClickListener(new DismissDialogClickListener(this));
            ((TextView) window.findViewById(R.id.tv_alert_game_finish_cancle)).setOnClickListener(new DialogDismissClickListener(this));
            ((TextView) window.findViewById(R.id.tv_alert_game_finish_confirm)).setOnClickListener(new DismissAndFinishClickListener(this, activity));

            TextView tips = (TextView) window.findViewById(R.id.tv_notice);
            // Hidden by default; shown only for a non-forced exit with a non-empty notice.
            tips.setVisibility(View.GONE);


            if (!forceExit && !TextUtils.isEmpty(notice)) {
                tips.setVisibility(View.VISIBLE);
                // The one-argument decode uses the platform charset; a malformed escape throws and
                // lands in the catch below.
                tips.setText(Html.fromHtml(URLDecoder.decode(notice)));
            }



            LinearLayout adWholeLayout = (LinearLayout) window.findViewById(R.id.ll_ad_whole);
            TTNativeExpressAd nativeExpressAd = activity.getNativeExpressAd();
            boolean isGameEndAdReady = activity.isGameEndAdReady();
            View adView = activity.getGameEndAdView();
            // The ad section is visible only when the express ad exists, the activity reports it
            // ready, and an ad view is present.
            if (nativeExpressAd != null && isGameEndAdReady && adView != null) {
                adWholeLayout.setVisibility(View.VISIBLE);
            } else {
                adWholeLayout.setVisibility(View.GONE);
            }
            FrameLayout llAdContainer = (FrameLayout) window.findViewById(R.id.rl_ad_container);
            // The container is emptied first; adView must have no other parent, or addView throws
            // and setup ends in the catch.
            llAdContainer.removeAllViews();
            if (adView != null) {
                llAdContainer.addView(adView);
            }

            // Set last, so a failure above leaves the dialog without this dismiss listener.
            mDialog.setOnDismissListener(new AdDismissListener(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
