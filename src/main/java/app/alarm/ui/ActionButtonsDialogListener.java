/*
 * Handles a click in the settings screen by building and showing a full-screen dialog for choosing
 * the actions bound to volume up, volume down and phone flip. It first closes any dialog held by
 * the shared AlarmDialogManager and copies the three saved action codes from AppPreferences into
 * that manager. It then inflates the layout and binds every required child view, throwing a
 * NullPointerException that names the first one absent. The manager owns the new Dialog, and each
 * button gets a listener holding the manager and the bound views, so the selection state lives in
 * the manager rather than in this class.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

import belnozo.AlarmDialogManager;
import belnozo.AppPreferences;
import belnozo.DismissActionClickListener;
import belnozo.ActionPickerClickListener;
import belnozo.ResetActionClickListener;
import belnozo.SaveVolumeSettingsClickListener;
import belnozo.SelectVolumeIncreaseActionListener;
import belnozo.SelectVolumeDecreaseActionListener;
import belnozo.SnoozeActionClickListener;
import belnozo.ToggleLayoutListener;

import androidx.viewbinding.ViewBindings;
import binding.ActionButtonsViews;

/**
 * Listener for the Action buttons layout. Displays a dialog where the user can choose the action
 * assigned to the Volume+ and Volume- buttons and to flipping the phone.
 * @see AlarmDialogManager
 */
public class ActionButtonsDialogListener implements View.OnClickListener {

    /**
     * Source of the Context used to inflate the layout and create the dialog; nothing else is read
     * from it here.
     */
    public final SettingsLayout settingsLayout;

    public ActionButtonsDialogListener(SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public void onClick(View v) {
        // gets the AlarmDialogManager instance and dismisses the active dialog
        AlarmDialogManager manager = AlarmDialogManager.getInstance();
        Context context = settingsLayout.getContext();

        // Runs before manager.dialog is replaced below, so the dialog it held is closed rather
        // than left open with no reference to it.
        manager.dismissDialog();

        // loads the actions currently assigned to each button
        manager.volumeIncreaseAction = AppPreferences.instance.prefs.getInt("PREF_VOLUME_INCREASE", 0);
        // Each read falls back to 0 when the key was never saved. The codes go into manager
        // fields, not locals, because the labels set below and the click listeners reach them
        // through the shared manager.
        manager.volumeDecreaseAction = AppPreferences.instance.prefs.getInt("PREF_VOLUME_DECREASE", 0);
        manager.phoneFlipAction      = AppPreferences.instance.prefs.getInt("PREF_PHONE_FLIP", 0);

        // inflates the main layout of the dialog
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_action_buttons, null, false);

        // looks up the dialog's views; the first missing one is reported below
        int missingId;
        // Labeled block used as a jump: each lookup first records its id in missingId, so a break
        // leaves the id of the view that was not found, and the code after the block turns it into
        // an exception. Only a complete set of views reaches the return at the end of the block.
        missingView: {
            missingId = R.id.actionButtonDismiss;
            FrameLayout actionButtonDismiss = (FrameLayout) ViewBindings.findChildViewById(root, R.id.actionButtonDismiss);
            if (actionButtonDismiss == null) break missingView;

            missingId = R.id.actionButtonNone;
            FrameLayout actionButtonNone = (FrameLayout) ViewBindings.findChildViewById(root, R.id.actionButtonNone);
            if (actionButtonNone == null) break missingView;

            missingId = R.id.actionButtonPhoneFlip;
            LinearLayout actionButtonPhoneFlip = (LinearLayout) ViewBindings.findChildViewById(root, R.id.actionButtonPhoneFlip);
            if (actionButtonPhoneFlip == null) break missingView;

            missingId = R.id.actionButtonSnooze;
            FrameLayout actionButtonSnooze = (FrameLayout) ViewBindings.findChildViewById(root, R.id.actionButtonSnooze);
            if (actionButtonSnooze == null) break missingView;

            missingId = R.id.actionButtonVolumeDecrease;
            LinearLayout actionButtonVolumeDecrease = (LinearLayout) ViewBindings.findChildViewById(root, R.id.actionButtonVolumeDecrease);
            if (actionButtonVolumeDecrease == null) break missingView;

            missingId = R.id.actionButtonVolumeIncrease;
            LinearLayout actionButtonVolumeIncrease = (LinearLayout) ViewBindings.findChildViewById(root, R.id.actionButtonVolumeIncrease);
            if (actionButtonVolumeIncrease == null) break missingView;

            // The root is cast without a lookup, so a layout whose root is not a RelativeLayout
            // throws ClassCastException here instead of the missing-view error.
            RelativeLayout rootLayout = (RelativeLayout) root;

            missingId = R.id.dialogActionButtonsBg;
            ImageView dialogActionButtonsBg = (ImageView) ViewBindings.findChildViewById(root, R.id.dialogActionButtonsBg);
            if (dialogActionButtonsBg == null) break missingView;

            missingId = R.id.dialogActionButtonsMain;
            LinearLayout dialogActionButtonsMain = (LinearLayout) ViewBindings.findChildViewById(root, R.id.dialogActionButtonsMain);
            if (dialogActionButtonsMain == null) break missingView;

            missingId = R.id.dialogActionButtonsSecondary;
            LinearLayout dialogActionButtonsSecondary = (LinearLayout) ViewBindings.findChildViewById(root, R.id.dialogActionButtonsSecondary);
            if (dialogActionButtonsSecondary == null) break missingView;

            missingId = R.id.ivActionButtonDismiss;
            AppCompatImageView ivActionButtonDismiss = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivActionButtonDismiss);
            if (ivActionButtonDismiss == null) break missingView;

            missingId = R.id.ivActionButtonNone;
            AppCompatImageView ivActionButtonNone = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivActionButtonNone);
            if (ivActionButtonNone == null) break missingView;

