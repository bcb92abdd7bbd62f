/*
 * A countdown that ignores its ticks and, when it finishes, snoozes the ringing alarm for the
 * stored snooze interval, then clears the presenter's timer reference.
 */
package app.alarm.screen;

import android.os.CountDownTimer;

import belnozo.AppPreferences;

public class SnoozeTimer extends CountDownTimer {

    public final AlarmRingPresenter presenter;

    public SnoozeTimer(AlarmRingPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        // The stored interval defaults to 10 minutes. A stored 0 would make snooze use the alarm's
        // own snooze time.
        presenter.snooze(AppPreferences.instance.prefs.getInt("PREF_SNOOZE_INTERVAL", 10));
        presenter.snoozeTimer = null;
    }
}
