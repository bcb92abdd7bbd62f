/*
 * Rate-now button: turns off PREF_ASK_RATE_SHOW, opens the app store from the clicked view's
 * context, then closes the dialog.
 */
package belnozo;

import android.view.View;

import app.alarm.util.AppUtils;

public class RateNowListener implements View.OnClickListener {

    public final AlarmDialogManager dialogState;

    public RateNowListener(AlarmDialogManager dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.instance.putBooleanAsync(AppPreferences.PREF_ASK_RATE_SHOW, false);
        AppUtils.openAppStore(view.getContext());

        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }
}
