/*
 * Click handler that inverts the stored PREF_ALARM_NOTIFICATION flag, which counts as false when
 * unset, and shows the new value on the toggle. When the flag becomes false, it removes the
 * notification of every started alarm in AlarmRepository and the notification with id -100. The
 * new value is saved with putBooleanAsync as the last step.
 */
package app.alarm.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import app.alarm.util.AlarmNotifications;

import belnozo.AppPreferences;

import ru.quavilio.alarmclock.customviews.SettingsLayout;
import ru.quavilio.alarmclock.model.Alarm;

import data.AlarmRepository;

public class NotificationToggleClickListener implements View.OnClickListener {

    public final SettingsLayout layout;

    public NotificationToggleClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // The new value comes from the stored preference, not from the switch, so a stored true
        // always becomes false.
        boolean notification = !AppPreferences.instance.prefs.getBoolean("PREF_ALARM_NOTIFICATION", false);

        layout.mainSettingsBinding.notificationToggle.setChecked(notification);

        // notifications turned off: remove the ones already shown
        if (!notification) {
            // Only started alarms are visited, since the other alarms' notifications are not
            // cancelled here.
            for (Alarm alarm : AlarmRepository.instance.alarms) {
                if (alarm.isStarted()) {
                    AlarmNotifications.cancelAlarmNotification(layout.getContext(), alarm.getId());
                }
            }

            NotificationManager notificationManager = (NotificationManager) layout.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(-100);
        }

        AppPreferences.instance.putBooleanAsync("PREF_ALARM_NOTIFICATION", notification);
    }
}
