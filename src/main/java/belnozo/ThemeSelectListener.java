/*
 * On confirm, works out a theme code from the night-mode switch and the theme radio group, sends
 * it to the shared callback and dismisses the dialog. The switch is read first; the radio group
 * only matters when the switch is off.
 */
package belnozo;

import android.view.View;
import android.widget.RadioGroup;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.quavilio.alarmclock.R;

import binding.SelectThemeViews;

public class ThemeSelectListener implements View.OnClickListener {
	public final AlarmDialogManager dialogHolder;
	public final SelectThemeViews binding;

	public ThemeSelectListener(AlarmDialogManager dialogHolder, SelectThemeViews binding) {
		this.dialogHolder = dialogHolder;
		this.binding = binding;
	}

	@Override
	public void onClick(View v) {
		// 0 = light, 1 = dark, 2 = follow the system
		int checkedId;

		// A checked switch gives 2 whatever radio is selected, so the group's choice is ignored.
		if (((SwitchMaterial) binding.nightModeSwitch).isChecked()) {
			checkedId = 2;
		} else {
			// Any id other than light, including -1 when no radio is checked, gives 1.
			if (((RadioGroup) binding.themeRadioGroup).getCheckedRadioButtonId() == R.id.rbLightTheme) {
				checkedId = 0;
			} else {
				checkedId = 1;
			}
		}

		if (dialogHolder.callback != null) {
			dialogHolder.callback.onThemeChanged(checkedId);
		}

		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
