/*
 * Flips the saved alarm-screen brightness flag, with unset counting as false so the first click
 * enables it. It then updates the switch in the main settings binding to match and writes the new
 * value asynchronously.
 */
package app.alarm.ui;

import android.view.View;

import ru.quavilio.alarmclock.customviews.SettingsLayout;

import belnozo.AppPreferences;

public class BrightnessToggleListener implements View.OnClickListener {

    public final SettingsLayout settingsLayout;

    public BrightnessToggleListener(SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public void onClick(View v) {
        boolean value = !AppPreferences.instance.prefs.getBoolean("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", false);

        settingsLayout.mainSettingsBinding.brightnessSwitch.setChecked(value);
        AppPreferences.instance.putBooleanAsync("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", value);
    }

}
