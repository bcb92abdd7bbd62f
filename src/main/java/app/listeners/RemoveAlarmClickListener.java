/*
 * Asks to delete the alarm selected in the list, using the shared AlarmDialogManager's
 * confirmation dialog, unless it is the only alarm left.
 */
package app.listeners;

import android.view.View;

import belnozo.AlarmDialogManager;
import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.model.Alarm;
import app.alarm.screen.MainPresenter;

public class RemoveAlarmClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RemoveAlarmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        if (presenter.view != null) {

            // The count comes from the list adapter. With exactly one alarm, a snackbar explains
            // that it can't be removed, and selection mode stays on.
            if (presenter.alarmList.getItemCount() == 1) {
                presenter.view.showSnackbar(presenter.view.getContext().getString(R.string.err_remove_single_alarm), null, null);
            } else {
                presenter.alarmList.setSelectionMode(false);
                presenter.view.setNavigationVisible(false);

                try {
                    // A selectedPosition outside the list throws IndexOutOfBoundsException, which
                    // is printed and otherwise ignored, so no dialog appears.
                    Alarm alarm = presenter.alarmList.alarms.get(presenter.alarmList.selectedPosition);
                    AlarmDialogManager.getInstance().showDeleteAlarmDialog(presenter.view.getContext(), alarm);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
