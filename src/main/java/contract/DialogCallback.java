/*
 * Carries dialog results back as one call per setting, most passing the entered value as an int or
 * a String. showError takes a message id, while openLuxe and onOpenOverlayPermissionFromDialog
 * carry no data.
 */
package contract;

import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.SoundAlarm;

/** What the dialogs of AlarmDialogManager report to the main screen. */
public interface DialogCallback {
    void showError(int messageId);

    void onDeleteAlarmInDialog(Alarm alarm);

    void onPreAlarmSelectInDialog(String resName, boolean isDefault, String name);

    void onRingtoneEditInDialog(SoundAlarm soundAlarm);

    void onNameChanged(String name);

    void onOpenOverlayPermissionFromDialog();

    void onPreAlarmDurationChanged(int duration);

    void onPreAlarmTimeChanged(int time);

    void onSmoothVolumeRateChanged(int rate);

    void onSnoozeValueEntered(int snooze);

    void onThemeChanged(int theme);

    void onTurnOffAlarmsValueEntered(int minutes);

    void onViewerChoiceInDialog(int viewer);

    void openLuxe();

    void setSnoozeInterval(int interval);
}