            missingId = R.id.ivActionButtonSnooze;
            AppCompatImageView ivActionButtonSnooze = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivActionButtonSnooze);
            if (ivActionButtonSnooze == null) break missingView;

            missingId = R.id.ivPhoneFlipLuxe;
            AppCompatImageView ivPhoneFlipLuxe = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivPhoneFlipLuxe);
            if (ivPhoneFlipLuxe == null) break missingView;

            missingId = R.id.tvActionButtonPhoneFlip;
            TextView tvActionButtonPhoneFlip = (TextView) ViewBindings.findChildViewById(root, R.id.tvActionButtonPhoneFlip);
            if (tvActionButtonPhoneFlip == null) break missingView;

            missingId = R.id.tvActionButtonVolumeDecrease;
            TextView tvActionButtonVolumeDecrease = (TextView) ViewBindings.findChildViewById(root, R.id.tvActionButtonVolumeDecrease);
            if (tvActionButtonVolumeDecrease == null) break missingView;

            missingId = R.id.tvActionButtonVolumeIncrease;
            TextView tvActionButtonVolumeIncrease = (TextView) ViewBindings.findChildViewById(root, R.id.tvActionButtonVolumeIncrease);
            if (tvActionButtonVolumeIncrease == null) break missingView;

            missingId = R.id.tvDialogActionButtonsOk;
            TextView tvDialogActionButtonsOk = (TextView) ViewBindings.findChildViewById(root, R.id.tvDialogActionButtonsOk);
            if (tvDialogActionButtonsOk == null) break missingView;

            ActionButtonsViews action_buttons = new ActionButtonsViews(rootLayout, actionButtonDismiss,
                    actionButtonNone, actionButtonPhoneFlip, actionButtonSnooze, actionButtonVolumeDecrease,
                    actionButtonVolumeIncrease, rootLayout, dialogActionButtonsBg, dialogActionButtonsMain,
                    dialogActionButtonsSecondary, ivActionButtonDismiss, ivActionButtonNone, ivActionButtonSnooze,
                    ivPhoneFlipLuxe, tvActionButtonPhoneFlip, tvActionButtonVolumeDecrease,
                    tvActionButtonVolumeIncrease, tvDialogActionButtonsOk);

            // Initializes the alert dialog object
            manager.dialog = new Dialog(context, R.style.Theme_Dialog);
            // The holder's root is rootLayout, passed twice to its constructor, so the dialog
            // shows the same view tree the listeners below work on.
            manager.dialog.setContentView(action_buttons.getRoot());

            // hides the luxe mark of the phone flip option if luxe is active
            int vis = AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false) ?
                    View.GONE : View.VISIBLE;
            // With PREF_LUXE_ACTIVE true the mark is GONE and takes no space; when false or unset
            // it is VISIBLE.
            ivPhoneFlipLuxe.setVisibility(vis);

            // initializes the TextViews containing the actions of each button
            tvActionButtonVolumeIncrease.setText(manager.actionName(context, manager.volumeIncreaseAction));
            // All three labels use the codes copied into the manager above, so they show the saved
            // choices at the moment the dialog opens.
            tvActionButtonVolumeDecrease.setText(manager.actionName(context, manager.volumeDecreaseAction));
            tvActionButtonPhoneFlip.setText(manager.actionName(context, manager.phoneFlipAction));

            // setup listeners
            dialogActionButtonsBg.setOnClickListener(new ToggleLayoutListener(manager, action_buttons));
            actionButtonVolumeIncrease.setOnClickListener(new SelectVolumeIncreaseActionListener(manager, action_buttons));
            actionButtonVolumeDecrease.setOnClickListener(new SelectVolumeDecreaseActionListener(manager, action_buttons));
            // The phone-flip row uses the general action picker listener, while the two volume
            // rows have their own selection listeners; all three receive the same manager and view
            // holder.
            actionButtonPhoneFlip.setOnClickListener(new ActionPickerClickListener(manager, action_buttons));
            // These three option listeners also take the Context, unlike the row listeners above.
            actionButtonNone.setOnClickListener(new ResetActionClickListener(manager, action_buttons, context));
            actionButtonSnooze.setOnClickListener(new SnoozeActionClickListener(manager, action_buttons, context));
            actionButtonDismiss.setOnClickListener(new DismissActionClickListener(manager, action_buttons, context));
            // OK gets only the manager, not the view holder.
            tvDialogActionButtonsOk.setOnClickListener(new SaveVolumeSettingsClickListener(manager));

            // shows the dialog
            manager.showDialog();
            // -1 is MATCH_PARENT for both width and height, so the dialog covers the screen; it is
            // applied after showDialog.
            manager.dialog.getWindow().setLayout(-1, -1);
            return;
        }
        // Reached only through a break. getResourceName gives the full "package:id/name" form, for
        // example "ru.quavilio.alarmclock:id/actionButtonNone".
        String resourceName = root.getResources().getResourceName(missingId);
        // A missing view is a crash on click, not a partly working dialog; no new dialog has been
        // created or shown at this point, though the previous one was already dismissed.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
