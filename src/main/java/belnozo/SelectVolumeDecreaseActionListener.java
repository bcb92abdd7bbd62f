/*
 * Switches the dialog from its main layout to the selection layout for the volume-decrease action.
 * It shows only the icon that matches the current action.
 */
package belnozo;

import android.view.View;

import binding.ActionButtonsViews;

public class SelectVolumeDecreaseActionListener implements View.OnClickListener {
    public final AlarmDialogManager dialogState;
    public final ActionButtonsViews views;

    public SelectVolumeDecreaseActionListener(AlarmDialogManager dialogState, ActionButtonsViews views) {
        this.dialogState = dialogState;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id is kept in the shared state.
        dialogState.selectedViewId = view.getId();
        views.mainLayout.setVisibility(View.GONE);
        views.selectLayout.setVisibility(View.VISIBLE);

        // Exactly one icon shows for values 0 to 2; for example, action 2 leaves only iconTypeTwo
        // visible. Any other value hides all three icons.
        views.iconTypeZero.setVisibility(
                dialogState.volumeDecreaseAction == 0 ? View.VISIBLE : View.GONE);
        views.iconTypeTwo.setVisibility(
                dialogState.volumeDecreaseAction == 2 ? View.VISIBLE : View.GONE);
        views.iconTypeOne.setVisibility(
                dialogState.volumeDecreaseAction == 1 ? View.VISIBLE : View.GONE);
    }
}
