/*
 * Forwards the click to the main presenter's openSettings. The cast fails with ClassCastException
 * if the activity's presenter is of another type.
 */
package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class OpenSettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).openSettings();
    }
}
