/*
 * Makes optionFour the only selected option view and unchecks radioOne through radioThree;
 * radioFour's checked state is left untouched here.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class SelectOptionFourListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public SelectOptionFourListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.optionOne.setSelected(false);
        views.optionTwo.setSelected(false);
        views.optionThree.setSelected(false);
        views.optionFour.setSelected(true);

        views.radioOne.setChecked(false);
        views.radioTwo.setChecked(false);
        views.radioThree.setChecked(false);
    }
}
