/*
 * Closes the manager's current dialog if there is one, which through showDialog's dismiss listener
 * also stops any preview.
 */
package belnozo;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AlarmDialogManager manager;

    public DismissDialogClickListener(AlarmDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
    }
}
