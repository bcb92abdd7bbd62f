/*
 * Click handler that opens a dialog for the PREF_TURN_OFF_ALARMS value. It dismisses any dialog
 * AlarmDialogManager still holds and builds a fresh one from the AlarmNameDialogViews layout. It
 * then fills the number field, wires the first button to CancelDialogListener and the second to
 * TurnOffAlarmsClickListener, and shows the dialog through the manager.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

import belnozo.AlarmDialogManager;
import belnozo.AppPreferences;
import belnozo.CancelDialogListener;
import belnozo.TurnOffAlarmsClickListener;

import binding.AlarmNameDialogViews;

public class SnoozeDialogClickListener implements View.OnClickListener {
    public final SettingsLayout layout;

    public SnoozeDialogClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        AlarmDialogManager manager = AlarmDialogManager.getInstance();
        Context context = layout.getContext();
        // Dismissing first matters because the manager's dialog field is replaced below, which
        // would otherwise leave an earlier dialog on screen with no reference.
        manager.dismissDialog();

        AlarmNameDialogViews binding = AlarmNameDialogViews.inflate(LayoutInflater.from(context));

        manager.dialog = new Dialog(context, R.style.Theme_Dialog);
        manager.dialog.setContentView(binding.getRoot());

        // Shows the stored turn-off time, or 10 when none is stored.
        binding.intervalText.setText(String.valueOf(
                AppPreferences.instance.prefs.getInt("PREF_TURN_OFF_ALARMS", 10)));

        binding.firstButton.setOnClickListener(new CancelDialogListener(manager));
        // TurnOffAlarmsClickListener receives the binding as well as the manager, giving it access
        // to the dialog's views.
        binding.secondButton.setOnClickListener(new TurnOffAlarmsClickListener(manager, binding));

        manager.showDialog();
    }
}
