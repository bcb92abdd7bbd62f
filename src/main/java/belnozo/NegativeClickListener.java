package belnozo;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {

	public final DialogHolder dialogHolder;

	public NegativeClickListener(DialogHolder dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	/**
	 * Only closes the dialog; nothing is reported to the callback.
	 */
	@Override
	public void onClick(View v) {
		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
