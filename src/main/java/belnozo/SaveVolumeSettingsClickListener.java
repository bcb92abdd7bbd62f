/*
 * Writes the three action codes held in the manager to preferences with putIntAsync, then closes
 * the dialog. Closing without this click leaves the preferences unchanged, but the edited codes
 * remain in the singleton's fields.
 */
package belnozo;

import android.view.View;

public class SaveVolumeSettingsClickListener implements View.OnClickListener {

    public final AlarmDialogManager manager;

    public SaveVolumeSettingsClickListener(AlarmDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.instance.putIntAsync("PREF_VOLUME_INCREASE", manager.volumeIncreaseAction);
        AppPreferences.instance.putIntAsync("PREF_VOLUME_DECREASE", manager.volumeDecreaseAction);
        AppPreferences.instance.putIntAsync("PREF_PHONE_FLIP", manager.phoneFlipAction);

        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
    }
}
