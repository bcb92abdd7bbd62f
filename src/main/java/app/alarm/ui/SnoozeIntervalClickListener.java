/*
 * Click handler that opens a dialog for editing PREF_SNOOZE_INTERVAL. It dismisses the manager's
 * current dialog and builds a new one from the AlarmNameDialogViews layout. It then shows the
 * stored interval, or 10 when none is stored, and wires ExitDialogClickListener to the first
 * button and SnoozeIntervalListener to the second.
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
import belnozo.ExitDialogClickListener;
import belnozo.SnoozeIntervalListener;

import binding.AlarmNameDialogViews;

public class SnoozeIntervalClickListener implements View.OnClickListener {
    public final SettingsLayout layout;

    public SnoozeIntervalClickListener(SettingsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        AlarmDialogManager manager = AlarmDialogManager.getInstance();
        Context context = layout.getContext();
        // Any earlier dialog is closed before the manager's field is overwritten below.
        manager.dismissDialog();

        AlarmNameDialogViews binding = AlarmNameDialogViews.inflate(LayoutInflater.from(context));

        manager.dialog = new Dialog(context, R.style.Theme_Dialog);
        manager.dialog.setContentView(binding.getRoot());

        binding.intervalText.setText(String.valueOf(
                AppPreferences.instance.prefs.getInt("PREF_SNOOZE_INTERVAL", 10)));

        binding.firstButton.setOnClickListener(new ExitDialogClickListener(manager));
        binding.secondButton.setOnClickListener(new SnoozeIntervalListener(manager, binding));

        manager.showDialog();
    }
}
