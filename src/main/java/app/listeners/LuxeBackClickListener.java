package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class LuxeBackClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public LuxeBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to the presenter's back handling, as AboutBackClickListener and
     * HelpBackClickListener do.
     */
    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).onBack();
    }
}
