/*
 * Snoozes the ringing alarm after a swipe, taking the minute count from the arc seek bar's current
 * position at the moment of the swipe.
 */
package app.listeners;

import app.alarm.screen.AlarmRingPresenter;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.customviews.ArcSeekBar;
import ru.quavilio.alarmclock.customviews.SwipeButton;
import contract.AlarmPresenter;

/**
 * Откладывает будильник на выбранное на дуге число минут после свайпа.
 */
public class AlarmSwipeButtonListener implements SwipeButton.OnSwipeListener {

    private final AlarmActivity activity;

    public AlarmSwipeButtonListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwiped() {
        // The presenter is held through the AlarmPresenter contract type and only cast when snooze
        // is called.
        AlarmPresenter presenter = activity.presenter;
        // The arc is read at swipe time, so whatever it shows is the value used: an arc at 10
        // leads to snooze(10).
        int minutes = ((ArcSeekBar) activity.twoBinding.arcSeekBar).getProgress();

        ((AlarmRingPresenter) presenter).snooze(minutes);
    }
}
