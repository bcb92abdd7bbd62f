/*
 * Shows a dialog for choosing the alarm viewer among four options, each offered as a preview image
 * and a radio button. A click dismisses the dialog held by the shared AlarmDialogManager and
 * inflates the layout. It then binds every required view into a DisableTypeViewHolder or throws a
 * NullPointerException naming the first absent one, and stores a new Dialog in the manager.
 * Preview and radio listeners receive the manager and holder, the saved viewer code preselects a
 * radio by simulating its click, and OK passes the choice to ViewerChoiceClickListener.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

import belnozo.AlarmDialogManager;
import belnozo.AppPreferences;
import belnozo.DismissDialogClickListener;
import belnozo.RadioFourForwardListener;
import belnozo.RadioTwoForwardListener;
import belnozo.RadioThreeForwardListener;
import belnozo.RadioOneForwardListener;
import belnozo.SelectOptionFourListener;
import belnozo.SelectOptionOneListener;
import belnozo.SelectOptionThreeListener;
import belnozo.SelectOptionTwoListener;
import belnozo.ViewerChoiceClickListener;

import androidx.viewbinding.ViewBindings;
import app.alarm.util.AppUtils;
import binding.DisableTypeViewHolder;

/**
 * Listener for the Alarm View option. Displays a dialog where the user can select one of the different alarm viewers.
 * @see AlarmDialogManager
 */
public class ViewTimerDialogListener implements View.OnClickListener {

    /**
     * Gives the Context for inflating the layout and creating the dialog.
     */
    public final SettingsLayout settingsLayout;

    public ViewTimerDialogListener(SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public void onClick(View v) {
        // gets the AlarmDialogManager instance and dismisses the active dialog
        AlarmDialogManager manager = AlarmDialogManager.getInstance();
        Context context = settingsLayout.getContext();

        // Called before manager.dialog is replaced, so the previous dialog is closed while the
        // manager still refers to it.
        manager.dismissDialog();

        // inflates the layout
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_view_timer, null, false);
        // The cast happens before the labeled block, so a layout whose root is not a LinearLayout
        // throws ClassCastException instead of the missing-view error.
        LinearLayout rootLayout = (LinearLayout) root;

        // looks up the dialog's views; the first missing one is reported below
        int missingId;
        // Each lookup records its id in missingId first, so a break leaves the id of the view that
        // was not found for the exception after the block; only a complete set of views reaches
        // the return.
        missingView: {
            missingId = R.id.ivViewTimerClockface;
            ImageView ivViewTimerClockface = (ImageView) ViewBindings.findChildViewById(root, R.id.ivViewTimerClockface);
            if (ivViewTimerClockface == null) break missingView;

            missingId = R.id.ivViewTimerClockfaceDigits;
            ImageView ivViewTimerClockfaceDigits = (ImageView) ViewBindings.findChildViewById(root, R.id.ivViewTimerClockfaceDigits);
            if (ivViewTimerClockfaceDigits == null) break missingView;

            missingId = R.id.ivViewTimerDefault;
            ImageView ivViewTimerDefault = (ImageView) ViewBindings.findChildViewById(root, R.id.ivViewTimerDefault);
            if (ivViewTimerDefault == null) break missingView;

            missingId = R.id.ivViewTimerElectronic;
            ImageView ivViewTimerElectronic = (ImageView) ViewBindings.findChildViewById(root, R.id.ivViewTimerElectronic);
            if (ivViewTimerElectronic == null) break missingView;

            missingId = R.id.rbViewTimerClockface;
            RadioButton rbViewTimerClockface = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbViewTimerClockface);
            if (rbViewTimerClockface == null) break missingView;

            missingId = R.id.rbViewTimerClockfaceDigits;
            RadioButton rbViewTimerClockfaceDigits = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbViewTimerClockfaceDigits);
            if (rbViewTimerClockfaceDigits == null) break missingView;

