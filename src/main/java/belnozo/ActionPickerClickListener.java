/*
 * Opens the action picker for one row of the action-buttons panel, but only while PREF_LUXE_ACTIVE
 * is true; otherwise it shows the Luxe snackbar and leaves the panels alone. When allowed, it
 * records which row was clicked in the shared manager, swaps the main panel for the picker panel,
 * and shows the icon for the current phone-flip action.
 */
package belnozo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import binding.ActionButtonsViews;

public class ActionPickerClickListener implements View.OnClickListener {

    public final AlarmDialogManager manager;
    public final ActionButtonsViews binding;

    public ActionPickerClickListener(AlarmDialogManager manager, ActionButtonsViews binding) {
        this.manager = manager;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        if (!AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
            AlarmDialogManager.showLuxeSnackbar(manager, v.getContext(), binding.getRoot());
        } else {
            // The Dismiss, Snooze and Reset listeners compare this id with the row ids to decide
            // which action field to overwrite.
            manager.selectedViewId = v.getId();

            ((LinearLayout) binding.mainPanel).setVisibility(View.GONE);
            ((LinearLayout) binding.pickerPanel).setVisibility(View.VISIBLE);

            ((AppCompatImageView) binding.phoneFlipNoneIcon).setVisibility(manager.phoneFlipAction == 0
                    ? View.VISIBLE : View.GONE);
            ((AppCompatImageView) binding.phoneFlipSnoozeIcon).setVisibility(manager.phoneFlipAction == 2
                    ? View.VISIBLE : View.GONE);
            // Code 0 shows the none icon, 2 the snooze icon and 1 the dismiss icon, matching
            // actionName, so exactly one icon is visible for codes 0 to 2.
            binding.phoneFlipDismissIcon.setVisibility(manager.phoneFlipAction == 1
                    ? View.VISIBLE : View.GONE);
        }
    }
}
