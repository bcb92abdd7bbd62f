/*
 * Saves the disable type picked among the radio buttons as an int preference, then dismisses the
 * dialog.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class DisableTypeClickListener implements View.OnClickListener {
    public final AlarmDialogManager dialogState;
    public final DisableTypeViewHolder views;

    public DisableTypeClickListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.dialogState = dialogState;
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        // Buttons are checked in order and the first checked one wins: radioTwo gives 0, radioOne
        // gives 1, radioThree gives 2. If none of them is checked, for example when radioFour is
        // chosen, the type stays 0.
        int type = 0;
        if (views.radioTwo.isChecked())
            type = 0;
        else if (views.radioOne.isChecked())
            type = 1;
        else if (views.radioThree.isChecked())
            type = 2;

        AppPreferences.instance.putIntAsync(
                AppPreferences.PREF_CURRENT_DISABLE_TYPE, type);

        if (dialogState.dialog != null)
            dialogState.dialog.dismiss();
    }

}
