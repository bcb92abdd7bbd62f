/*
 * Click handler that inverts PREF_ALARM_NOTIFICATION_PERMANENT, which counts as false when unset.
 * It shows the new value on the permanent-notification toggle and saves it with putBooleanAsync,
 * without posting or cancelling any notification itself.
 */
package app.alarm.ui;

import android.view.View;

import ru.quavilio.alarmclock.customviews.SettingsLayout;

import belnozo.AppPreferences;

public class PermanentNotificationToggleClickListener implements View.OnClickListener {

    public final SettingsLayout layout;

    public PermanentNotificationToggleClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        boolean notification = !AppPreferences.instance.prefs.getBoolean("PREF_ALARM_NOTIFICATION_PERMANENT", false);
        layout.mainSettingsBinding.permanentNotificationToggle.setChecked(notification);
        AppPreferences.instance.putBooleanAsync("PREF_ALARM_NOTIFICATION_PERMANENT", notification);
    }
}
