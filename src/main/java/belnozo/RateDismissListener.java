/*
 * Dismiss button of the rate prompt: queues false for PREF_ASK_RATE_SHOW, then closes the dialog
 * if one is held.
 */
package belnozo;

import android.view.View;

public class RateDismissListener implements View.OnClickListener {

    public final AlarmDialogManager dialogState;

    public RateDismissListener(AlarmDialogManager dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.instance.putBooleanAsync(AppPreferences.PREF_ASK_RATE_SHOW, false);
        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }
}
