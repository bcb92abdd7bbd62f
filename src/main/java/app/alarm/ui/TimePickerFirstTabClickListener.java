/*
 * Click handler that marks the hour label as selected and the minute label as not selected. It
 * then sets the analog picker's type to 0, the value that goes with the hour label here.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.TextView;

import ru.quavilio.alarmclock.customviews.AnalogDigitsTimePicker;
import ru.quavilio.alarmclock.customviews.TimePicker;

public class TimePickerFirstTabClickListener implements View.OnClickListener {
    public final TimePicker picker;

    public TimePickerFirstTabClickListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        ((TextView)picker.binding.hourText).setSelected(true);
        ((TextView)picker.binding.minuteText).setSelected(false);
        ((AnalogDigitsTimePicker)picker.binding.picker).setType(0);
    }
}
