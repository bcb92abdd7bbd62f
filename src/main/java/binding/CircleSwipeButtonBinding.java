/*
 * Keeps final references to the four views of circle_swipe_button: the root layout, a background
 * image, the button image and its text. Each is set once by the single constructor and never
 * reassigned.
 */
package binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/** Views of circle_swipe_button. */
public class CircleSwipeButtonBinding {
    public final RelativeLayout root;
    public final AppCompatImageView circleSwipeBg;
    public final AppCompatImageView circleSwipeBtn;
    public final AppCompatTextView circleSwipeText;

    public CircleSwipeButtonBinding(RelativeLayout root, RelativeLayout rootId, AppCompatImageView circleSwipeBg,
                                    AppCompatImageView circleSwipeBtn, AppCompatTextView circleSwipeText) {
        this.root = root;
        this.circleSwipeBg = circleSwipeBg;
        this.circleSwipeBtn = circleSwipeBtn;
        this.circleSwipeText = circleSwipeText;
    }
}
