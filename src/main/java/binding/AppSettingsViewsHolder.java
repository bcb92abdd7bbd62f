/*
 * Holds the app section of include_settings: five tappable row layouts, the time-format radio
 * group, and one LinearLayout root exposed under three names. All fields are final and set once in
 * the constructor.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** The app section of include_settings. */
public class AppSettingsViewsHolder {
    public final LinearLayout root;
    /**
     * container and appList are the very same object as root, not child layouts of it.
     */
    public final LinearLayout container;
    public final LinearLayout appList;
    public final LinearLayout appearanceButton, disableMethodButton, themeButton, timeButton, timeFormatButton;
    public final RadioGroup timeFormatGroup;

    public AppSettingsViewsHolder(LinearLayout root, LinearLayout appearance, LinearLayout disableMethod,
                                  LinearLayout theme, LinearLayout time, LinearLayout timeFormat,
                                  RadioButton rb12, RadioButton rb24, RadioGroup timeFormatGroup,
                                  LinearLayout rootId) {
        this.root = root;
        this.container = root;
        this.appList = root;
        this.appearanceButton = appearance;
        this.disableMethodButton = disableMethod;
        this.themeButton = theme;
        this.timeButton = time;
        this.timeFormatButton = timeFormat;
        this.timeFormatGroup = timeFormatGroup;
    }
}
