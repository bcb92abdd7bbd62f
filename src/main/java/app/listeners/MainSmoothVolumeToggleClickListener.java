/*
 * Flips the smooth-volume flag on the current alarm's sound settings, calls dismissCurrent, then
 * redraws the settings view so its toggle shows the new state.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Переключает плавное повышение громкости текущего будильника и сохраняет его.
 */
public class MainSmoothVolumeToggleClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainSmoothVolumeToggleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // The view is needed for the redraw and the alarm for the flag, so if either is null the
        // click does nothing.
        if (presenter.view != null && presenter.currentAlarm != null) {
            presenter.currentAlarm.getSoundAlarm()
                    .setSmoothVolume(!presenter.currentAlarm.getSoundAlarm().isSmoothVolume());
            // The flag is changed before dismissCurrent, so that call sees the new value; the
            // redraw comes last.
            presenter.dismissCurrent();
            presenter.view.showAlarmSettings(presenter.currentAlarm);
        }
    }
}
