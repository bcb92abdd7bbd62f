/*
 * On click, closes the dialog stored in AlarmDialogManager if one is present; otherwise the click
 * has no effect.
 */
package belnozo;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final AlarmDialogManager dialogState;

    public DismissDialogListener(AlarmDialogManager dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View v) {
        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }

}
