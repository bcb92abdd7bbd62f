/*
 * Flips the current alarm's vibrate flag, calls dismissCurrent, then redraws the settings view
 * with the alarm so the toggle shows the new state.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Переключает вибрацию текущего будильника и сохраняет его.
 */
public class MainVibrateToggleClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainVibrateToggleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // The view is needed for the redraw and the alarm for the flag; if either is missing the
        // click does nothing.
        if (presenter.view != null && presenter.currentAlarm != null) {
            presenter.currentAlarm.setVibrate(!presenter.currentAlarm.isVibrate());
            // The flag changes before dismissCurrent, and the redraw runs last.
            presenter.dismissCurrent();
            presenter.view.showAlarmSettings(presenter.currentAlarm);
        }
    }
}
