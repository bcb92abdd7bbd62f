/*
 * Gathers the views of two layouts, alarm_viewer and include_settings. Each constructor sets only
 * its own layout's fields, so the other layout's fields stay null. Several fields are aliases of
 * one view: content and refreshView both hold the layers frame, arrowImage and arrowIcon hold
 * appArrow, and toggleArrow and expandIcon hold mainArrow. Work done through any of these names
 * therefore acts on the same object.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** Views of alarm_viewer and of include_settings. */
public class AlarmViewerViews {
    public final RelativeLayout root;
    public FrameLayout content;
    public FrameLayout refreshView;
    public AppCompatImageView enableView;
    public TextView remainView;
    /**
     * The seven day labels are filled only by the alarm_viewer constructor, each from the argument
     * with the matching short day name. That constructor takes them in alphabetical order (fri,
     * mon, remain, sat, sun, thu, tue, wed), not week order, so callers must pass them in that
     * order.
     */
    public TextView mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView;
    public LinearLayout aboutButton, appButton, helpButton, luxeButton, mainButton;
    public AppCompatImageView appArrow, arrowImage, arrowIcon, mainArrow, toggleArrow, expandIcon;
    public TextView versionText;

    /** alarm_viewer */
    public AlarmViewerViews(RelativeLayout root, AlarmRowViews four, FrameLayout layers, AlarmRowViews one,
                            AlarmOneBinding three, AlarmTwoViews two, AppCompatImageView enable,
                            RelativeLayout rootId, TextView fri, TextView mon, TextView remain, TextView sat,
                            TextView sun, TextView thu, TextView tue, TextView wed) {
        this.root = root;
        this.content = layers;
        this.refreshView = layers;
        this.enableView = enable;
        this.remainView = remain;
        this.mondayView = mon;
        this.tuesdayView = tue;
        this.wednesdayView = wed;
        this.thursdayView = thu;
        this.fridayView = fri;
        this.saturdayView = sat;
        this.sundayView = sun;
    }

    /** include_settings */
    public AlarmViewerViews(RelativeLayout root, LinearLayout aboutButton, LinearLayout appButton,
                            LinearLayout helpButton, LinearLayout luxeButton, LinearLayout mainButton,
                            AppCompatImageView appArrow, AppCompatImageView backButton, AppCompatImageView mainArrow,
                            RelativeLayout rootId, AppSettingsViewsHolder app, ScrollView defaultLayout,
                            MainSettingsViewsHolder main, FrameLayout toolbar, TextView versionText,
                            TextView title) {
        this.root = root;
        this.aboutButton = aboutButton;
        this.appButton = appButton;
        this.helpButton = helpButton;
        this.luxeButton = luxeButton;
        this.mainButton = mainButton;
        this.appArrow = appArrow;
        this.arrowImage = appArrow;
        this.arrowIcon = appArrow;
        this.mainArrow = mainArrow;
        this.toggleArrow = mainArrow;
        this.expandIcon = mainArrow;
        this.versionText = versionText;
    }
}
