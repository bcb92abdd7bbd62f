/*
 * Leaves optionTwo as the only selected option view and unchecks radioOne, radioThree and
 * radioFour; radioTwo is left as it is.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class SelectOptionTwoListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public SelectOptionTwoListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.optionOne.setSelected(false);
        views.optionTwo.setSelected(true);
        views.optionThree.setSelected(false);
        views.optionFour.setSelected(false);

        views.radioOne.setChecked(false);
        views.radioThree.setChecked(false);
        views.radioFour.setChecked(false);
    }
}
