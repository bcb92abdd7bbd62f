/*
 * Later button of the rate prompt: stores false for PREF_ASK_RATE_SHOW, calls openLuxe on the
 * callback when one exists, then dismisses the dialog.
 */
package belnozo;

import android.view.View;

public class RateLaterListener implements View.OnClickListener {

    public final AlarmDialogManager dialogState;

    public RateLaterListener(AlarmDialogManager dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.instance.putBooleanAsync(AppPreferences.PREF_ASK_RATE_SHOW, false);
        if (dialogState.callback != null) {
            dialogState.callback.openLuxe();
        }
        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }
}
