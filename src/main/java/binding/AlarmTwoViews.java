/*
 * Holds the views of four unrelated layouts in one class. Each constructor fills only its own
 * subset of fields and leaves the rest null, so a caller must know which constructor built an
 * instance before reading a field. Only root is set by every constructor, and only root is final.
 * firstChild and secondChild are typed Object because they hold different things per layout: a
 * SelectThemeViews and a NavigationMenuViews for activity_main, but the back image and the
 * RecyclerView for include_appearance. Callers therefore cast them.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.alarmclock.customviews.AnalogClockFace;

/**
 * Views of activity_main (root, drawer, content, navigation), include_appearance, face two of
 * alarm_viewer and recycler_background_item.
 */
public class AlarmTwoViews {
    public final View root;
    /**
     * Set only by the activity_main constructor, to the same DrawerLayout that drawerLayout holds,
     * not to the root argument.
     */
    public View rootLayout;
    public DrawerLayout drawerLayout;
    public Object firstChild;
    public Object secondChild;
    public RelativeLayout layout;
    public AnalogClockFace clockFace;
    public TextView tvAmPm;
    public ImageView ivBackground;
    public AppCompatImageView ivBackgroundLuxe;
    public RadioButton rbBackgroundSet;

    /** activity_main */
    public AlarmTwoViews(DrawerLayout root, DrawerLayout drawerLayout, SelectThemeViews mainContent,
                         NavigationMenuViews navigationMenu) {
        this.root = root;
        this.rootLayout = drawerLayout;
        this.drawerLayout = drawerLayout;
        this.firstChild = mainContent;
        this.secondChild = navigationMenu;
    }

    /** include_appearance */
    public AlarmTwoViews(LinearLayout root, LinearLayout rootId, AppCompatImageView back, RecyclerView list) {
        this.root = root;
        this.firstChild = back;
        this.secondChild = list;
    }

    /** face two of alarm_viewer */
    public AlarmTwoViews(RelativeLayout layout, RelativeLayout rootId, AnalogClockFace clockFace, TextView tvAmPm) {
        // The one RelativeLayout argument serves as both root and layout.
        this.root = layout;
        this.layout = layout;
        this.clockFace = clockFace;
        this.tvAmPm = tvAmPm;
    }

    /** recycler_background_item */
    public AlarmTwoViews(ConstraintLayout root, ImageView ivBackground, AppCompatImageView ivBackgroundLuxe,
                         RadioButton rbBackgroundSet) {
        this.root = root;
        this.ivBackground = ivBackground;
        this.ivBackgroundLuxe = ivBackgroundLuxe;
        this.rbBackgroundSet = rbBackgroundSet;
    }
}
