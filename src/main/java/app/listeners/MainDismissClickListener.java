package app.listeners;

import android.view.View;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * По нажатию закрывает текущее вью и скрывает выбор времени.
 */
public class MainDismissClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainDismissClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // With no view attached, the click does nothing and the time picker keeps its state.
        // Dismissing comes before hiding the picker.
        if (presenter.view != null) {
            presenter.view.closeDrawer();
            presenter.showTimePicker(false);
        }
    }
}
