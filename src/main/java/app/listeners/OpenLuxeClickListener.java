package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class OpenLuxeClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenLuxeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the luxe screen through the presenter, the same call AboutLuxeClickListener makes.
     */
    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).openLuxe();
    }
}
