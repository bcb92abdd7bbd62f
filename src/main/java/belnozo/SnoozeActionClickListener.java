/*
 * Switches back from the picker to the main panel and sets the action code of the row stored in
 * selectedViewId to 2, meaning snooze. It then shows that row's new label through actionName. If
 * the stored id matches no row, such as the initial -1, only the panels change. The shared manager
 * keeps the code until SaveVolumeSettingsClickListener saves it to preferences.
 */
package belnozo;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ActionButtonsViews;

public class SnoozeActionClickListener implements View.OnClickListener {

    public final AlarmDialogManager manager;
    public final ActionButtonsViews binding;
    public final Context context;

    public SnoozeActionClickListener(AlarmDialogManager manager, ActionButtonsViews binding, Context context) {
        this.manager = manager;
        this.binding = binding;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((LinearLayout) binding.mainPanel).setVisibility(View.VISIBLE);
        ((LinearLayout) binding.pickerPanel).setVisibility(View.GONE);

        // The checks run increase, decrease, then phone flip, and only the first matching row is
        // updated.
        if (manager.selectedViewId == ((LinearLayout) binding.increaseRow).getId()) {
            manager.volumeIncreaseAction = 2;
            ((TextView) binding.increaseValue).setText(manager.actionName(context, manager.volumeIncreaseAction));
        } else if (manager.selectedViewId == binding.decreaseRow.getId()) {
            manager.volumeDecreaseAction = 2;
            ((TextView) binding.decreaseValue).setText(manager.actionName(context, manager.volumeDecreaseAction));
        } else if (manager.selectedViewId == binding.phoneFlipRow.getId()) {
            manager.phoneFlipAction = 2;
            ((TextView) binding.phoneFlipValue).setText(manager.actionName(context, manager.phoneFlipAction));
        }
    }
}
