package app.listeners;

import android.view.View;

import contract.ActionRouter;
import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class NavAddAlarmClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public NavAddAlarmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;
        ActionRouter view = presenter.view;
        // Closes the drawer and opens the time picker for a new alarm; with no view attached, the
        // click does nothing.
        if (view != null) {
            view.closeDrawer();
            presenter.showTimePicker(false);
        }
    }
}
