/*
 * A countdown that ignores its ticks and stops the pre-alarm through the presenter when it runs
 * out, then clears the presenter's timer reference.
 */
package app.alarm.screen;

import android.os.CountDownTimer;

public class DismissTimer extends CountDownTimer {

    public final AlarmStopPresenter presenter;

    public DismissTimer(AlarmStopPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        presenter.stopAlarm();
        // Cleared after stopAlarm, so the presenter no longer holds this finished timer.
        presenter.timer = null;
    }
}
