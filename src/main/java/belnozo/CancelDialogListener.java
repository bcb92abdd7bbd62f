/*
 * Click handler that dismisses the dialog held in the shared AlarmDialogManager state; it does
 * nothing when no dialog is set.
 */
package belnozo;

import android.view.View;

public class CancelDialogListener implements View.OnClickListener {

    public final AlarmDialogManager dialogState;

    public CancelDialogListener(AlarmDialogManager dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View v) {
        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }
}
