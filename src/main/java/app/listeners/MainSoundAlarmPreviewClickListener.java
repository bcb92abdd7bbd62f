/*
 * Opens the shared dialog manager's ringtone dialog for the current alarm's SoundAlarm, using the
 * presenter's view as the Context.
 */
package app.listeners;

import android.view.View;

import belnozo.AlarmDialogManager;
import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Показывает диалог мелодии будильника для текущего будильника.
 */
public class MainSoundAlarmPreviewClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainSoundAlarmPreviewClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // If there is no view or no current alarm, the click does nothing, because the Context and
        // the sound settings come from them.
        if (presenter.view != null && presenter.currentAlarm != null) {
            AlarmDialogManager.getInstance()
                    .showRingtoneDialog(presenter.view.getContext(),
                            presenter.currentAlarm.getSoundAlarm());
        }
    }
}
