/*
 * Click handler whose only effect is dismissing the holder's dialog; a null dialog makes the click
 * do nothing at all.
 */
package belnozo;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
	public final AlarmDialogManager dialogHolder;

	public DialogDismissListener(AlarmDialogManager dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View v) {
		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
