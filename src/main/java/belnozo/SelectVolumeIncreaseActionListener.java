/*
 * Opens the selection layout for the volume-increase action, hides the main layout, and records
 * the clicked view's id in the shared state.
 */
package belnozo;

import android.view.View;

import binding.ActionButtonsViews;

public class SelectVolumeIncreaseActionListener implements View.OnClickListener {
    public final AlarmDialogManager dialogState;
    public final ActionButtonsViews views;

    public SelectVolumeIncreaseActionListener(AlarmDialogManager dialogState, ActionButtonsViews views) {
        this.dialogState = dialogState;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        dialogState.selectedViewId = view.getId();
        views.mainLayout.setVisibility(View.GONE);
        views.selectLayout.setVisibility(View.VISIBLE);

        // Only the icon equal to volumeIncreaseAction stays visible; for example, 1 shows
        // iconTypeOne alone. A value outside 0 to 2 hides every icon.
        views.iconTypeZero.setVisibility(
                dialogState.volumeIncreaseAction == 0 ? View.VISIBLE : View.GONE);
        views.iconTypeTwo.setVisibility(
                dialogState.volumeIncreaseAction == 2 ? View.VISIBLE : View.GONE);
        views.iconTypeOne.setVisibility(
                dialogState.volumeIncreaseAction == 1 ? View.VISIBLE : View.GONE);
    }
}
