/*
 * Reads a count from the input field and passes it to onTurnOffAlarmsValueEntered only if it is a
 * positive int, then closes the dialog. Any invalid entry shows an error through the callback and
 * leaves the dialog open.
 */
package belnozo;

import android.text.TextUtils;
import android.view.View;

import ru.quavilio.alarmclock.R;

import binding.AlarmNameDialogViews;

public class TurnOffAlarmsClickListener implements View.OnClickListener {
    public final AlarmDialogManager dialogState;
    public final AlarmNameDialogViews views;

    public TurnOffAlarmsClickListener(AlarmDialogManager dialogState, AlarmNameDialogViews views) {
        this.dialogState = dialogState;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        String str = views.inputField.getText().toString();
        // Input made only of spaces is treated as empty and reported as err_field_empty.
        if (TextUtils.isEmpty(str.trim())) {
            if (dialogState.callback != null) {
                dialogState.callback.showError(R.string.err_field_empty);
            }
            return;
        }
        // Signs, spaces and letters fail here, so a value such as +3 never reaches parseInt.
        if (!TextUtils.isDigitsOnly(str)) {
            if (dialogState.callback != null) {
                dialogState.callback.showError(R.string.error_digits_only);
            }
            return;
        }

        int i = 0;
        try {
            // Parsing can still fail on a digit string longer than int allows, for example
            // 3000000000.
            i = Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            if (dialogState.callback != null) {
                dialogState.callback.showError(R.string.error_number_format);
            }
            return;
        }

        // Rejects 0 and forms like 00, which are digits only and parse without error.
        if (i <= 0) {
            if (dialogState.callback != null) {
                dialogState.callback.showError(R.string.error_number_format);
            }
            return;
        }

        // Only a value of 1 or more reaches this call; without a callback, the value is dropped
        // and the dialog still closes.
        if (dialogState.callback != null) {
            dialogState.callback.onTurnOffAlarmsValueEntered(i);
        }

        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }
}
