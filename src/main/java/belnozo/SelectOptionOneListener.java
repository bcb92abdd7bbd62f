/*
 * Selects optionOne alone among the four option views and unchecks radioTwo, radioThree and
 * radioFour; radioOne itself is not set here.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class SelectOptionOneListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public SelectOptionOneListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.optionOne.setSelected(true);
        views.optionTwo.setSelected(false);
        views.optionThree.setSelected(false);
        views.optionFour.setSelected(false);

        views.radioTwo.setChecked(false);
        views.radioThree.setChecked(false);
        views.radioFour.setChecked(false);
    }
}
