/*
 * Asks the host, through the nullable callback, to open the overlay permission screen, then closes
 * the current dialog.
 */
package belnozo;

import android.view.View;

public class OverlayPermissionClickListener implements View.OnClickListener {

    public final AlarmDialogManager manager;

    public OverlayPermissionClickListener(AlarmDialogManager manager) {
        this.manager = manager;
    }

    @Override public void onClick(View v){

            if(manager.callback!=null){
                manager.callback.onOpenOverlayPermissionFromDialog();
            }

            if(manager.dialog!=null){
                manager.dialog.dismiss();
            }
        }
    }
