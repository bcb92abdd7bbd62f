/*
 * Passes a click on another view to radioFour through performClick, so that button's own click
 * handling runs; dialogState is accepted but not kept.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class RadioFourForwardListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public RadioFourForwardListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.radioFour.performClick();
    }
}
