/*
 * Turns a click into the main presenter's luxe-screen call, reaching the presenter through the
 * MainActivity given to the constructor.
 */
package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class AboutLuxeClickListener implements View.OnClickListener {

    /**
     * activity.presenter must be a MainPresenter at click time, or the cast in onClick throws.
     */
    public final MainActivity activity;

    public AboutLuxeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the luxe screen through the presenter, as OpenLuxeClickListener does.
     */
    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).openLuxe();
    }
}
