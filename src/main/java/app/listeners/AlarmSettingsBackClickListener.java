package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Передаёт нажатие презентеру главного экрана как действие «назад».
 */
public class AlarmSettingsBackClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public AlarmSettingsBackClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * This does the same as AppearanceBackClickListener. The presenter must be a MainPresenter,
     * or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).onBack();
    }
}
