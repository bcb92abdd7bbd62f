/*
 * Opens the app's store page through AppUtils with the attached view's context. With no view
 * attached, the click is ignored.
 */
package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;
import app.alarm.util.AppUtils;

public class RateAppClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        if (presenter.view != null) {
            AppUtils.openAppStore(presenter.view.getContext());
        }
    }
}
