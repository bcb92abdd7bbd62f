/*
 * Passes a completed circular-button swipe to the ring presenter as a snooze of zero, instead of
 * the arc value that AlarmSwipeButtonListener sends.
 */
package app.listeners;

import app.alarm.screen.AlarmRingPresenter;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.customviews.CircleSwipeButton;

/**
 * Откладывает будильник со значением 0 после свайпа круглой кнопки.
 */
public class AlarmCircleSwipeStopListener implements CircleSwipeButton.SwipeListener {

    private final AlarmActivity activity;

    public AlarmCircleSwipeStopListener(AlarmActivity activity) {
        this.activity = activity;
    }

    /**
     * The presenter is taken from the activity at call time, so if it is not an AlarmRingPresenter
     * the cast fails here.
     */
    @Override
    public void onSwipeComplete() {
        ((AlarmRingPresenter) activity.presenter).snooze(0);
    }
}
