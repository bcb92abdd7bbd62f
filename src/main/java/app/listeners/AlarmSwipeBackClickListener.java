/*
 * Passes a plain click to the ring presenter's dismiss action, the same call the swipe listeners
 * make.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.AlarmRingPresenter;
import ru.quavilio.alarmclock.activity.AlarmActivity;

/**
 * Отключает будильник по нажатию.
 */
public class AlarmSwipeBackClickListener implements View.OnClickListener {

    private final AlarmActivity activity;

    public AlarmSwipeBackClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is ignored, and the presenter is read from the activity on every click.
     */
    @Override
    public void onClick(View v) {
        ((AlarmRingPresenter) activity.presenter).dismissAlarm();
    }
}
