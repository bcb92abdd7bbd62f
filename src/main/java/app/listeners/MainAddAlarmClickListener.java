package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * По нажатию закрывает боковую панель и открывает выбор времени нового будильника.
 */
public class MainAddAlarmClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainAddAlarmClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // With no view attached, the click does nothing and the time picker keeps its state.
        // The drawer is closed before the picker for a new alarm opens.
        if (presenter.view != null) {
            presenter.view.closeDrawer();
            presenter.showTimePicker(false);
        }
    }
}
