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

    /**
     * Selects the second tab, deselects the first and sets the clock to type 1, the reverse of the
     * first tab listener.
     */
    @Override
    public void onClick(View view) {
        ((TextView)picker.viewHolder.firstTab).setSelected(false);
        ((TextView)picker.viewHolder.secondTab).setSelected(true);
        ((AnalogDigitsTimePicker)picker.viewHolder.clock).setType(1);
    }
}