            missingId = R.id.rbViewTimerDefault;
            RadioButton rbViewTimerDefault = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbViewTimerDefault);
            if (rbViewTimerDefault == null) break missingView;

            missingId = R.id.rbViewTimerElectronic;
            RadioButton rbViewTimerElectronic = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbViewTimerElectronic);
            if (rbViewTimerElectronic == null) break missingView;

            missingId = R.id.tvViewTimerCancel;
            TextView tvViewTimerCancel = (TextView) ViewBindings.findChildViewById(root, R.id.tvViewTimerCancel);
            if (tvViewTimerCancel == null) break missingView;

            missingId = R.id.tvViewTimerOk;
            TextView tvViewTimerOk = (TextView) ViewBindings.findChildViewById(root, R.id.tvViewTimerOk);
            if (tvViewTimerOk == null) break missingView;

            // rootLayout is passed twice, once as the holder's root and once as the layout's root
            // view; every listener below shares this one holder.
            DisableTypeViewHolder view = new DisableTypeViewHolder(rootLayout, rootLayout, ivViewTimerClockface,
                    ivViewTimerClockfaceDigits, ivViewTimerDefault, ivViewTimerElectronic, rbViewTimerClockface,
                    rbViewTimerClockfaceDigits, rbViewTimerDefault, rbViewTimerElectronic, tvViewTimerCancel,
                    tvViewTimerOk);

            // initializes the alert dialog
            manager.dialog = new Dialog(context, R.style.Theme_Dialog);
            manager.dialog.setContentView(rootLayout);

            // click listeners for the viewer previews and the radio buttons
            ivViewTimerClockface.setOnClickListener(new RadioTwoForwardListener(manager, view));
            // The image pairing matches the radio pairing below: default goes with One, clockface
            // with Two, clockface digits with Three and electronic with Four.
            ivViewTimerClockfaceDigits.setOnClickListener(new RadioThreeForwardListener(manager, view));
            ivViewTimerElectronic.setOnClickListener(new RadioFourForwardListener(manager, view));
            ivViewTimerDefault.setOnClickListener(new RadioOneForwardListener(manager, view));

            // These listeners are attached before the switch below because performClick runs
            // whatever listener is registered at that moment, so the preselection depends on these
            // lines coming first.
            rbViewTimerDefault.setOnClickListener(new SelectOptionOneListener(manager, view));
            rbViewTimerClockface.setOnClickListener(new SelectOptionTwoListener(manager, view));
            rbViewTimerClockfaceDigits.setOnClickListener(new SelectOptionThreeListener(manager, view));
            rbViewTimerElectronic.setOnClickListener(new SelectOptionFourListener(manager, view));

            // initializes the radio button according to the viewer that is currently set
            switch (AppPreferences.instance.prefs.getInt("PREF_CURRENT_ALARM_VIEWER", 0)) {
                // Although default is written first, Java still matches cases 1 to 3 first; 0, a
                // missing key and any unknown code fall to the default viewer. Example: a stored 7
                // selects rbViewTimerDefault.
                default: rbViewTimerDefault.performClick();       break; // Default viewer
                case 1: rbViewTimerClockface.performClick();      break; // Clockface viewer
                case 2: rbViewTimerClockfaceDigits.performClick(); break; // Clockface (digital) viewer
                case 3: rbViewTimerElectronic.performClick();      break; // Electronic viewer
            }

            // listeners of the bottom-most buttons
            tvViewTimerCancel.setOnClickListener(new DismissDialogClickListener(manager));
            // OK receives the view holder, while Cancel receives only the manager.
            tvViewTimerOk.setOnClickListener(new ViewerChoiceClickListener(manager, view));

            manager.showDialog();
            // Width is 90% of the screen width truncated to int, so 1080 px gives 972; -2 is
            // WRAP_CONTENT, so the height follows the content. Applied after showDialog.
            manager.dialog.getWindow().setLayout((int) (AppUtils.getScreenWidth() * 0.9f), -2);
            return;
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // No new dialog has been created when this throws, but the earlier one was already
        // dismissed.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
