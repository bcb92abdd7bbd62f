/*
 * Passes a plain click on to the ring presenter as a snooze with the value 0, ignoring the clicked
 * view.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.AlarmRingPresenter;
import ru.quavilio.alarmclock.activity.AlarmActivity;

/**
 * Откладывает будильник со значением 0 по нажатию.
 */
public class AlarmSnoozeClickListener implements View.OnClickListener {

    private final AlarmActivity activity;

    public AlarmSnoozeClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's presenter must be an AlarmRingPresenter when the click arrives, or the cast
     * throws.
     */
    @Override
    public void onClick(View v) {
        ((AlarmRingPresenter) activity.presenter).snooze(0);
    }
}
