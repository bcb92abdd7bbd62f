/*
 * Acts as a back control: if the selection layout is showing, it returns to the main layout and
 * keeps the dialog open; otherwise it dismisses the dialog.
 */
package belnozo;

import android.view.View;

import binding.ActionButtonsViews;

public class ToggleLayoutListener implements View.OnClickListener {
    public final AlarmDialogManager dialogState;
    public final ActionButtonsViews views;

    public ToggleLayoutListener(AlarmDialogManager dialogState, ActionButtonsViews views) {
        this.dialogState = dialogState;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        if (views.selectLayout.getVisibility() == View.VISIBLE) {
            views.selectLayout.setVisibility(View.GONE);
            views.mainLayout.setVisibility(View.VISIBLE);
        } else if (dialogState.dialog != null) {
            dialogState.dialog.dismiss();
        }
    }
}
