/*
 * Runnable that resizes the picker's analog face to a square of the given size by rewriting its
 * RelativeLayout parameters.
 */
package app.alarm.ui;

import android.widget.RelativeLayout;

import ru.quavilio.alarmclock.customviews.AnalogDigitsTimePicker;
import ru.quavilio.alarmclock.customviews.TimePicker;

public class TimePickerFaceResizer implements Runnable {
    public final TimePicker picker;
    public final int size;

    public TimePickerFaceResizer(TimePicker picker, int size) {
        this.picker = picker;
        this.size = size;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                ((AnalogDigitsTimePicker)picker.binding.picker).getLayoutParams();
        // Both sides share one value, so size 240 yields a 240 by 240 face. The face's parent must
        // be a RelativeLayout for the cast above to succeed.
        params.width = params.height = size;
        ((AnalogDigitsTimePicker)picker.binding.picker).setLayoutParams(params);
    }
}
