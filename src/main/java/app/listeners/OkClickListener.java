package app.listeners;

import android.view.View;

import contract.ActionRouter;
import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class OkClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;
        ActionRouter view = presenter.view;
        // Confirms through the view before leaving edit mode; with no view attached, edit mode is
        // left unchanged.
        if (view != null) {
            view.closeDrawer();
            presenter.showTimePicker(false);
        }
    }
}
