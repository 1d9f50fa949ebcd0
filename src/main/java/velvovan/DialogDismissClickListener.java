/*
 * Click handler that dismisses the dialog held by FinishDialogManager, if it has one, and does
 * nothing else.
 */
package velvovan;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final FinishDialogManager dialog;

    public DialogDismissClickListener(FinishDialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The null check covers the case where no dialog has been created yet.
        if (FinishDialogManager.getDialog(dialog) != null) {
            FinishDialogManager.getDialog(dialog).dismiss();
        }
    }
}
