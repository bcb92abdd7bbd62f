/*
 * Builds the settings screen from the include_settings layout, gathers its views into three
 * binding holders (the screen itself, the main section and the app section) and attaches a click,
 * seek or check listener to each control. Every listener receives this layout and reaches the
 * views it needs through the public binding fields. Stored preferences fill the initial values:
 * the time-format radio group is checked from the saved 24-hour flag before its listener is
 * attached, so restoring it doesn't fire TimeFormatCheckListener. The constructor ends with
 * refreshSettings, which collapses both sections and reloads the brightness and notification
 * controls from preferences.
 */
package ru.quavilio.alarmclock.customviews;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import ru.quavilio.alarmclock.R;

import app.alarm.ui.AboutClickListener;
import app.alarm.ui.ActionButtonsDialogListener;
import app.alarm.ui.AppearanceOpenListener;
import app.alarm.ui.ArrowToggleClickListener;
import app.alarm.ui.BrightnessSeekBarListener;
import app.alarm.ui.BrightnessToggleListener;
import app.alarm.ui.DisableTypeClickListener;
import app.alarm.ui.HelpClickListener;
import app.alarm.ui.NotificationToggleClickListener;
import app.alarm.ui.PermanentNotificationToggleClickListener;
import app.alarm.ui.SelectThemeDialogListener;
import app.alarm.ui.SettingsActionListener;
import app.alarm.ui.SettingsExpandClickListener;
import app.alarm.ui.SnoozeDialogClickListener;
import app.alarm.ui.SnoozeIntervalClickListener;
import app.alarm.ui.StateClickListener;
import app.alarm.ui.TimeFormatCheckListener;
import app.alarm.ui.ViewTimerDialogListener;

import binding.AlarmViewerViews;
import binding.MainSettingsViewsHolder;

import belnozo.AppPreferences;


import contract.PresenterRef;

import binding.AppSettingsViewsHolder;

public class SettingsLayout extends LinearLayout {

    /**
     * Holds every view of the inflated screen, including the two section holders; listeners reach
     * controls through this and the two fields below rather than through their own references.
     */
    public AlarmViewerViews settingsBinding;
    public MainSettingsViewsHolder mainSettingsBinding;
    public AppSettingsViewsHolder appBinding;

    public PresenterRef mainBinding;

