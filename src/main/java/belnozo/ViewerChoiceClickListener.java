/*
 * Reads which radio button is checked, turns it into a code, passes the code to the nullable
 * callback, and then closes the dialog.
 */
package belnozo;

import android.view.View;
import android.widget.RadioButton;

import binding.DisableTypeViewHolder;

public class ViewerChoiceClickListener implements View.OnClickListener {

    public final AlarmDialogManager manager;
    public final DisableTypeViewHolder binding;

    public ViewerChoiceClickListener(AlarmDialogManager manager, DisableTypeViewHolder binding) {
        this.manager = manager;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        int viewer;

        // Tested in the order none, dismiss, snooze, hide, giving codes 0 to 3, so the first
        // checked button wins.
        if (((RadioButton) binding.noneRadio).isChecked()) {
            viewer = 0;
        } else if (((RadioButton) binding.dismissRadio).isChecked()) {
            viewer = 1;
        } else if (((RadioButton) binding.snoozeRadio).isChecked()) {
            viewer = 2;
        } else if (((RadioButton) binding.hideRadio).isChecked()) {
            viewer = 3;
        } else {
            // No checked button falls back to 0, the same code as none.
            viewer = 0;
        }

        if (manager.callback != null) {
            manager.callback.onViewerChoiceInDialog(viewer);
        }

        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
    }
}
