/*
 * Handles the confirm click of a name dialog. Blank text reports an empty-field error through the
 * shared callback; otherwise the text goes to the callback and the dialog is dismissed.
 */
package belnozo;

import android.text.TextUtils;
import android.view.View;

import ru.quavilio.alarmclock.R;

import binding.AlarmNameDialogViews;

public class AlarmNameListener implements View.OnClickListener {
	public final AlarmDialogManager dialogHolder;
	public final AlarmNameDialogViews binding;

	public AlarmNameListener(AlarmDialogManager dialogHolder, AlarmNameDialogViews binding) {
		this.dialogHolder = dialogHolder;
		this.binding = binding;
	}

	@Override
	public void onClick(View v) {
		String text = binding.editText.getText().toString();
		// The trim applies only to this check, so "   " counts as empty, while " Work " is passed
		// on with its spaces.
		if (TextUtils.isEmpty(text.trim())) {

			if (dialogHolder.callback != null) {
				dialogHolder.callback.showError(R.string.err_field_empty);
			}
			return;
		}
		if (dialogHolder.callback != null) {
			dialogHolder.callback.onNameChanged(text);
		}
		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
