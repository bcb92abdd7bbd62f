/*
 * Marks optionThree as the single selected option and clears radioOne, radioTwo and radioFour;
 * radioThree keeps whatever state it has.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class SelectOptionThreeListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public SelectOptionThreeListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.optionOne.setSelected(false);
        views.optionTwo.setSelected(false);
        views.optionThree.setSelected(true);
        views.optionFour.setSelected(false);

        views.radioOne.setChecked(false);
        views.radioTwo.setChecked(false);
        views.radioFour.setChecked(false);
    }
}
