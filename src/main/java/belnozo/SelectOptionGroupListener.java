/*
 * Checks radioThree and unchecks radioOne and radioTwo, then selects optionThree and deselects
 * optionOne and optionFour; optionTwo and radioFour are not changed.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class SelectOptionGroupListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public SelectOptionGroupListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        views.radioTwo.setChecked(false);
        views.radioOne.setChecked(false);
        views.radioThree.setChecked(true);

        views.optionOne.setSelected(false);
        views.optionFour.setSelected(false);
        views.optionThree.setSelected(true);
    }
}
