/*
 * Click handler that marks the minute label as selected and the hour label as not selected. It
 * then sets the analog picker's type to 1, the value that goes with the minute label here.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.TextView;

import ru.quavilio.alarmclock.customviews.AnalogDigitsTimePicker;
import ru.quavilio.alarmclock.customviews.TimePicker;

public class TimePickerSecondTabClickListener implements View.OnClickListener {
    public final TimePicker picker;

    public TimePickerSecondTabClickListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        ((TextView)picker.binding.hourText).setSelected(false);
        ((TextView)picker.binding.minuteText).setSelected(true);
        ((AnalogDigitsTimePicker)picker.binding.picker).setType(1);
    }
}
