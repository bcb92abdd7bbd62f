/*
 * Holds the views of one recycler_prealarm row as final fields, set once per row by the
 * constructor. These are the root, a luxe image, the radio button, a separate click area and a
 * text label.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** Views of recycler_prealarm. */
public class ItemPrealarmBinding {
    public final LinearLayout root;
    public final AppCompatImageView luxe;
    public final RadioButton radioButton;
    public final LinearLayout clickArea;
    public final TextView text;

    public ItemPrealarmBinding(LinearLayout root, AppCompatImageView luxe, RadioButton radioButton,
                               LinearLayout clickArea, TextView text) {
        this.root = root;
        this.luxe = luxe;
        this.radioButton = radioButton;
        this.clickArea = clickArea;
        this.text = text;
    }
}
