/*
 * Builds the time picker view. It inflates its layout, binds four required child views and wires
 * the hour and minute tabs. It then sizes the clock face and text panel after layout and fills the
 * tabs with the current time. If a child view is missing, construction stops with an exception
 * naming the first one not found.
 */
package ru.quavilio.alarmclock.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import binding.AlarmLayoutBinding;

import ru.quavilio.alarmclock.R;

import app.alarm.ui.TimePickerFaceResizer;
import app.alarm.ui.TimePickerFirstTabClickListener;
import app.alarm.ui.TimePickerPanelResizer;
import app.alarm.ui.TimePickerSecondTabClickListener;

import app.alarm.util.AppUtils;

import androidx.viewbinding.ViewBindings;

public class TimePicker extends RelativeLayout {

    public AlarmLayoutBinding binding;

    public TimePicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View inflated;
        // Inflated with attachToRoot false and then added by hand, so inflated is the layout's own
        // root rather than this view; the cast to RelativeLayout below relies on that root type.
        inflated = LayoutInflater.from(context).inflate(R.layout.time_picker, this, false);
        this.addView(inflated);
        RelativeLayout root = (RelativeLayout) inflated;
        // id of the view currently looked up, reported if it is missing
        int missingId = R.id.timePickerTextLay;
        // Lookups run in a fixed order and each success moves missingId on to the next id, so the
        // exception names the first absent view.
        LinearLayout timeTextLayout = (LinearLayout) ViewBindings.findChildViewById(inflated, R.id.timePickerTextLay);
        if (timeTextLayout != null) {
            missingId = R.id.timePickerTime;
            AnalogDigitsTimePicker picker =
                    (AnalogDigitsTimePicker) ViewBindings.findChildViewById(inflated, R.id.timePickerTime);
            if (picker != null) {
                missingId = R.id.tvTimePickerHour;
                TextView hourText = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvTimePickerHour);
                if (hourText != null) {
                    missingId = R.id.tvTimePickerMin;
                    TextView minuteText = (TextView) ViewBindings.findChildViewById(inflated, R.id.tvTimePickerMin);
                    if (minuteText != null) {
                        binding = new AlarmLayoutBinding(root, root, timeTextLayout, picker, hourText, minuteText);
                        ((TextView) binding.hourText).setOnClickListener(new TimePickerFirstTabClickListener(this));
                        ((TextView) binding.minuteText).setOnClickListener(new TimePickerSecondTabClickListener(this));
                        // Face width is 90% of the screen width; for example a 1080-pixel screen
                        // gives 972, and the text panel gets half of that, 486. post defers both
                        // resizes until the views are attached and laid out.
                        int w = (int) (AppUtils.getScreenWidth() * 0.9f);
                        ((AnalogDigitsTimePicker) binding.picker).post(new TimePickerFaceResizer(this, w));
                        ((LinearLayout) binding.timeTextLayout).post(new TimePickerPanelResizer(this, (int) (0.5 * (double) w)));
                        ((TextView) binding.hourText).performClick();

                        // Shows the current hour in 24-hour form and the minute, each zero-padded
                        // to two digits; for example 7:05 shows as 07 and 05.
                        Calendar calendar = Calendar.getInstance();
                        ((TextView) binding.hourText).setText(String.format(Locale.getDefault(),
                                "%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                        ((TextView) binding.minuteText).setText(String.format(Locale.getDefault(),
                                "%02d", calendar.get(Calendar.MINUTE)));
                        // Returning here is the only way to skip the exception below.
                        return;
                    }
                }
            }
        }
        String resourceName = inflated.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
