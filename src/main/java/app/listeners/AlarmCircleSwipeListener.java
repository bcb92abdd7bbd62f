/*
 * Passes a completed swipe of the circular button on to the ring presenter's dismiss action, with
 * no state of its own beyond the activity.
 */
package app.listeners;

import app.alarm.screen.AlarmRingPresenter;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.customviews.CircleSwipeButton;

/**
 * Отключает будильник после свайпа круглой кнопки.
 */
public class AlarmCircleSwipeListener implements CircleSwipeButton.SwipeListener {

    private final AlarmActivity activity;

    public AlarmCircleSwipeListener(AlarmActivity activity) {
        this.activity = activity;
    }

    /**
     * The presenter is read from the activity on each swipe, and the cast throws
     * ClassCastException if it is not an AlarmRingPresenter.
     */
    @Override
    public void onSwipeComplete() {
        ((AlarmRingPresenter) activity.presenter).dismissAlarm();
    }
}
