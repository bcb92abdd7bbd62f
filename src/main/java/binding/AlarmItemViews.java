/*
 * Bundles the views of one alarm row, its radio button, on/off switch and four text views, in
 * final fields set once by the constructor.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** Views of recycler_alarm_item; the root is also the row's click area. */
public class AlarmItemViews {
    public final LinearLayout root;
    public final RadioButton radioButton;
    /**
     * clickArea is its own argument, held apart from root.
     */
    public final LinearLayout clickArea;
    public final SwitchMaterial switchView;
    public final TextView amPmView;
    public final TextView daysView;
    public final TextView nameView;
    public final TextView timeView;

    /**
     * Each argument is stored unchanged with no null checks, so a caller passing null gets a null
     * field.
     */
    public AlarmItemViews(LinearLayout root, RadioButton radioButton, LinearLayout clickArea,
                          SwitchMaterial switchView, TextView amPmView, TextView daysView, TextView nameView,
                          TextView timeView) {
        this.root = root;
        this.radioButton = radioButton;
        this.clickArea = clickArea;
        this.switchView = switchView;
        this.amPmView = amPmView;
        this.daysView = daysView;
        this.nameView = nameView;
        this.timeView = timeView;
    }
}
