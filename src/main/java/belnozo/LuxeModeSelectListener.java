/*
 * Click handler for the luxe choice in a three-way mode picker. When the stored luxe flag is set,
 * it checks the luxe radio and selects the luxe icon while clearing the normal and other pairs.
 * Otherwise it unchecks the luxe radio and has the dialog manager show a snackbar on the picker's
 * root view.
 */
package belnozo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import binding.DisableTypeViewHolder;

public class LuxeModeSelectListener implements View.OnClickListener {

	public final AlarmDialogManager dialogHolder;
	public final DisableTypeViewHolder binding;

	public LuxeModeSelectListener(AlarmDialogManager dialogHolder, DisableTypeViewHolder binding) {
		this.dialogHolder = dialogHolder;
		this.binding = binding;
	}

	@Override
	public void onClick(View v) {
		// The preference defaults to false, so a flag that was never stored takes the else branch.
		if (AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
			((RadioButton) binding.normalRadio).setChecked(false);
			((RadioButton) binding.luxeRadio).setChecked(true);
			((RadioButton) binding.otherRadio).setChecked(false);
			((ImageView) binding.normalIcon).setSelected(false);
			((ImageView) binding.luxeIcon).setSelected(true);
			((ImageView) binding.otherIcon).setSelected(false);
		} else {
			// Luxe is not active: undo the selection and offer it instead
			((RadioButton) binding.luxeRadio).setChecked(false);
			AlarmDialogManager.showLuxeSnackbar(dialogHolder, v.getContext(), binding.getRootView());
		}
	}
}
