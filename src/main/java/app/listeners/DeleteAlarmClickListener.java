/*
 * Asks to delete the alarm currently open in the presenter, unless it is the last alarm. The
 * confirmation dialog is shown by the shared AlarmDialogManager.
 */
package app.listeners;

import android.view.View;

import belnozo.AlarmDialogManager;
import data.AlarmRepository;
import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class DeleteAlarmClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DeleteAlarmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;
        if (presenter.view != null && presenter.currentAlarm != null) {
            // The count comes from the global AlarmRepository list, not from the screen's list.
            // With exactly one alarm, a snackbar explains that it can't be removed.
            if (AlarmRepository.instance.alarms.size() == 1) {
                presenter.view.showSnackbar(presenter.view.getContext().getString(R.string.err_remove_single_alarm), null, null);
            } else {
                // An IndexOutOfBoundsException thrown while showing the dialog is printed and
                // swallowed, so the click has no effect.
                try {
                    AlarmDialogManager.getInstance().showDeleteAlarmDialog(presenter.view.getContext(), presenter.currentAlarm);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
