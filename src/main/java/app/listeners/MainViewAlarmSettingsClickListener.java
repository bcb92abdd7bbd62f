/*
 * Pushes the alarm settings screen name onto the presenter's view stack, shows the top of that
 * stack and fills it with the current alarm's settings.
 */
package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Открывает окно настроек текущего будильника.
 */
public class MainViewAlarmSettingsClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainViewAlarmSettingsClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // Without a view or a current alarm nothing is pushed, so the stack stays unchanged.
        if (presenter.view != null && presenter.currentAlarm != null) {
            presenter.viewStack.add("VIEW_ALARM_SETTINGS");
            // The last element of viewStack is the top, so showView gets the VIEW_ALARM_SETTINGS
            // entry just added; showAlarmSettings then fills the screen that is now shown.
            presenter.view.showView(presenter.viewStack.get(presenter.viewStack.size() - 1));
            presenter.view.showAlarmSettings(presenter.currentAlarm);
        }
    }
}
