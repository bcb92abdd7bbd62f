/*
 * Reads a pre-alarm time from a dialog's edit text and passes it to the shared callback once it is
 * non-blank, all digits, parsable and between 1 and 60. Each failed check reports an error and
 * returns before the callback or dismiss is reached, so the dialog stays open for another try.
 */
package belnozo;

import android.text.TextUtils;
import android.view.View;

import ru.quavilio.alarmclock.R;

import binding.AlarmNameDialogViews;

public class PreAlarmTimeListener implements View.OnClickListener {
	public final AlarmDialogManager dialogHolder;
	public final AlarmNameDialogViews binding;

	public PreAlarmTimeListener(AlarmDialogManager dialogHolder, AlarmNameDialogViews binding) {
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
		// Only digits get past here, so signs and inner spaces never reach parseInt; the catch
		// below handles digit strings too long for int, such as "99999999999".
		if (!TextUtils.isDigitsOnly(text)) {
			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.error_digits_only);
			}
			return;
		}
		int time;

		try {
			time = Integer.parseInt(text);
		} catch (NumberFormatException exc) {
			exc.printStackTrace();

			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.error_number_format);
			}
			return;
		}

		// Zero is rejected by the lower bound, and 1 and 60 are both accepted.
		if (time < 1 || time > 60) {
			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.error_number_format);
			}
			return;
		}

		if (dialogHolder.callback != null) {
			dialogHolder.callback.onPreAlarmTimeChanged(time);
		}

		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
