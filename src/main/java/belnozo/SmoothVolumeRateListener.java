/*
 * Turns the checked radio in a volume-rate group into a number, reports it to the shared callback
 * and dismisses the dialog.
 */
package belnozo;

import android.widget.RadioGroup;

import ru.quavilio.alarmclock.R;

public class SmoothVolumeRateListener implements RadioGroup.OnCheckedChangeListener {

	public final AlarmDialogManager dialogHolder;

	public SmoothVolumeRateListener(AlarmDialogManager dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Average gives 1 and fast gives 2; any other id, including the -1 a RadioGroup sends when
		// its check is cleared, leaves the rate at 0.
		int smoothVolumeRate = 0;

		switch (checkedId) {
			case R.id.rbVolumeRateAverage:
				smoothVolumeRate = 1;
				break;
			case R.id.rbVolumeRateFast:
				smoothVolumeRate = 2;
				break;
		}

		if (dialogHolder.callback != null) {
			dialogHolder.callback.onSmoothVolumeRateChanged(smoothVolumeRate);
		}
		if (dialogHolder.dialog != null) {
			dialogHolder.dialog.dismiss();
		}
	}
}
