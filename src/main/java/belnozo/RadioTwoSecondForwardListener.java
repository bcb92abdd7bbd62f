/*
 * A second forwarder to radioTwo, for another view; performClick runs radioTwo's handlers, and the
 * dialogState argument is discarded.
 */
package belnozo;

import android.view.View;

import binding.DisableTypeViewHolder;

public class RadioTwoSecondForwardListener implements View.OnClickListener {
    public final DisableTypeViewHolder views;

    public RadioTwoSecondForwardListener(AlarmDialogManager dialogState, DisableTypeViewHolder views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.radioTwo.performClick();
    }
}
