/*
 * Click handler that asks the shared callback to open luxe and then dismisses the dialog; each
 * step is skipped when its field is null.
 */
package belnozo;

import android.view.View;

public class ApplyClickListener implements View.OnClickListener {

	public final AlarmDialogManager dialogHolder;

	public ApplyClickListener(AlarmDialogManager dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View v) {
		if (dialogHolder.callback != null) {
			dialogHolder.callback.openLuxe();
		}
		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
