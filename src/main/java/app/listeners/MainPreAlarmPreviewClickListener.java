/*
 * Opens the shared dialog manager's pre-alarm dialog for the current alarm's PreAlarm object,
 * using the presenter's view as the Context.
 */
package app.listeners;

import android.view.View;

import belnozo.AlarmDialogManager;
import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Показывает диалог пре-будильника для текущего будильника.
 */
public class MainPreAlarmPreviewClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainPreAlarmPreviewClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // If the presenter has no view or no current alarm, the click does nothing, because both
        // the Context and the PreAlarm come from them.
        if (presenter.view != null && presenter.currentAlarm != null) {
            AlarmDialogManager.getInstance()
                    .showPreAlarmDialog(presenter.view.getContext(),
                            presenter.currentAlarm.getPreAlarm());
        }
    }
}
