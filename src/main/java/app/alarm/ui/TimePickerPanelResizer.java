/*
 * Runnable that gives the picker's time text layout equal width and height of the given size
 * through its RelativeLayout parameters.
 */
package app.alarm.ui;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.quavilio.alarmclock.customviews.TimePicker;

public class TimePickerPanelResizer implements Runnable {
    public final TimePicker picker;
    public final int size;

    public TimePickerPanelResizer(TimePicker picker, int size) {
        this.picker = picker;
        this.size = size;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                ((LinearLayout)picker.binding.timeTextLayout).getLayoutParams();
        // A single value sets both sides, so the panel stays square. The panel's parent must be a
        // RelativeLayout for the cast above to work.
        params.width = params.height = size;
        ((LinearLayout)picker.binding.timeTextLayout).setLayoutParams(params);
    }
}
