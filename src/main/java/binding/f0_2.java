package binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

/** Views of recycler_sound_alarm: the root, its radio button, and the root again as the click area. */
public class f0_2 {
    public final LinearLayout a;
    public final RadioButton b;
    public final LinearLayout c;

    public f0_2(LinearLayout a, RadioButton b, LinearLayout c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
