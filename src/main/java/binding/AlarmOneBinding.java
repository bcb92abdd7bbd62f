/*
 * Serves two layouts: one constructor fills the dismiss and snooze buttons with name and time
 * text, the other a clock face with hour, minute and AM/PM text; fields of the other form stay
 * null.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.quavilio.alarmclock.customviews.AnalogDigitsClockFace;

/** The button and circle-swipe panels of activity_alarm, and face three of alarm_viewer. */
public class AlarmOneBinding {
    /**
     * Set by both constructors and the only final field, returned by getRoot.
     */
    private final RelativeLayout root;
    public View dismissButton;
    public View snoozeButton;
    public TextView amPmView;
    public TextView nameView;
    public TextView timeView;
    public LinearLayout textLayout;
    /**
     * container and textLayout hold the same LinearLayout, set only by the clock-face constructor.
     */
    public LinearLayout container;
    public AnalogDigitsClockFace clockFace;
    /**
     * tvAmPm is a separate field from amPmView; each constructor fills just one of them.
     */
    public TextView tvAmPm;
    public TextView tvHours;
    public TextView tvMinutes;

    public AlarmOneBinding(RelativeLayout root, RelativeLayout rootId, View dismissButton, View snoozeButton,
                           TextView amPmView, TextView nameView, TextView timeView) {
        this.root = root;
        this.dismissButton = dismissButton;
        this.snoozeButton = snoozeButton;
        this.amPmView = amPmView;
        this.nameView = nameView;
        this.timeView = timeView;
    }

    public AlarmOneBinding(RelativeLayout root, RelativeLayout rootId, LinearLayout textLayout,
                           AnalogDigitsClockFace clockFace, TextView tvAmPm, TextView tvHours, TextView tvMinutes) {
        this.root = root;
        this.textLayout = textLayout;
        this.container = textLayout;
        this.clockFace = clockFace;
        this.tvAmPm = tvAmPm;
        this.tvHours = tvHours;
        this.tvMinutes = tvMinutes;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
