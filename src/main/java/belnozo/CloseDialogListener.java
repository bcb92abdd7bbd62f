/*
 * Closes the dialog kept in the shared AlarmDialogManager when clicked, and skips the call if the
 * dialog reference is null.
 */
package belnozo;

import android.view.View;

public class CloseDialogListener implements View.OnClickListener {

    public final AlarmDialogManager dialogState;

    public CloseDialogListener(AlarmDialogManager dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View view) {
        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }
}
