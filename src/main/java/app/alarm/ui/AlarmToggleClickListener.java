/*
 * Click handler that switches the edited alarm between started and cancelled. It reaches
 * MainPresenter through the viewer's settings handler and changes the alarm's scheduling using the
 * application context. It then shows the new state in a snackbar, with the time formatted
 * according to the 24-hour preference. Finally it cancels or posts the alarm's notification to
 * match, and dismissCurrent runs after both branches.
 */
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

public class AlarmToggleClickListener implements View.OnClickListener {
    public final AlarmViewer viewer;

    public AlarmToggleClickListener(AlarmViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        if (viewer.settings == null) return;
        AlarmSettingsHandler handler = (AlarmSettingsHandler) viewer.settings;
        MainPresenter presenter = handler.presenter;
        Alarm alarm = presenter.currentAlarm;
        // Both the alarm and the view are required below, because the view supplies the contexts
        // and the snackbar.
        if (alarm == null || presenter.view == null) return;

        // The current state picks the branch, so each click inverts it.
        if (alarm.isStarted()) {
            presenter.currentAlarm.cancelAlarm(presenter.view.getContext().getApplicationContext());
            ActionRouter router = presenter.view;
            // PREF_TIME_FORMAT_24H defaults to true, so the time is shown in 24-hour form until
            // false is stored.
            router.showSnackbar(router.getContext()
                    .getString(R.string.alarm_clock_off,
                            presenter.currentAlarm.getFormattedTime(
                                    AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true))),
                    null, null);
            AlarmNotifications.cancelAlarmNotification(presenter.view.getContext(), presenter.currentAlarm.getId());
        } else {
            presenter.currentAlarm.startAlarm(presenter.view.getContext().getApplicationContext());
            ActionRouter router = presenter.view;
            router.showSnackbar(router.getContext()
                    .getString(R.string.alarm_clock_on,
                            presenter.currentAlarm.getFormattedTime(
                                    AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true))),
                    null, null);
            // This branch passes the whole alarm, while the cancel branch above passes only its
            // id.
            AlarmNotifications.showAlarmNotification(presenter.view.getContext(), presenter.currentAlarm);
        }
        // The change is saved and the views refreshed after either branch.
        presenter.dismissCurrent();
    }
}
