/*
 * Opens the system battery saver settings screen when clicked, started from the activity that the
 * presenter's view is attached to.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class BatterySaverClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public BatterySaverClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        // The battery saver settings action needs API 22 (Lollipop MR1). On older devices, or with
        // no view attached, the click does nothing.
        if (presenter.view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Activity view = presenter.view.getActivity();
            view.startActivityForResult(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS), 0);
        }
    }
}
