/*
 * Opens a number-entry dialog for the current alarm's pre-alarm time through the shared
 * AlarmDialogManager instance. Nothing happens unless the main presenter has both a view and a
 * current alarm. Any dialog the manager holds is closed first, then a new themed Dialog is built
 * on inflated AlarmNameDialogViews, filled with the stored time, wired to CloseClickListener for
 * cancel and PreAlarmTimeListener for ok, and shown.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import belnozo.AlarmDialogManager;
import belnozo.CloseClickListener;
import belnozo.PreAlarmTimeListener;
import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import binding.AlarmNameDialogViews;

/**
 * Показывает диалог ввода времени пре-будильника.
 */
public class MainPreAlarmDurationDialogClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainPreAlarmDurationDialogClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // The view supplies the Context and currentAlarm supplies the value, so if either is null
        // the click does nothing.
        if (presenter.view != null && presenter.currentAlarm != null) {
            AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
            Context context = presenter.view.getContext();
            int time = presenter.currentAlarm.getPreAlarm().getTime();
            // The old dialog is closed while the manager still holds it, because the dialog field
            // is overwritten two lines later.
            dialogManager.dismissDialog();
            AlarmNameDialogViews views = AlarmNameDialogViews.inflate(LayoutInflater.from(context));
            dialogManager.dialog = new Dialog(context, R.style.Theme_Dialog);
            dialogManager.dialog.setContentView(views.getRoot());
            // The stored time is shown as text: a pre-alarm time of 15 puts "15" in the input.
            views.valueInput.setText(String.valueOf(time));
            views.cancelButton.setOnClickListener(new CloseClickListener(dialogManager));
            // The ok listener gets the views so it can read the edited value back from valueInput.
            views.okButton.setOnClickListener(new PreAlarmTimeListener(dialogManager, views));
            dialogManager.showDialog();
        }
    }
}
