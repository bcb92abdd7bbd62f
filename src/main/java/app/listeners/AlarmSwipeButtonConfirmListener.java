/*
 * Passes a completed swipe of the straight swipe button to the ring presenter's dismiss action,
 * the same result as the circular-button dismiss listener.
 */
package app.listeners;

import app.alarm.screen.AlarmRingPresenter;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.customviews.SwipeButton;

/**
 * Отключает будильник после свайпа кнопки.
 */
public class AlarmSwipeButtonConfirmListener implements SwipeButton.OnSwipeListener {

    private final AlarmActivity activity;

    public AlarmSwipeButtonConfirmListener(AlarmActivity activity) {
        this.activity = activity;
    }

    /**
     * If the activity's presenter is not an AlarmRingPresenter when the swipe finishes, the cast
     * throws.
     */
    @Override
    public void onSwiped() {
        ((AlarmRingPresenter) activity.presenter).dismissAlarm();
    }
}
