/*
 * Stops a pre-alarm from its screen: stopAlarm stops the alarm service and finishes the activity,
 * but only once a view has been attached. The timer field holds a countdown that calls stopAlarm
 * when it finishes and then clears itself.
 */
package app.alarm.screen;

import android.content.Intent;
import android.os.CountDownTimer;

import ru.quavilio.alarmclock.service.AlarmService;

import contract.ActivityContext;

import contract.PreAlarmPresenter;
import contract.PreAlarmView;

public class AlarmStopPresenter implements PreAlarmPresenter {

    public PreAlarmView view;
    public CountDownTimer timer;

    @Override
    public void attach(ActivityContext activity) {
        PreAlarmView timerView = (PreAlarmView) activity;
        // As with the other presenters, only the first attached view is kept.
        if (view == null)
            view = timerView;
    }

    public void stopAlarm() {
        if (view == null)
            return;

        Intent intent = new Intent(view.getContext(), AlarmService.class);
        // The service is stopped before the activity finishes, while the view's activity is still
        // usable.
        view.getActivity().stopService(intent);
        view.getActivity().finish();
    }
}
