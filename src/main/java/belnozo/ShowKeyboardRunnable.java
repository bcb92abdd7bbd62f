/*
 * Focuses the dialog's edit text and then asks the input method service to show the soft keyboard
 * for it with the implicit flag. Focus comes first because the soft input is shown for the focused
 * view; a null service skips the keyboard.
 */
package belnozo;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import binding.AlarmNameDialogViews;

public class ShowKeyboardRunnable implements Runnable {
	public final AlarmNameDialogViews binding;
	public final Context context;

	public ShowKeyboardRunnable(AlarmDialogManager dialogHolder, AlarmNameDialogViews binding,
											 Context context) {
		this.binding = binding;
		this.context = context;
	}

	@Override
	public void run() {
		binding.editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
				.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