    public SettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false returns the layout's own root instead of this view,
        // which the RelativeLayout cast below relies on; addView then attaches it as this layout's
        // child.
        View view = inflater.inflate(R.layout.include_settings, this, false);
        addView(view);
        // Any id missing from the layout throws from requireView here, before any holder is stored
        // or any listener attached.
        LinearLayout aboutButton = (LinearLayout) requireView(view, R.id.btnSettingsAbout);
        LinearLayout appButton = (LinearLayout) requireView(view, R.id.btnSettingsApp);
        LinearLayout helpButton = (LinearLayout) requireView(view, R.id.btnSettingsHelp);
        LinearLayout luxeButton = (LinearLayout) requireView(view, R.id.btnSettingsLuxe);
        LinearLayout mainButton = (LinearLayout) requireView(view, R.id.btnSettingsMain);
        AppCompatImageView appArrow = (AppCompatImageView) requireView(view, R.id.ivSettingsApp);
        AppCompatImageView backButton = (AppCompatImageView) requireView(view, R.id.ivSettingsBack);
        AppCompatImageView mainArrow = (AppCompatImageView) requireView(view, R.id.ivSettingsMain);
        // Requires include_settings to have a RelativeLayout root; any other root type throws
        // ClassCastException.
        RelativeLayout root = (RelativeLayout) view;
        View appSection = requireView(view, R.id.settingsApp);
        // appSection is passed as both the first and the last argument, so two holder fields refer
        // to the same LinearLayout; refreshSettings hides that view through appBinding.root.
        AppSettingsViewsHolder appSettings = new AppSettingsViewsHolder(
                (LinearLayout) appSection,
                (LinearLayout) requireView(appSection, R.id.btnSettingsAppAppearance),
                (LinearLayout) requireView(appSection, R.id.btnSettingsAppDisableMethod),
                (LinearLayout) requireView(appSection, R.id.btnSettingsAppTheme),
                (LinearLayout) requireView(appSection, R.id.btnSettingsAppTime),
                (LinearLayout) requireView(appSection, R.id.btnSettingsAppTimeFormat),
                (RadioButton) requireView(appSection, R.id.rbSettingsTimeFormat12),
                (RadioButton) requireView(appSection, R.id.rbSettingsTimeFormat24),
                (RadioGroup) requireView(appSection, R.id.rgSettingsTimeFormat),
                (LinearLayout) appSection
        );
        // Lookups below search the whole inflated tree, while the section holders search only
        // inside their own section view.
        ScrollView defaultLayout = (ScrollView) requireView(view, R.id.settingsDefaultLay);
        View mainSection = requireView(view, R.id.settingsMain);
        // Like the app holder, mainSection fills both the first field and a later one, and
        // refreshSettings reads its visibility through mainSettingsBinding.root.
        MainSettingsViewsHolder mainSettings = new MainSettingsViewsHolder(
                (LinearLayout) mainSection,
                (LinearLayout) requireView(mainSection, R.id.btnSettingsMainAlarmButtons),
                (LinearLayout) requireView(mainSection, R.id.btnSettingsMainAlarmNotification),
                (LinearLayout) requireView(mainSection, R.id.btnSettingsMainBrightness),
                (LinearLayout) requireView(mainSection, R.id.btnSettingsMainPermanentNotification),
                (LinearLayout) requireView(mainSection, R.id.btnSettingsMainSnoozeInterval),
                (LinearLayout) requireView(mainSection, R.id.btnSettingsMainTurnOffAlarms),
                (CheckBox) requireView(mainSection, R.id.cbSettingsMainAlarmNotification),
                (CheckBox) requireView(mainSection, R.id.cbSettingsMainPermanentNotification),
                (CheckBox) requireView(mainSection, R.id.cbSettingsMainScreenBrightness),
                (AppCompatSeekBar) requireView(mainSection, R.id.seekSettingsMainScreenBrightness),
                (LinearLayout) mainSection,
                (TextView) requireView(mainSection, R.id.tvSettingsMainSnoozeInterval),
                (TextView) requireView(mainSection, R.id.tvSettingsMainTurnOffAlarms)
        );
        // root fills two fields of the screen holder, the same way each section view fills two
        // fields of its own holder.
        settingsBinding = new AlarmViewerViews(
                root,
                aboutButton,
                appButton,
                helpButton,
                luxeButton,
                mainButton,
                appArrow,
                backButton,
                mainArrow,
                root,
                appSettings,
                defaultLayout,
                mainSettings,
                (FrameLayout) requireView(view, R.id.settingsToolbar),
                (TextView) requireView(view, R.id.tvAppVersion),
                (TextView) requireView(view, R.id.tvSettingsTitle)
        );
        // Assigned only after every lookup has succeeded, so these fields are never partly filled
        // when the listeners below read them.
        appBinding = appSettings;
        mainSettingsBinding = mainSettings;

        // Each listener holds this layout, so a handler can read or change any bound view and call
        // refreshSettings.
        backButton.setOnClickListener(new SettingsActionListener(this));

        ((LinearLayout) settingsBinding.luxeButton).setOnClickListener(new StateClickListener(this));

        ((LinearLayout) settingsBinding.helpButton).setOnClickListener(new HelpClickListener(this));

        ((LinearLayout) settingsBinding.aboutButton).setOnClickListener(new AboutClickListener(this));

        ((LinearLayout) settingsBinding.mainButton).setOnClickListener(new ArrowToggleClickListener(this, context));

        ((LinearLayout) settingsBinding.appButton).setOnClickListener(new SettingsExpandClickListener(this, context));

        // Click listeners go on the whole row rather than on the checkbox, so tapping anywhere in
        // the row reaches the handler.
        mainSettingsBinding.alarmNotificationButton.setOnClickListener(new NotificationToggleClickListener(this));

        mainSettingsBinding.permanentNotificationButton.setOnClickListener(new PermanentNotificationToggleClickListener(this));

