/*
 * Builds and shows a full-screen theme dialog when clicked. It closes the dialog held by the
 * shared AlarmDialogManager, reads the saved theme code, inflates the layout and binds each
 * required view, throwing a NullPointerException that names the first one absent. The new Dialog
 * is stored in the manager, and the switch and radio group are set from the saved code. Listeners
 * holding the manager, and for two of them the view holder, handle the background, the auto-theme
 * row, Cancel and OK.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

import belnozo.AlarmDialogManager;
import belnozo.AppPreferences;
import belnozo.CancelClickListener;
import belnozo.HideDialogClickListener;
import belnozo.LuxeSwitchClickListener;
import belnozo.ThemeSelectListener;

import androidx.viewbinding.ViewBindings;
import binding.SelectThemeViews;

public class SelectThemeDialogListener implements View.OnClickListener {

    /**
     * Gives the Context for inflating the layout and creating the dialog.
     */
    public final SettingsLayout settingsLayout;

    public SelectThemeDialogListener(SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public void onClick(View v) {
        AlarmDialogManager manager = AlarmDialogManager.getInstance();
        Context context = settingsLayout.getContext();

        // Runs before manager.dialog is overwritten, so an earlier dialog is closed instead of
        // being left without a reference.
        manager.dismissDialog();

        // reads the currently selected theme
        int theme = AppPreferences.instance.prefs.getInt("PREF_CURRENT_THEME", 0);

        // inflates the main layout
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_select_theme, null, false);

        // looks up the dialog's views; the first missing one is reported below
        int missingId;
        // Each check stores its id in missingId before looking up the view, so a break carries the
        // id of the missing view to the exception after the block; only a full set of views
        // reaches the return.
        missingView: {
            missingId = R.id.btnSetThemeAuto;
            LinearLayout btnSetThemeAuto = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btnSetThemeAuto);
            if (btnSetThemeAuto == null) break missingView;

            // Cast without a check; a layout whose root is not a RelativeLayout fails here with
            // ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) root;

            missingId = R.id.dialogSelectThemeBg;
            ImageView dialogSelectThemeBg = (ImageView) ViewBindings.findChildViewById(root, R.id.dialogSelectThemeBg);
            if (dialogSelectThemeBg == null) break missingView;

            missingId = R.id.ivSelectThemeLuxe;
            AppCompatImageView ivSelectThemeLuxe = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivSelectThemeLuxe);
            if (ivSelectThemeLuxe == null) break missingView;

            missingId = R.id.rbDarkTheme;
            RadioButton rbDarkTheme = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbDarkTheme);
            if (rbDarkTheme == null) break missingView;

            missingId = R.id.rbLightTheme;
            RadioButton rbLightTheme = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbLightTheme);
            if (rbLightTheme == null) break missingView;

            missingId = R.id.rgSelectTheme;
            RadioGroup rgSelectTheme = (RadioGroup) ViewBindings.findChildViewById(root, R.id.rgSelectTheme);
            if (rgSelectTheme == null) break missingView;

            missingId = R.id.switchSelectTheme;
            SwitchMaterial switchSelectTheme = (SwitchMaterial) ViewBindings.findChildViewById(root, R.id.switchSelectTheme);
            if (switchSelectTheme == null) break missingView;

            missingId = R.id.tvSelectThemeCancel;
            TextView tvSelectThemeCancel = (TextView) ViewBindings.findChildViewById(root, R.id.tvSelectThemeCancel);
            if (tvSelectThemeCancel == null) break missingView;

            missingId = R.id.tvSelectThemeOk;
            TextView tvSelectThemeOk = (TextView) ViewBindings.findChildViewById(root, R.id.tvSelectThemeOk);
            if (tvSelectThemeOk == null) break missingView;

            SelectThemeViews selectTheme = new SelectThemeViews(rootLayout, btnSetThemeAuto, rootLayout,
                    dialogSelectThemeBg, ivSelectThemeLuxe, rbDarkTheme, rbLightTheme, rgSelectTheme,
                    switchSelectTheme, tvSelectThemeCancel, tvSelectThemeOk);

            // initializes the alert dialog object and sets the content view
            manager.dialog = new Dialog(context, R.style.Theme_Dialog);
            // The content view is rootLayout itself, the same view the holder receives as its
            // root.
            manager.dialog.setContentView(rootLayout);

            // initializes the selection according to the currently active theme
            if (theme == 2)
                switchSelectTheme.setChecked(true);
            else {
                // Code 2 only checks the switch and leaves the radio group as inflated. Any other
                // code clears the switch and checks a radio: 0 selects rbLightTheme and every
                // other value rbDarkTheme, so codes 1 and 5 both show dark.
                switchSelectTheme.setChecked(false);
                rgSelectTheme.check((theme == 0) ? R.id.rbLightTheme : R.id.rbDarkTheme);
            }

            int vis = AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false) ? View.GONE : View.VISIBLE;
            // The luxe mark is removed, taking no space, only when PREF_LUXE_ACTIVE is true.
            ivSelectThemeLuxe.setVisibility(vis);

            // setup listeners
            dialogSelectThemeBg.setOnClickListener(new HideDialogClickListener(manager));
            // The auto row and OK receive the view holder; the background and Cancel receive only
            // the manager.
            btnSetThemeAuto.setOnClickListener(new LuxeSwitchClickListener(manager, selectTheme));
            tvSelectThemeCancel.setOnClickListener(new CancelClickListener(manager));
            tvSelectThemeOk.setOnClickListener(new ThemeSelectListener(manager, selectTheme));

            manager.showDialog();
            // MATCH_PARENT for width and height, so the dialog fills the screen; applied after
            // showDialog.
            manager.dialog.getWindow().setLayout(-1, -1);
            return;
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // No new dialog has been created when this throws, but the earlier one was already
        // dismissed.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
