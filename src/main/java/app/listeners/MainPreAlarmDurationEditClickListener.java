/*
 * Opens a dialog for editing the current alarm's pre-alarm duration. It inflates
 * dialog_prealarm_duration by hand and checks its three required children in order: value input,
 * cancel text, ok text. If all three are found, they are wrapped in AlarmNameDialogViews, the
 * input is filled with the stored duration, cancel gets NegativeClickListener, ok gets
 * PreAlarmDurationListener, and the dialog is shown through the AlarmDialogManager instance. If
 * any is missing, a NullPointerException naming it is thrown instead.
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
import belnozo.NegativeClickListener;
import belnozo.PreAlarmDurationListener;
import app.alarm.screen.MainPresenter;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import binding.AlarmNameDialogViews;

/**
 * Показывает диалог ввода длительности пре-будильника.
 */
public class MainPreAlarmDurationEditClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainPreAlarmDurationEditClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // The view supplies the Context and currentAlarm the duration, so if either is null the
        // click does nothing.
        if (presenter.view != null && presenter.currentAlarm != null) {
            AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
            Context context = presenter.view.getContext();
            int duration = presenter.currentAlarm.getPreAlarm().getDuration();
            // Closes any earlier dialog before the manager's dialog field is replaced below.
            dialogManager.dismissDialog();
            // The layout is inflated with no parent and is not attached, because it becomes the
            // dialog's content later.
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_prealarm_duration, null, false);
            // The root is cast to LinearLayout because AlarmNameDialogViews takes it as its first
            // two arguments; any other root type throws here, before any child is looked up.
            LinearLayout layout = (LinearLayout) root;
            // missingId holds the ID about to be looked up and moves on only after that lookup
            // succeeds, so the exception names the first view that was null. For example, if input
            // and cancel are found but ok is not, missingId is left at tvPrealarmDurationOk.
            int missingId = R.id.etPrealarmDurationValue;
            EditText valueInput = (EditText) ViewBindings.findChildViewById(root, R.id.etPrealarmDurationValue);
            if (valueInput != null) {
                missingId = R.id.tvPrealarmDurationCancel;
                TextView cancelView = (TextView) ViewBindings.findChildViewById(root, R.id.tvPrealarmDurationCancel);
                if (cancelView != null) {
                    missingId = R.id.tvPrealarmDurationOk;
                    TextView okView = (TextView) ViewBindings.findChildViewById(root, R.id.tvPrealarmDurationOk);
                    if (okView != null) {
                        // The checked views are wrapped in the same AlarmNameDialogViews type the
                        // other number dialogs inflate directly, so the ok listener can read
                        // valueInput the same way.
                        AlarmNameDialogViews views = new AlarmNameDialogViews(layout, layout, valueInput, cancelView, okView, 0);
                        dialogManager.dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialogManager.dialog.setContentView(views.getRoot());
                        // The duration is shown as plain text: a stored 10 gives "10".
                        views.valueInput.setText(String.valueOf(duration));
                        views.cancelButton.setOnClickListener(new NegativeClickListener(dialogManager));
                        views.okButton.setOnClickListener(new PreAlarmDurationListener(dialogManager, views));
                        dialogManager.showDialog();
                        // This return keeps the success path away from the throw below.
                        return;
                    }
                }
            }
            // Reached only after a failed lookup; getResourceName turns the int ID into its full
            // resource name for the message.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
