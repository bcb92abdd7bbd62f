/*
 * Opens a dialog to rename the alarm currently open in the presenter. It inflates the rename
 * layout by hand and checks that the input field and both buttons exist. It then stores a new
 * Dialog in the shared AlarmDialogManager, whose listeners handle cancel and OK. The keyboard is
 * raised shortly after the dialog is shown.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belnozo.AlarmDialogManager;
import belnozo.AlarmNameListener;
import belnozo.DismissClickListener;
import belnozo.ShowKeyboardRunnable;
import binding.AlarmNameDialogViews;
import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;
import androidx.viewbinding.ViewBindings;

public class EditAlarmNameClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public EditAlarmNameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        if (presenter.currentAlarm != null && presenter.view != null) {
            AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
            Context context = presenter.view.getContext();
            String name = presenter.currentAlarm.getName();
            // Any dialog the manager already holds is dismissed first, because the manager's
            // dialog field is overwritten below.
            dialogManager.dismissDialog();
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_update_alarm_name, null, false);
            LinearLayout layout = (LinearLayout) root;
            // Id of the view being looked up, reported if it is missing
            int missingId = R.id.etUpdateAlarmName;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(root, R.id.etUpdateAlarmName);
            if (nameInput != null) {
                // missingId is moved forward before each lookup, so after the nested checks it
                // names the first view not found. For example, if only the OK button is absent, it
                // holds tvUpdateAlarmNameOk.
                missingId = R.id.tvUpdateAlarmNameCancel;
                TextView cancelButton = (TextView) ViewBindings.findChildViewById(root, R.id.tvUpdateAlarmNameCancel);
                if (cancelButton != null) {
                    missingId = R.id.tvUpdateAlarmNameOk;
                    TextView okButton = (TextView) ViewBindings.findChildViewById(root, R.id.tvUpdateAlarmNameOk);
                    if (okButton != null) {
                        AlarmNameDialogViews views = new AlarmNameDialogViews(layout, layout, nameInput, cancelButton, okButton, 2);
                        dialogManager.dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialogManager.dialog.setContentView(views.getRoot());
                        // The input is filled with the alarm's current name before the dialog is
                        // shown.
                        views.nameInput.setText(name);
                        views.cancelButton.setOnClickListener(new DismissClickListener(dialogManager));
                        views.okButton.setOnClickListener(new AlarmNameListener(dialogManager, views));
                        dialogManager.showDialog();
                        // Showing the keyboard is posted on the input view with a 100 ms delay, so
                        // it runs after showDialog has put the dialog on screen.
                        views.nameInput.postDelayed(new ShowKeyboardRunnable(dialogManager, views, context), 100L);
                        return;
                    }
                }
            }
            // Reached only when a lookup failed. The NullPointerException names that view's
            // resource, so the click fails instead of showing a partial dialog.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
