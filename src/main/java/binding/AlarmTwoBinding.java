/*
 * Holds the swipe panel's two SwipeButtons, arc seek bar and four text views in final fields
 * assigned once by the constructor.
 */
package binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.quavilio.alarmclock.customviews.ArcSeekBar;
import ru.quavilio.alarmclock.customviews.SwipeButton;

/** The horizontal-swipe panel of activity_alarm. */
public class AlarmTwoBinding {
    public final RelativeLayout root;
    public final SwipeButton dismissButton;
    public final SwipeButton snoozeButton;
    public final ArcSeekBar seekBar;
    /**
     * arcSeekBar is a second name for seekBar; both refer to the same ArcSeekBar.
     */
    public final ArcSeekBar arcSeekBar;
    public final TextView amPmView;
    public final TextView nameView;
    public final TextView snoozeAmountView;
    /**
     * durationText and snoozeAmountView are the same TextView, so writing either changes the shown
     * text.
     */
    public final TextView durationText;
    public final TextView timeView;

    /**
     * Every argument is stored as passed, with no null checks.
     */
    public AlarmTwoBinding(RelativeLayout root, RelativeLayout rootId, SwipeButton dismissButton,
                           SwipeButton snoozeButton, ArcSeekBar seekBar, TextView amPmView, TextView nameView,
                           TextView snoozeAmountView, TextView timeView) {
        this.root = root;
        this.dismissButton = dismissButton;
        this.snoozeButton = snoozeButton;
        this.seekBar = seekBar;
        this.arcSeekBar = seekBar;
        this.amPmView = amPmView;
        this.nameView = nameView;
        this.snoozeAmountView = snoozeAmountView;
        this.durationText = snoozeAmountView;
        this.timeView = timeView;
    }
}
