/*
 * Click handler that makes normal the only choice in the mode picker: its radio is checked and its
 * icon selected, while the luxe and other pairs are cleared. No preference is read, so this choice
 * is always accepted.
 */
package belnozo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import binding.DisableTypeViewHolder;

public class ModeSelectListener implements View.OnClickListener {
	public final DisableTypeViewHolder binding;

	public ModeSelectListener(AlarmDialogManager dialogHolder, DisableTypeViewHolder binding) {
		this.binding = binding;
	}

	@Override
	public void onClick(View v) {
		((RadioButton) binding.normalRadio).setChecked(true);
		((RadioButton) binding.luxeRadio).setChecked(false);
		((RadioButton) binding.otherRadio).setChecked(false);
		((ImageView) binding.normalIcon).setSelected(true);
		((ImageView) binding.luxeIcon).setSelected(false);
		((ImageView) binding.otherIcon).setSelected(false);
	}
}
