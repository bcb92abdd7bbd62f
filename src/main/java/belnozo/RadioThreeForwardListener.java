/*
 * Relays a click from some other view to radioThree via performClick, running that button's
 * handlers; the constructor drops dialogState.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class RadioThreeForwardListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public RadioThreeForwardListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.radioThree.performClick();
    }
}
