/*
 * Reads a snooze interval from a dialog's edit text and passes it to the shared callback. The text
 * must be non-blank, digits only, parsable as int and greater than zero. A failed check reports
 * its error and returns with the dialog still open; a value that passes is sent to the callback,
 * and then the dialog is dismissed.
 */
package belnozo;

import android.text.TextUtils;
import android.view.View;

import ru.quavilio.alarmclock.R;

import binding.AlarmNameDialogViews;

public class SnoozeIntervalListener implements View.OnClickListener {
	public final AlarmDialogManager dialogHolder;
	public final AlarmNameDialogViews binding;

	public SnoozeIntervalListener(AlarmDialogManager dialogHolder, AlarmNameDialogViews binding) {
		this.dialogHolder = dialogHolder;
		this.binding = binding;
	}

	@Override
	public void onClick(View v) {
		String text = binding.editText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.err_field_empty);
			}
			return;
		}
		// A leading space or minus sign fails this check, so " 5" and "-5" get the digits-only
		// error, not the number-format one.
		if (!TextUtils.isDigitsOnly(text)) {
			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.error_digits_only);
			}
			return;
		}

		int snoozeInterval;

		try {
			snoozeInterval = Integer.parseInt(text);
		} catch (NumberFormatException exc) {
			exc.printStackTrace();

			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.error_number_format);
			}
			return;
		}

		// Only a lower bound applies: 1 and any parsable larger value, such as 1000, pass, while
		// "0" or "00" fails here.
		if (snoozeInterval <= 0) {
			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.error_number_format);
			}
			return;
		}

		if (dialogHolder.callback != null) {
			dialogHolder.callback.setSnoozeInterval(snoozeInterval);
		}

		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
