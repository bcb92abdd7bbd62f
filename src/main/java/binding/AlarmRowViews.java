/*
 * Holds one row layout's AM/PM, time and time-left text views plus an int type, all final and
 * stored unchanged from the constructor.
 */
package binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** Faces one and four of alarm_viewer. */
public class AlarmRowViews {
    public final RelativeLayout layout;
    public final TextView tvAmPm;
    public final TextView tvTimeLeft;
    public final TextView tvTime;
    /**
     * type is kept as given; no range is checked here.
     */
    public final int type;

    public AlarmRowViews(RelativeLayout layout, RelativeLayout rootId, TextView tvAmPm, TextView tvTimeLeft,
                         TextView tvTime, int type) {
        this.layout = layout;
        this.tvAmPm = tvAmPm;
        this.tvTimeLeft = tvTimeLeft;
        this.tvTime = tvTime;
        this.type = type;
    }
}
