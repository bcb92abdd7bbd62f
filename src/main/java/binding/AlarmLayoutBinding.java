/*
 * Serves three layouts with one class: each constructor fills the fields its layout has, sets
 * root, and leaves every other field null, so code must know which layout it was built for.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.quavilio.alarmclock.customviews.AnalogDigitsTimePicker;

/** Views of activity_alarm, activity_prealarm and time_picker. */
public class AlarmLayoutBinding {
    /**
     * root is the only final field and is set by all three constructors.
     */
    public final View root;
    /**
     * No constructor sets mode, so it starts at 0 until other code writes it.
     */
    public int mode;
    public ImageView backgroundView;
    /**
     * one and three share the type AlarmOneBinding; only the activity_alarm constructor fills them
     * and two.
     */
    public AlarmOneBinding one;
    public AlarmOneBinding three;
    public AlarmTwoBinding two;
    public TextView amPmView;
    public TextView nameView;
    public TextView timeView;
    public LinearLayout timeTextLayout;
    public AnalogDigitsTimePicker picker;
    public TextView hourText;
    public TextView minuteText;

    /** activity_alarm */
    public AlarmLayoutBinding(FrameLayout root, FrameLayout rootId, AlarmOneBinding one, AlarmOneBinding three,
                              AlarmTwoBinding two, ImageView backgroundView) {
        this.root = root;
        this.one = one;
        this.three = three;
        this.two = two;
        this.backgroundView = backgroundView;
    }

    /** activity_prealarm */
    public AlarmLayoutBinding(FrameLayout root, FrameLayout rootId, ImageView backgroundView, TextView amPmView,
                              TextView nameView, TextView timeView) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.amPmView = amPmView;
        this.nameView = nameView;
        this.timeView = timeView;
    }

    /** time_picker */
    public AlarmLayoutBinding(RelativeLayout root, RelativeLayout rootId, LinearLayout timeTextLayout,
                              AnalogDigitsTimePicker picker, TextView hourText, TextView minuteText) {
        // For time_picker, picker, hourText, minuteText and timeTextLayout are set; backgroundView
        // and the text views of the other layouts stay null.
        this.root = root;
        this.timeTextLayout = timeTextLayout;
        this.picker = picker;
        this.hourText = hourText;
        this.minuteText = minuteText;
    }
}
