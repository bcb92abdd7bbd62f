/*
 * Holds the main section of include_settings as final fields set once by the constructor: six
 * tappable rows, three check boxes, a brightness seek bar and two value labels. Each check box is
 * exposed under two names and the root under three (root, detailsContainer, expandContainer).
 * These names are aliases of one object each, so a change made through one name shows through the
 * others.
 */
package binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The main section of include_settings. */
public class MainSettingsViewsHolder {
    public final LinearLayout root;
    public final LinearLayout detailsContainer;
    public final LinearLayout expandContainer;
    public final LinearLayout alarmButtonsButton, alarmNotificationButton, brightnessButton,
            permanentNotificationButton, snoozeIntervalButton, turnOffAlarmsButton;
    public final CheckBox alarmNotificationCheckBox, notificationToggle;
    public final CheckBox permanentNotificationCheckBox, permanentNotificationToggle;
    public final CheckBox screenBrightnessCheckBox, brightnessSwitch;
    public final AppCompatSeekBar screenBrightnessSeekBar;
    public final TextView snoozeIntervalText, turnOffAlarmsText;

    /**
     * The toggles are taken as CheckBox, so even the fields named toggle or switch can only hold a
     * CheckBox or a subclass of it.
     */
    public MainSettingsViewsHolder(LinearLayout root, LinearLayout alarmButtons, LinearLayout alarmNotification,
                                   LinearLayout brightness, LinearLayout permanentNotification,
                                   LinearLayout snoozeInterval, LinearLayout turnOffAlarms,
                                   CheckBox cbAlarmNotification, CheckBox cbPermanentNotification,
                                   CheckBox cbScreenBrightness, AppCompatSeekBar seekScreenBrightness,
                                   LinearLayout rootId, TextView snoozeIntervalText, TextView turnOffAlarmsText) {
        this.root = root;
        this.detailsContainer = root;
        this.expandContainer = root;
        this.alarmButtonsButton = alarmButtons;
        this.alarmNotificationButton = alarmNotification;
        this.brightnessButton = brightness;
        this.permanentNotificationButton = permanentNotification;
        this.snoozeIntervalButton = snoozeInterval;
        this.turnOffAlarmsButton = turnOffAlarms;
        // Each pair here is one view: alarmNotificationCheckBox with notificationToggle,
        // permanentNotificationCheckBox with permanentNotificationToggle, and
        // screenBrightnessCheckBox with brightnessSwitch.
        this.alarmNotificationCheckBox = cbAlarmNotification;
        this.notificationToggle = cbAlarmNotification;
        this.permanentNotificationCheckBox = cbPermanentNotification;
        this.permanentNotificationToggle = cbPermanentNotification;
        this.screenBrightnessCheckBox = cbScreenBrightness;
        this.brightnessSwitch = cbScreenBrightness;
        this.screenBrightnessSeekBar = seekScreenBrightness;
        this.snoozeIntervalText = snoozeIntervalText;
        this.turnOffAlarmsText = turnOffAlarmsText;
    }
}
