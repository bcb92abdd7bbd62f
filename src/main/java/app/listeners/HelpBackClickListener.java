/*
 * Handles the help screen's back button by delegating to the main presenter's onBack. The
 * activity's presenter must be a MainPresenter.
 */
package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class HelpBackClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public HelpBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((MainPresenter) activity.presenter).onBack();
    }
}