        mainSettingsBinding.snoozeIntervalButton.setOnClickListener(new SnoozeIntervalClickListener(this));

        mainSettingsBinding.turnOffAlarmsButton.setOnClickListener(new SnoozeDialogClickListener(this));

        mainSettingsBinding.alarmButtonsButton.setOnClickListener(new ActionButtonsDialogListener(this));

        mainSettingsBinding.brightnessButton.setOnClickListener(new BrightnessToggleListener(this));

        // The seek bar listener also gets the context.
        mainSettingsBinding.screenBrightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, context));

        ((LinearLayout) appBinding.timeButton).setOnClickListener(new ViewTimerDialogListener(this));

        ((LinearLayout) appBinding.appearanceButton).setOnClickListener(new AppearanceOpenListener(this));

        ((LinearLayout) appBinding.themeButton).setOnClickListener(new SelectThemeDialogListener(this));

        ((LinearLayout) appBinding.disableMethodButton).setOnClickListener(new DisableTypeClickListener(this));

        ((RadioGroup) appBinding.timeFormatGroup).check(AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true) ? R.id.rbSettingsTimeFormat24 : R.id.rbSettingsTimeFormat12);
        ((RadioGroup) appBinding.timeFormatGroup).setOnCheckedChangeListener(new TimeFormatCheckListener(this));

        // A missing key falls back to 10 for both the snooze interval and the turn-off value; the
        // numbers are shown as plain integers with no unit.
        mainSettingsBinding.snoozeIntervalText.setText(String.valueOf(AppPreferences.instance.prefs.getInt("PREF_SNOOZE_INTERVAL", 10)));

        mainSettingsBinding.turnOffAlarmsText.setText(String.valueOf(AppPreferences.instance.prefs.getInt("PREF_TURN_OFF_ALARMS", 10)));

        settingsBinding.versionText.setText("vn - 1.0.11 vc - 11");

        // Runs last so that the collapse and the preference reads act on fully bound views.
        refreshSettings();

    }

    // Finds a required child view and fails with the missing resource name when it is absent.
    private static View requireView(View parent, int id) {
        // Searches the descendants of parent for the id and returns null when none matches.
        View child = ViewBindings.findChildViewById(parent, id);
        if (child == null) {
            // getResourceName gives the package:type/entry form, so the error names the missing id
            // instead of a bare integer.
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Returns the screen to its collapsed state and reloads stored values into the main section's
     * controls.
     */
    public final void refreshSettings() {
        // A section is collapsed only if it is visible; its arrow is reset to the right-pointing
        // icon at the same time, so arrow and section stay in step.
        if (((LinearLayout) appBinding.root).getVisibility() == VISIBLE){
            ((LinearLayout) appBinding.root).setVisibility(GONE);
            settingsBinding.appArrow.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_settings_arrow_right, getContext().getTheme())
            );
        }

        if (mainSettingsBinding.root.getVisibility() == VISIBLE){
            mainSettingsBinding.root.setVisibility(GONE);
            ((AppCompatImageView) settingsBinding.mainArrow).setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_settings_arrow_right, getContext().getTheme())
            );
        }

        // A missing value defaults to 100 and the bar clamps it to its own range; setProgress
        // reports a change to BrightnessSeekBarListener with fromUser false.
        mainSettingsBinding.screenBrightnessSeekBar.setProgress(AppPreferences.instance.prefs.getInt("PREF_ALARM_SCREEN_BRIGHTNESS_VALUE", 100));
        mainSettingsBinding.screenBrightnessCheckBox.setChecked(AppPreferences.instance.prefs.getBoolean("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", false));

        // setChecked doesn't trigger the row click listeners, so reloading these values starts no
        // toggle handler.
        mainSettingsBinding.permanentNotificationCheckBox.setChecked(AppPreferences.instance.prefs.getBoolean("PREF_ALARM_NOTIFICATION_PERMANENT", false));
        mainSettingsBinding.alarmNotificationCheckBox.setChecked(AppPreferences.instance.prefs.getBoolean("PREF_ALARM_NOTIFICATION", false));
    }

}
