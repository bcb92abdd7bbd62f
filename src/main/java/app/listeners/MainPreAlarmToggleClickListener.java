/*
 * Flips the pre-alarm's enabled flag on the current alarm, brings the pre-alarm schedule in line
 * when the main alarm is already started, then calls dismissCurrent and redraws the settings view
 * with the same alarm.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Включает или выключает пре-будильник текущего будильника.
 */
public class MainPreAlarmToggleClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainPreAlarmToggleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // Both the view and the current alarm are needed: the view gives the Context for
        // scheduling and the redraw target.
        if (presenter.view != null && presenter.currentAlarm != null) {
            presenter.currentAlarm.getPreAlarm()
                    .setEnabled(!presenter.currentAlarm.getPreAlarm()
                            .isEnabled());

            // Only a started alarm gets its pre-alarm changed. A pre-alarm that has started is
            // cancelled, whatever the new flag is. One that has not started is started only if it
            // is now enabled. For example, going from disabled to enabled on a started alarm calls
            // startPreAlarm.
            if (presenter.currentAlarm.isStarted()) {
                if (presenter.currentAlarm.getPreAlarm().isStarted()) {
                    presenter.currentAlarm.cancelPreAlarm(presenter.view.getContext());
                } else if (presenter.currentAlarm.getPreAlarm().isEnabled()) {
                    presenter.currentAlarm.startPreAlarm(presenter.view.getContext());
                }
            }

            // The flag change and scheduling come first, and showAlarmSettings runs last with
            // presenter.currentAlarm as read after dismissCurrent returns.
            presenter.dismissCurrent();
            presenter.view.showAlarmSettings(presenter.currentAlarm);
        }
    }
}
