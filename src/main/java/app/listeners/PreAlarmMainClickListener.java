/*
 * Passes a click on to the stop presenter's stopAlarm, so the pre-alarm screen ends through its
 * presenter.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.AlarmStopPresenter;
import ru.quavilio.alarmclock.activity.PreAlarmActivity;

/**
 * Останавливает пре-будильник по нажатию.
 */
public class PreAlarmMainClickListener implements View.OnClickListener {

    private final PreAlarmActivity activity;

    public PreAlarmMainClickListener(PreAlarmActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's presenter must be an AlarmStopPresenter when clicked, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((AlarmStopPresenter) activity.presenter).stopAlarm();
    }
}
