/*
 * Holds the views of two layouts: the main content, whose included screens are stored as Object
 * fields, and dialog_select_theme. Each constructor fills only its own fields and leaves the
 * others null. The include fields are typed Object even though each constructor argument has a
 * specific binding type. Callers cast them back, for example includeMain to DisableTypeViewHolder
 * and includeAppearance to AlarmTwoViews.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.quavilio.alarmclock.customviews.SettingsLayout;
import ru.quavilio.alarmclock.customviews.TimePicker;

/** Views of the main content (the screens' includes) and of dialog_select_theme. */
public class SelectThemeViews {
    public final RelativeLayout root;
    /**
     * Set by the first constructor only, and null when the dialog constructor was used.
     */
    public Object includeAbout;
    public Object includeAlarmSettings;
    public Object includeAppearance;
    public Object includeHelp;
    public Object includeLuxe;
    public Object includeMain;
    public Object settingsLayout;
    public Object timePicker;
    public SwitchMaterial luxeSwitch;
    public SwitchMaterial nightModeSwitch;
    public RadioGroup themeRadioGroup;

    public SelectThemeViews(RelativeLayout root, FrameLayout adView, AboutViews includeAbout,
                            DialogHolder includeAlarmSettings, AlarmTwoViews includeAppearance, HelpViews includeHelp,
                            ActionButtonsViews includeLuxe, DisableTypeViewHolder includeMain, RelativeLayout rootId,
                            SettingsLayout settingsLayout, TimePicker timePicker) {
        this.root = root;
        this.includeAbout = includeAbout;
        this.includeAlarmSettings = includeAlarmSettings;
        this.includeAppearance = includeAppearance;
        this.includeHelp = includeHelp;
        this.includeLuxe = includeLuxe;
        this.includeMain = includeMain;
        this.settingsLayout = settingsLayout;
        this.timePicker = timePicker;
    }

    public SelectThemeViews(RelativeLayout root, LinearLayout btnSetThemeAuto, RelativeLayout rootId,
                            ImageView background, AppCompatImageView luxeIcon, RadioButton rbDarkTheme,
                            RadioButton rbLightTheme, RadioGroup themeRadioGroup, SwitchMaterial themeSwitch,
                            TextView cancel, TextView ok) {
        this.root = root;
        // luxeSwitch and nightModeSwitch both refer to the single themeSwitch argument, so working
        // through either name acts on one switch.
        this.luxeSwitch = themeSwitch;
        this.nightModeSwitch = themeSwitch;
        this.themeRadioGroup = themeRadioGroup;
    }
}
