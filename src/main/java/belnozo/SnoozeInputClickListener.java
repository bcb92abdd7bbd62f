/*
 * Validates the typed snooze value and, only when it is a positive int, hands it to the callback
 * and closes the dialog. Each failed check shows an error and returns with the dialog still open.
 * Every callback use is null-checked, so without a callback a valid entry just dismisses the
 * dialog.
 */
package belnozo;

import android.text.TextUtils;
import android.view.View;

import ru.quavilio.alarmclock.R;

import binding.AlarmNameDialogViews;

public class SnoozeInputClickListener implements View.OnClickListener {

    public final AlarmDialogManager dialogState;
    public final AlarmNameDialogViews views;

    public SnoozeInputClickListener(AlarmDialogManager dialogState, AlarmNameDialogViews views) {
        this.dialogState = dialogState;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        String text = views.inputField.getText().toString();
        // Whitespace-only input such as three spaces counts as empty.
        if (TextUtils.isEmpty(text.trim())) {
            if (dialogState.callback != null)
                dialogState.callback.showError(R.string.err_field_empty);
            return;
        }
        // Rejects any non-digit, so text like -5 or 5 with a leading space fails here rather than
        // at parsing.
        if (!TextUtils.isDigitsOnly(text)) {
            if (dialogState.callback != null)
                dialogState.callback.showError(R.string.error_digits_only);
            return;
        }

        int value = 0;
        try {
            // Digit-only text can still overflow int; for example, 99999999999 throws and reports
            // a number-format error.
            value = Integer.parseInt(text);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            if (dialogState.callback != null)
                dialogState.callback.showError(R.string.error_number_format);
            return;
        }

        // Catches zero written as 0 or 000, which passes the digit check and parses fine.
        if (value <= 0) {
            if (dialogState.callback != null)
                dialogState.callback.showError(R.string.error_number_format);
            return;
        }

        if (dialogState.callback != null)
            dialogState.callback.onSnoozeValueEntered(value);

        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }
}
