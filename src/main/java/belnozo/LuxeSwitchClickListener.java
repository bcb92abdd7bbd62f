/*
 * Toggles the Luxe switch on each click. If the toggle leaves it on while PREF_LUXE_ACTIVE is
 * false, it is turned back off and the Luxe snackbar is shown on the binding's root.
 */
package belnozo;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import binding.SelectThemeViews;

public class LuxeSwitchClickListener implements View.OnClickListener {
    public final AlarmDialogManager manager;
    public final SelectThemeViews binding;

    public LuxeSwitchClickListener(AlarmDialogManager manager, SelectThemeViews binding) {
        this.manager = manager;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        ((SwitchMaterial) binding.luxeSwitch).setChecked(!((SwitchMaterial) binding.luxeSwitch).isChecked());

        // Turning the switch off always succeeds; only turning it on needs an active Luxe status.
        if (((SwitchMaterial) binding.luxeSwitch).isChecked() &&
                !AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
            ((SwitchMaterial) binding.luxeSwitch).setChecked(false);

            AlarmDialogManager.showLuxeSnackbar(manager, v.getContext(), binding.root);
        }
    }
}
