/*
 * Click handler that dismisses the managed dialog if there is one and then finishes the game
 * activity, which closes the game.
 */
package velvovan;

import android.view.View;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class DismissAndFinishClickListener implements View.OnClickListener {
    public final FinishDialogManager dialog;
    public final H5GameActivity activity;

    public DismissAndFinishClickListener(FinishDialogManager dialog, H5GameActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FinishDialogManager.getDialog(dialog) != null) {
            FinishDialogManager.getDialog(dialog).dismiss();
        }
        // A null activity skips only the finish step; the dialog is still dismissed.
        if (activity != null) {
            activity.finish();
        }
    }
}
