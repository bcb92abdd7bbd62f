/*
 * Opens a radio-choice dialog for the current alarm's smooth-volume rate. It inflates
 * dialog_select_volume_rate by hand and checks four required views in order: the average, fast and
 * slow buttons, then the group. If one is missing, a NullPointerException names it. Otherwise the
 * stored rate preselects a button, SmoothVolumeRateListener gets later choices, and the dialog is
 * shown through the AlarmDialogManager instance at most of the screen's width.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import belnozo.AlarmDialogManager;
import belnozo.SmoothVolumeRateListener;
import app.alarm.screen.MainPresenter;
import app.alarm.util.AppUtils;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Показывает диалог выбора скорости плавного повышения громкости.
 */
public class MainSmoothVolumeRateDialogClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainSmoothVolumeRateDialogClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainPresenter presenter = ((MainPresenter) activity.presenter);

        // Both the view and the current alarm are needed, for the Context and for the stored rate;
        // if either is missing the click is ignored.
        if (presenter.view != null && presenter.currentAlarm != null) {
            AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
            Context context = presenter.view.getContext();
            int smoothVolumeRate = presenter.currentAlarm.getSoundAlarm().getSmoothVolumeRate();
            // Closes any earlier dialog while the manager still holds it, before the dialog field
            // is replaced.
            dialogManager.dismissDialog();
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_select_volume_rate, null, false);
            // The root must be a LinearLayout, since it is used as the dialog content; any other
            // root type throws ClassCastException here.
            LinearLayout layout = (LinearLayout) root;
            // missingId always names the lookup about to run, so the exception reports the first
            // view that was null. For example, if the fast button is missing, the message names
            // rbVolumeRateFast.
            int missingId = R.id.rbVolumeRateAverage;
            // The three buttons are only checked for presence; no references are kept, because
            // group.check later selects them by ID.
            if (ViewBindings.findChildViewById(root, R.id.rbVolumeRateAverage) != null) {
                missingId = R.id.rbVolumeRateFast;
                if (ViewBindings.findChildViewById(root, R.id.rbVolumeRateFast) != null) {
                    missingId = R.id.rbVolumeRateSlow;
                    if (ViewBindings.findChildViewById(root, R.id.rbVolumeRateSlow) != null) {
                        missingId = R.id.rgVolumeRate;
                        RadioGroup group = (RadioGroup) ViewBindings.findChildViewById(root, R.id.rgVolumeRate);
                        if (group != null) {
                            dialogManager.dialog = new Dialog(context, R.style.Theme_Dialog);
                            // The inflated layout itself becomes the content, with no binding
                            // object built around it.
                            dialogManager.dialog.setContentView(layout);
                            // 0 - медленно, 1 - средне, 2 - быстро
                            if (smoothVolumeRate == 0) {
                                group.check(R.id.rbVolumeRateSlow);
                            } else if (smoothVolumeRate == 1) {
                                group.check(R.id.rbVolumeRateAverage);
                            } else if (smoothVolumeRate == 2) {
                                group.check(R.id.rbVolumeRateFast);
                            }
                            // A rate other than 0, 1 or 2 leaves no button checked. The listener
                            // is added after the first check, so preselecting a button does not
                            // report a change.
                            group.setOnCheckedChangeListener(new SmoothVolumeRateListener(dialogManager));
                            dialogManager.showDialog();
                            // Width is 90% of the screen: a 1080-pixel screen gives (int)(972.0) =
                            // 972. The -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height
                            // fits the content. The size is set on the window after showDialog.
                            dialogManager.dialog.getWindow().setLayout((int) (AppUtils.getScreenWidth() * 0.9F), -2);
                            return;
                        }
                    }
                }
            }
            // Reached only after a failed lookup; getResourceName turns the int ID into a readable
            // resource name for the message.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
