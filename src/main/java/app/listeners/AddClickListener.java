package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class AddClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AddClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to the presenter's back handling, as EditClickListener and ToggleClickListener do.
     */
    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).onBack();
    }
}
