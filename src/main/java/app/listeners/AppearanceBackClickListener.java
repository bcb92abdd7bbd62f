/*
 * Forwards a click to the main screen presenter's onBack, so leaving this screen follows the
 * presenter's own back handling.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Передаёт нажатие презентеру главного экрана как действие «назад».
 */
public class AppearanceBackClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public AppearanceBackClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's presenter is cast on every click and must be a MainPresenter.
     */
    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).onBack();
    }
}
