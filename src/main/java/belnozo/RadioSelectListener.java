/*
 * Click handler that forwards the click to the luxe radio via performClick, so that radio's own
 * click handling runs as if it had been tapped.
 */
package belnozo;

import android.view.View;
import android.widget.RadioButton;

import binding.DisableTypeViewHolder;

public class RadioSelectListener implements View.OnClickListener {
	public final DisableTypeViewHolder binding;

	public RadioSelectListener(AlarmDialogManager dialogHolder, DisableTypeViewHolder binding) {
		this.binding = binding;
	}

	@Override
	public void onClick(View v) {
		((RadioButton) binding.luxeRadio).performClick();
	}
}
