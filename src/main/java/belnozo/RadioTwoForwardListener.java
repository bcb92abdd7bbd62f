/*
 * Redirects a click to radioTwo using performClick, so radioTwo's own click logic runs; the
 * dialogState parameter is not stored.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class RadioTwoForwardListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public RadioTwoForwardListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.radioTwo.performClick();
    }
}
