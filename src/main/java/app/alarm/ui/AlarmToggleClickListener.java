package app.alarm.ui;

import android.view.View;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.AlarmViewer;
import ru.quavilio.alarmclock.model.Alarm;

import belnozo.AppPreferences;

import app.alarm.util.AlarmNotifications;
import app.alarm.screen.MainPresenter;
import app.alarm.screen.MainPresenter.AlarmSettingsHandler;

import contract.ActionRouter;

/**
 * Starts or cancels the viewer's alarm, shows a message with its time and keeps its notification
 * in step.
 */
public class AlarmToggleClickListener implements View.OnClickListener {
    public final AlarmViewer viewer;

    public AlarmToggleClickListener(AlarmViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless a settings handler, an alarm and a router are all present.
        if (viewer.settings == null) return;
        AlarmSettingsHandler handler = (AlarmSettingsHandler) viewer.settings;
        MainPresenter presenter = handler.this$0;
        Alarm alarm = presenter.alarm;
        if (alarm == null || presenter.router == null) return;

        if (alarm.isStarted()) {
            presenter.alarm.cancelAlarm(presenter.router.getContext().getApplicationContext());
            ActionRouter router = presenter.router;
            // The time is shown in 24-hour form unless PREF_TIME_FORMAT_24H is false; an unset
            // preference counts as true.
            router.showSnackbar(router.getContext()
                    .getString(R.string.alarm_clock_off,
                            presenter.alarm.getFormattedTime(
                                    AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true))),
                    null, null);
            // Cancelling removes the alarm's notification, while starting shows one in the other
            // branch.
            AlarmNotifications.cancelAlarmNotification(presenter.router.getContext(), presenter.alarm.getId());
        } else {
            presenter.alarm.startAlarm(presenter.router.getContext().getApplicationContext());
            ActionRouter router = presenter.router;
            router.showSnackbar(router.getContext()
                    .getString(R.string.alarm_clock_on,
                            presenter.alarm.getFormattedTime(
                                    AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true))),
                    null, null);
            AlarmNotifications.showAlarmNotification(presenter.router.getContext(), presenter.alarm);
        }
        // Views are refreshed after either branch so the toggle reflects the new state.
        presenter.updateCurrentAlarm();
    }
}
