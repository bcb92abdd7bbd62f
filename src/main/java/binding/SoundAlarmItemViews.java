package binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

/** Views of recycler_sound_alarm: the root, its radio button, and the root again as the click area. */
public class SoundAlarmItemViews {
    public final LinearLayout root;
    public final RadioButton radioButton;
    public final LinearLayout clickArea;

    public SoundAlarmItemViews(LinearLayout root, RadioButton radioButton, LinearLayout clickArea) {
        this.root = root;
        this.radioButton = radioButton;
        this.clickArea = clickArea;
    }
}
