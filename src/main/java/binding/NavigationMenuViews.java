/*
 * Holds the views of navigation_menu as final fields set once by the single constructor. Its
 * arguments map one to one onto the fields in declaration order: the root, the copy and delete
 * rows, the add-alarm button, a back image, the button bar, the toolbar frame and the alarm
 * RecyclerView.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Views of navigation_menu. */
public class NavigationMenuViews {
    public final RelativeLayout root;
    /**
     * The copy and delete entries are LinearLayout rows rather than buttons, so their click
     * handling is attached to the whole row.
     */
    public final LinearLayout btnNavCopyAlarm;
    public final LinearLayout btnNavDeleteAlarm;
    public final FloatingActionButton fabNavAddAlarm;
    public final AppCompatImageView ivNavBack;
    public final LinearLayout navButtons;
    public final FrameLayout navToolbar;
    public final RecyclerView rvNavAlarms;

    public NavigationMenuViews(RelativeLayout root, LinearLayout btnNavCopyAlarm, LinearLayout btnNavDeleteAlarm,
                               FloatingActionButton fabNavAddAlarm, AppCompatImageView ivNavBack,
                               LinearLayout navButtons, FrameLayout navToolbar, RecyclerView rvNavAlarms) {
        this.root = root;
        this.btnNavCopyAlarm = btnNavCopyAlarm;
        this.btnNavDeleteAlarm = btnNavDeleteAlarm;
        this.fabNavAddAlarm = fabNavAddAlarm;
        this.ivNavBack = ivNavBack;
        this.navButtons = navButtons;
        this.navToolbar = navToolbar;
        this.rvNavAlarms = rvNavAlarms;
    }
}
