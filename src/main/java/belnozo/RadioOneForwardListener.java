/*
 * Forwards a click to radioOne with performClick, so its listener fires as if it were tapped; the
 * dialogState argument is ignored.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class RadioOneForwardListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public RadioOneForwardListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.radioOne.performClick();
    }
}
