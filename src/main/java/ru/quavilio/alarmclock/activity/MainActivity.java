/*
 * Runs the alarm clock's whole interface from one activity. It inflates a single drawer layout
 * that holds several stacked panels (main, alarm settings, appearance, luxe, about, help, settings
 * and time picker) and a navigation drawer, gathers their views into holder objects, and attaches
 * listener objects built around this activity. MainPresenter drives the screen back through the
 * ActionRouter methods here: alarm details, time left, the background bitmap, which panel is
 * visible, and snackbars and toasts. clearReferences, run from onPause and onDestroy, detaches the
 * presenter by nulling its view, so onResume, onNewIntent and the result callbacks re-attach it
 * before they use it. Files picked from the system picker come back through onActivityResult,
 * which copies them into app storage before refreshing ringtone, background or pre-alarm state.
 */
package ru.quavilio.alarmclock.activity;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import binding.AlarmTwoViews;
import binding.AboutViews;
import binding.NavigationMenuViews;

import app.listeners.AppearanceBackClickListener;
import app.listeners.AlarmSettingsBackClickListener;
import app.listeners.MainAddAlarmClickListener;
import app.listeners.MainSoundAlarmPreviewClickListener;
import app.listeners.MainPreAlarmPreviewClickListener;
import app.listeners.MainSoundVolumeSeekListener;
import app.listeners.MainPreAlarmVolumeSeekListener;
import app.listeners.MainVibrateToggleClickListener;
import app.listeners.MainSnoozeDialogClickListener;
import app.listeners.MainToggleAsusHelpClickListener;
import app.listeners.MainToggleXiaomiHelpClickListener;
import app.listeners.MainPreAlarmToggleClickListener;
import app.listeners.MainToggleSamsungHelpClickListener;
import app.listeners.MainPreAlarmDurationDialogClickListener;
import app.listeners.MainToggleHuaweiHelpClickListener;
import app.listeners.MainPreAlarmDurationEditClickListener;
import app.listeners.MainToggleOppoHelpClickListener;
import app.listeners.MainSmoothVolumeToggleClickListener;
import app.listeners.MainToggleOnePlusHelpClickListener;
import app.listeners.MainViewAlarmSettingsClickListener;
import app.listeners.MainToggleLenovoHelpClickListener;
import app.listeners.MainSmoothVolumeRateDialogClickListener;
import app.listeners.MainToggleXperiaHelpClickListener;
import app.listeners.NavBackClickListener;
import app.listeners.MainToggleOthersHelpClickListener;
import app.listeners.NavAddAlarmClickListener;
import app.listeners.AboutBackClickListener;
import app.listeners.RemoveAlarmClickListener;
import app.listeners.OpenDrawerClickListener;
import app.listeners.DuplicateAlarmClickListener;
import app.listeners.RateAppClickListener;
import app.listeners.DrawerCloseListener;
import app.listeners.FeedbackClickListener;
import app.listeners.MoreAppsClickListener;
import app.listeners.EditAlarmNameClickListener;
import app.listeners.OpenSettingsClickListener;
import app.listeners.AboutLuxeClickListener;
import app.listeners.DeleteAlarmClickListener;
import app.listeners.ShareClickListener;
import app.listeners.OpenLuxeClickListener;
import app.listeners.LuxeBackClickListener;
import app.listeners.HelpBackClickListener;
import app.listeners.PurchaseClickListener;
import app.listeners.BatterySaverClickListener;
import app.listeners.LuxeSelectionListener;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.AlarmViewer;
import ru.quavilio.alarmclock.customviews.AnalogClockFace;
import ru.quavilio.alarmclock.customviews.SettingsLayout;
import ru.quavilio.alarmclock.customviews.TimePicker;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.Background;

import binding.ActionButtonsViews;
import binding.DisableTypeViewHolder;
import binding.DialogHolder;
import binding.HelpViews;
import binding.SelectThemeViews;

import belnozo.AlarmDialogManager;
import belnozo.AppPreferences;
import belnozo.CancelDialogClickListener;
import belnozo.OverlayPermissionClickListener;


import contract.ActionRouter;
import contract.AlarmPresenterBase;
import contract.AlarmSettings;
import contract.PresenterRef;

import app.alarm.screen.MainPresenter;

import app.alarm.util.AppUtils;
import app.alarm.util.BitmapLoader;

import contract.ActivityContext;

import alarms.ui.AlarmListAdapter;
import alarms.ui.BackgroundAdapter;

import app.billing.BillingManager;

import app.cache.PreviewThread;

import data.AlarmRepository;


import androidx.viewbinding.ViewBindings;

/**
 * Acts as the presenter's view: the presenter reaches widgets only through these ActionRouter
 * methods and through the public holder fields below, so every holder must be assigned in onCreate
 * before any of them is called.
 */
public class MainActivity extends AppCompatActivity implements ActionRouter {
    /**
     * Created in onCreate as a MainPresenter, and nearly every lifecycle method casts it back to
     * MainPresenter to reach its fields, so any other AlarmPresenterBase implementation would fail
     * with ClassCastException.
     */
    public AlarmPresenterBase presenter;
    /**
     * Holder for the whole inflated tree: root and rootLayout are the DrawerLayout, firstChild is
     * the content holder with all panels, and secondChild is the navigation drawer holder. It is
     * nulled in onDestroy, after which any ActionRouter call throws NullPointerException.
     */
    public AlarmTwoViews rootBinding;
    /**
     * Holder for the main panel, taken out of the content holder in onCreate: it has the alarm
     * viewer, the alarm name text, the background image and the toolbar buttons.
     */
    public DisableTypeViewHolder mainBinding;
    /**
     * Holder for the drawer menu, with the alarm list RecyclerView and the add, copy and delete
     * controls.
     */
    public NavigationMenuViews navBinding;
    /**
     * Holder for the per-alarm settings panel; showAlarmSettings fills it and the listeners set in
     * onCreate react to its buttons and seek bars.
     */
    public DialogHolder alarmSettingsBinding;
    /**
     * Reuses the two-child holder type: firstChild is the appearance back button and secondChild
     * is the background RecyclerView that setBackgroundAdapter fills.
     */
    public AlarmTwoViews appearanceBinding;
    /**
     * Holder for the help panel, with one expandable button and description per device group plus
     * a button that opens power settings.
     */
    public HelpViews helpBinding;
    public AboutViews aboutBinding;
    /**
     * Holder for the luxe panel, with the buy button, the back button and a radio group whose
     * selection is handled by LuxeSelectionListener.
     */
    public ActionButtonsViews luxeBinding;

    /**
     * Used both by the presenter and by the background branch of onActivityResult. A null bitmap
     * clears the image view, so a failed load there leaves the main panel with no background.
     */
    @Override
    public void showBackground(Bitmap bitmap) {
        mainBinding.ivMainBackground.setImageBitmap(bitmap);
    }

    @Override
    public void updateTimeLeft(long timeLeftMillis) {
        // Writes the same text into three views (digital, simple digital and the shared remain
        // view) whatever clock style is active; showAlarm only decides which of them are visible,
        // so switching style shows text that is already current.
        AlarmViewer alarmViewer = (AlarmViewer) mainBinding.mainAlarmViewer;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // toDays truncates, so only a full day or more takes the days form: 90,000,000 ms is 25
        // hours, which gives days 1 and the "days left" string with the number 1.
        long days = unit.toDays(timeLeftMillis);
        String text;
        if (days > 0L) {
            text = alarmViewer.getContext().getString(R.string.alarm_viewer_days_left, days);
        } else {
            // Here days is 0, so total hours are below 24. Minutes are the remainder after whole
            // hours: 5,400,000 ms gives toHours 1 and toMinutes 90, so 90 − 60 = 30 and the text
            // is "01:30".
            String time = String.format(Locale.getDefault(), "%02d:%02d", unit.toHours(timeLeftMillis),
                    unit.toMinutes(timeLeftMillis) - unit.toHours(timeLeftMillis) * 60L);
            text = alarmViewer.getContext().getString(R.string.alarm_viewer_time_left, time);
        }
        // These binding fields are nulled in onDestroy, so this method must not run after the
        // activity is destroyed.
        alarmViewer.digitalBinding.tvTimeLeft.setText(text);
        alarmViewer.simpleDigitalBinding.tvTimeLeft.setText(text);
        ((TextView) alarmViewer.viewBinding.remainView).setText(text);
    }

    /**
     * onResume passes the presenter's dayListener here and clearReferences sets it back to null,
     * so the viewer holds it only while the activity is resumed.
     */
    @Override
    public void setAlarmSettings(AlarmSettings settings) {
        ((AlarmViewer) mainBinding.mainAlarmViewer).settings = settings;
    }

    /**
     * Delegates to the viewer; showAlarm later branches on the viewer's selectedAlarm field to
     * decide which clock layout to fill.
     */
    @Override
    public void selectAlarm(int alarmClockMode) {
        ((AlarmViewer) mainBinding.mainAlarmViewer).selectAlarm(alarmClockMode);
    }

    /**
     * Only copies alarm values into the widgets and writes nothing back. SeekBar.setProgress still
     * notifies the seek listeners attached in onCreate (with fromUser false), so those listeners
     * see these programmatic updates too.
     */
    @Override
    public void showAlarmSettings(Alarm alarm) {
        alarmSettingsBinding.seekAlarmSettingsVolume.setProgress(alarm.getSoundAlarm().getVolume());
        alarmSettingsBinding.cbAlarmSettingsVibration.setChecked(alarm.isVibrate());
        // Snooze, pre-alarm duration and pre-alarm time are shown as bare integers with no unit
        // added here; the layout or nearby labels have to supply the meaning.
        alarmSettingsBinding.tvAlarmSettingsSnooze.setText(String.valueOf(alarm.getSnoozeTime()));
        alarmSettingsBinding.tvAlarmSettingsPrealarmDuration.setText(String.valueOf(alarm.getPreAlarm().getDuration()));
        alarmSettingsBinding.tvAlarmSettingsPrealarmTime.setText(String.valueOf(alarm.getPreAlarm().getTime()));
        alarmSettingsBinding.cbAlarmSettingsEnablePrealarm.setChecked(alarm.getPreAlarm().isEnabled());
        alarmSettingsBinding.seekAlarmSettingsPrealarmVolume.setProgress(alarm.getPreAlarm().getSoundData().getVolume());
        alarmSettingsBinding.cbAlarmSettingsSmoothVolume.setChecked(alarm.getSoundAlarm().isSmoothVolume());
        // The rate is an index: 0 shows slow, 1 average and 2 fast. Any other value matches no
        // case and leaves whatever text the view already had.
        switch (alarm.getSoundAlarm().getSmoothVolumeRate()) {
            case 0: {
                alarmSettingsBinding.tvAlarmSettingsSmoothVolumeRate.setText(R.string.volume_rate_slow);
                break;
            }
            case 1: {
                alarmSettingsBinding.tvAlarmSettingsSmoothVolumeRate.setText(R.string.volume_rate_average);
                break;
            }
            case 2: {
                alarmSettingsBinding.tvAlarmSettingsSmoothVolumeRate.setText(R.string.volume_rate_fast);
                break;
            }
        }
    }

    /**
     * Refreshes the main panel for one alarm: name, the seven day markers, the enabled icon, and
     * then the time in whichever of the four clock styles the viewer has selected.
     */
    @Override
    public void showAlarm(Alarm alarm) {
        mainBinding.tvMainAlarmName.setText(alarm.getName());
        AlarmViewer alarmViewer = (AlarmViewer) mainBinding.mainAlarmViewer;
        // The index order fixes the mapping: getDay(0) drives the Monday view and getDay(6) the
        // Sunday view, and each view's selected state shows whether that day is set.
        alarmViewer.viewBinding.mondayView.setSelected(alarm.getDay(0));
        ((TextView) alarmViewer.viewBinding.tuesdayView).setSelected(alarm.getDay(1));
        ((TextView) alarmViewer.viewBinding.wednesdayView).setSelected(alarm.getDay(2));
        ((TextView) alarmViewer.viewBinding.thursdayView).setSelected(alarm.getDay(3));
        alarmViewer.viewBinding.fridayView.setSelected(alarm.getDay(4));
        ((TextView) alarmViewer.viewBinding.saturdayView).setSelected(alarm.getDay(5));
        ((TextView) alarmViewer.viewBinding.sundayView).setSelected(alarm.getDay(6));
        // The enabled or disabled icon is picked by isStarted and resolved against the viewer's
        // theme, so themed drawable attributes follow the current app theme.
        alarmViewer.viewBinding.enableView.setImageDrawable(ResourcesCompat.getDrawable(alarmViewer.getResources(),
                alarm.isStarted() ? R.drawable.ic_alarm_viewer_enable : R.drawable.ic_alarm_viewer_disable,
                alarmViewer.getContext().getTheme()));
        // Reads the shared preference directly; when the key has never been written the default
        // true applies, so new installs show 24-hour time.
        boolean is24Hour = AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true);
        String formattedTime = alarm.getFormattedTime(is24Hour);
        // Styles 0 to 3 are handled below. For any other value only the name, days and icon
        // change, and the time views keep their old contents.
        int clockStyle = alarmViewer.selectedAlarm;
        // Style 0 shows its own time-left line only while the alarm is started. INVISIBLE rather
        // than GONE keeps its space so the time does not jump, and the shared remain view is
        // hidden because this layout has its own.
        if (clockStyle == 0) {
            alarmViewer.digitalBinding.tvTime.setText(formattedTime);
            alarmViewer.digitalBinding.tvTimeLeft.setVisibility(alarm.isStarted() ? View.VISIBLE : View.INVISIBLE);
            if (is24Hour) {
                alarmViewer.digitalBinding.tvAmPm.setVisibility(View.GONE);
            } else {
                alarmViewer.digitalBinding.tvAmPm.setVisibility(View.VISIBLE);
                alarmViewer.digitalBinding.tvAmPm.setText(alarm.getAmPm());
            }
            ((TextView) alarmViewer.viewBinding.remainView).setVisibility(View.GONE);
        } else if (clockStyle == 1) {
            ((AnalogClockFace) alarmViewer.analogBinding.clockFace).setTime(alarm.getFormattedHour(is24Hour), alarm.getMinute());
            // The analog style has no time-left line of its own, so the shared remain view below
            // is shown instead, but only while the alarm is started.
            if (is24Hour) {
                ((TextView) alarmViewer.analogBinding.tvAmPm).setVisibility(View.GONE);
            } else {
                ((TextView) alarmViewer.analogBinding.tvAmPm).setVisibility(View.VISIBLE);
                ((TextView) alarmViewer.analogBinding.tvAmPm).setText(alarm.getAmPm());
            }
            ((TextView) alarmViewer.viewBinding.remainView).setVisibility(!alarm.isStarted() ? View.GONE : View.VISIBLE);
        } else if (clockStyle == 2) {
            // Hours and minutes go into separate two-digit fields, so hour 7 and minute 5 show as
            // "07" and "05".
            alarmViewer.splitDigitalBinding.tvHours.setText(String.format(Locale.getDefault(), "%02d", alarm.getFormattedHour(is24Hour)));
            alarmViewer.splitDigitalBinding.tvMinutes.setText(String.format(Locale.getDefault(), "%02d", alarm.getMinute()));
            if (is24Hour) {
                alarmViewer.splitDigitalBinding.tvAmPm.setVisibility(View.GONE);
            } else {
                alarmViewer.splitDigitalBinding.tvAmPm.setVisibility(View.VISIBLE);
                alarmViewer.splitDigitalBinding.tvAmPm.setText(alarm.getAmPm());
            }
            ((TextView) alarmViewer.viewBinding.remainView).setVisibility(!alarm.isStarted() ? View.GONE : View.VISIBLE);
        } else if (clockStyle == 3) {
            // Style 3 mirrors style 0 but uses the simple digital binding, including its own
            // time-left line, so the shared remain view is hidden again.
            alarmViewer.simpleDigitalBinding.tvTime.setText(formattedTime);
            alarmViewer.simpleDigitalBinding.tvTimeLeft.setVisibility(alarm.isStarted() ? View.VISIBLE : View.INVISIBLE);
            if (is24Hour) {
                alarmViewer.simpleDigitalBinding.tvAmPm.setVisibility(View.GONE);
            } else {
                alarmViewer.simpleDigitalBinding.tvAmPm.setVisibility(View.VISIBLE);
                alarmViewer.simpleDigitalBinding.tvAmPm.setText(alarm.getAmPm());
            }
            ((TextView) alarmViewer.viewBinding.remainView).setVisibility(View.GONE);
        }
    }

    /**
     * Makes exactly the panel named by viewName visible and hides the rest; a name that matches
     * none hides every panel. The drawer can be swiped open and the menu icon works only on
     * VIEW_MAIN. For "VIEW_HELP", for example, the help panel shows, all others are GONE, the
     * drawer is locked closed and the menu icon is disabled.
     */
    @Override
    public void showView(String viewName) {
        // String.equals is called on viewName, so a null name throws NullPointerException here
        // before any visibility changes.
        mainBinding.rootLayout().setVisibility(viewName.equals("VIEW_MAIN") ? View.VISIBLE : View.GONE);
        alarmSettingsBinding.root.setVisibility(viewName.equals("VIEW_ALARM_SETTINGS") ? View.VISIBLE : View.GONE);
        ((LinearLayout) appearanceBinding.root).setVisibility(viewName.equals("VIEW_APPEARANCE") ? View.VISIBLE : View.GONE);
        luxeBinding.rootLayout().setVisibility(viewName.equals("VIEW_LUXE") ? View.VISIBLE : View.GONE);
        aboutBinding.root.setVisibility(viewName.equals("VIEW_ABOUT") ? View.VISIBLE : View.GONE);
        helpBinding.root.setVisibility(viewName.equals("VIEW_HELP") ? View.VISIBLE : View.GONE);
        ((SettingsLayout) ((SelectThemeViews) rootBinding.firstChild).settingsLayout).setVisibility(viewName.equals("VIEW_SETTINGS") ? View.VISIBLE : View.GONE);
        ((TimePicker) ((SelectThemeViews) rootBinding.firstChild).timePicker).setVisibility(viewName.equals("VIEW_TIMEPICKER") ? View.VISIBLE : View.GONE);
        ((DrawerLayout) rootBinding.rootLayout).setDrawerLockMode(viewName.equals("VIEW_MAIN") ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ((AppCompatImageView) mainBinding.ivMainNavMenu).setEnabled(viewName.equals("VIEW_MAIN"));
    }

    /**
     * Shows a long snackbar on the drawer layout with the accent colour as background, black
     * message text and white action text, whatever the current theme.
     */
    @Override
    public void showSnackbar(String message, String actionText, View.OnClickListener listener) {
        // Anchoring on the DrawerLayout lets Snackbar find a suitable parent from it; the snackbar
        // then shows over whichever panel is visible.
        Snackbar snackbar = Snackbar.make((DrawerLayout) rootBinding.rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        int black = ContextCompat.getColor(this, R.color.blackAlways);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(black);
        int white = ContextCompat.getColor(this, R.color.whiteAlways);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(white);
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        // Lets longer messages wrap to up to five lines instead of being cut short.
        tv.setMaxLines(5);
        // The action is added only when both label and listener are given; if either is null the
        // snackbar shows just the message.
        if (actionText != null && listener != null) snackbar.setAction(actionText, listener);
        snackbar.show();
    }

    /**
     * Uses the same START edge that onBackPressed checks, so closing here and the back-key check
     * refer to the same drawer.
     */
    @Override
    public void closeDrawer() {
        ((DrawerLayout) rootBinding.rootLayout).closeDrawer(Gravity.START);
    }

    /**
     * Delegates to the settings panel, which is stored in the content holder rather than in a
     * field of its own.
     */
    @Override
    public void refreshSettings() {
        ((SettingsLayout) ((SelectThemeViews) rootBinding.firstChild).settingsLayout).refreshSettings();
    }

    /**
     * Writes only the number into the settings panel's snooze field; the stored setting itself is
     * not changed here.
     */
    @Override
    public void setSnoozeTime(int snooze) {
        ((SettingsLayout) ((SelectThemeViews) rootBinding.firstChild).settingsLayout).mainSettingsBinding.snoozeIntervalText.setText(String.valueOf(snooze));
    }

    /**
     * Writes the number into the settings panel field named turnOffAlarmsText.
     */
    @Override
    public void setPreAlarmDuration(int duration) {
        ((SettingsLayout) ((SelectThemeViews) rootBinding.firstChild).settingsLayout).mainSettingsBinding.turnOffAlarmsText.setText(String.valueOf(duration));
    }

    /**
     * Unlike showView, this toggles only the main panel and leaves the other panels and the drawer
     * lock as they are; onCreate calls it before the adapters are attached.
     */
    @Override
    public void setMainVisibility(String visibility) {
        mainBinding.rootLayout().setVisibility(visibility.equals("VIEW_MAIN") ? View.VISIBLE : View.GONE);
    }

    /**
     * Stored in the settings panel's mainBinding field; onResume passes the presenter's
     * brightnessListener here and clearReferences clears it again.
     */
    @Override
    public void setPresenterRef(PresenterRef listener) {
        ((SettingsLayout) ((SelectThemeViews) rootBinding.firstChild).settingsLayout).mainBinding = listener;
    }

    /**
     * Shows or hides the drawer's copy and delete buttons as a group.
     */
    @Override
    public void setNavigationVisible(boolean navigationVisible) {
        navBinding.navButtons.setVisibility(navigationVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the application context so the toast does not depend on this activity staying alive;
     * the argument is a string resource id, not text.
     */
    @Override
    public void showToast(int message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The adapter goes on the appearance holder's secondChild, which onCreate built from the
     * appearance RecyclerView.
     */
    @Override
    public void setBackgroundAdapter(BackgroundAdapter adapter) {
        ((RecyclerView) appearanceBinding.secondChild).setAdapter(adapter);
    }

    /**
     * Replaces any earlier adapter on the drawer's alarm list.
     */
    @Override
    public void setAlarmAdapter(AlarmListAdapter adapter) {
        navBinding.rvNavAlarms.setAdapter(adapter);
    }

    /**
     * addItemDecoration stacks decorations rather than replacing them, so each call adds another
     * divider; onCreate calls it once per creation of the activity.
     */
    @Override
    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        navBinding.rvNavAlarms.addItemDecoration(decoration);
    }

    /**
     * The presenter reaches the context and activity through these methods, so both return this
     * activity.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The order matters: the presenter is created and attached before inflation so that the
     * restore block further down finds presenter.view non-null. The layout is inflated and each
     * child looked up by hand, and all listeners are set before setContentView. Then state is
     * restored, and the overlay permission prompt, billing and launch intent are handled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method; requesting after content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The presenter gets this activity when built, and attach(this) on the next line stores it
        // as the presenter's view.
        presenter = new MainPresenter(this);
        ((MainPresenter) presenter).attach(this);

        // Inflated with no parent, so the root gets no parent layout params; it becomes the
        // activity content through setContentView at the end of the listener setup.
        View inflated = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) inflated;
        // Each required child is fetched with ViewBindings.findChildViewById, which searches only
        // the given parent's direct children. A null result is turned into a NullPointerException
        // naming the missing resource, so a layout change fails at once rather than later.
        View mainContent = ViewBindings.findChildViewById(inflated, R.id.mainContent);
        if (mainContent == null) throw missingView(inflated, R.id.mainContent);
        FrameLayout adView = (FrameLayout) ViewBindings.findChildViewById(mainContent, R.id.adView);
        if (adView == null) throw missingView(mainContent, R.id.adView);

        View includeAbout = ViewBindings.findChildViewById(mainContent, R.id.includeAbout);
        if (includeAbout == null) throw missingView(mainContent, R.id.includeAbout);
        AppCompatImageView ivAboutBack = (AppCompatImageView) ViewBindings.findChildViewById(includeAbout, R.id.ivAboutBack);
        if (ivAboutBack == null) throw missingView(includeAbout, R.id.ivAboutBack);
        // The about include is its own root, so aboutRoot is passed twice to AboutViews, once as
        // the root and once as a named field, matching that constructor's argument order.
        LinearLayout aboutRoot = (LinearLayout) includeAbout;
        TextView tvAboutEmail = (TextView) ViewBindings.findChildViewById(includeAbout, R.id.tvAboutEmail);
        if (tvAboutEmail == null) throw missingView(includeAbout, R.id.tvAboutEmail);
        TextView tvAboutLuxe = (TextView) ViewBindings.findChildViewById(includeAbout, R.id.tvAboutLuxe);
        if (tvAboutLuxe == null) throw missingView(includeAbout, R.id.tvAboutLuxe);
        TextView tvAboutMoreApps = (TextView) ViewBindings.findChildViewById(includeAbout, R.id.tvAboutMoreApps);
        if (tvAboutMoreApps == null) throw missingView(includeAbout, R.id.tvAboutMoreApps);
        TextView tvAboutRateApp = (TextView) ViewBindings.findChildViewById(includeAbout, R.id.tvAboutRateApp);
        if (tvAboutRateApp == null) throw missingView(includeAbout, R.id.tvAboutRateApp);
        TextView tvAboutShare = (TextView) ViewBindings.findChildViewById(includeAbout, R.id.tvAboutShare);
        if (tvAboutShare == null) throw missingView(includeAbout, R.id.tvAboutShare);
        AboutViews about = new AboutViews(aboutRoot, ivAboutBack, aboutRoot, tvAboutEmail, tvAboutLuxe, tvAboutMoreApps,
                tvAboutRateApp, tvAboutShare);

        // The alarm settings lookups follow the order of DialogHolder's constructor arguments; a
        // view added to that layout must be looked up here and passed in the same position.
        View includeAlarmSettings = ViewBindings.findChildViewById(mainContent, R.id.includeAlarmSettings);
        if (includeAlarmSettings == null) throw missingView(mainContent, R.id.includeAlarmSettings);
        ScrollView alarmSettingsContent = (ScrollView) ViewBindings.findChildViewById(includeAlarmSettings, R.id.alarmSettingsContent);
        if (alarmSettingsContent == null) throw missingView(includeAlarmSettings, R.id.alarmSettingsContent);
        LinearLayout btnEnablePrealarm = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsEnablePrealarm);
        if (btnEnablePrealarm == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsEnablePrealarm);
        LinearLayout btnPrealarmDuration = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsPrealarmDuration);
        if (btnPrealarmDuration == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsPrealarmDuration);
        LinearLayout btnPrealarmTime = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsPrealarmTime);
        if (btnPrealarmTime == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsPrealarmTime);
        LinearLayout btnPrealarmVolume = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsPrealarmVolume);
        if (btnPrealarmVolume == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsPrealarmVolume);
        LinearLayout btnRingtone = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsRingtone);
        if (btnRingtone == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsRingtone);
        LinearLayout btnSelectPrealarm = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsSelectPrealarm);
        if (btnSelectPrealarm == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsSelectPrealarm);
        LinearLayout btnSmoothVolume = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsSmoothVolume);
        if (btnSmoothVolume == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsSmoothVolume);
        LinearLayout btnSmoothVolumeRate = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsSmoothVolumeRate);
        if (btnSmoothVolumeRate == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsSmoothVolumeRate);
        LinearLayout btnSnooze = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsSnooze);
        if (btnSnooze == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsSnooze);
        LinearLayout btnVibration = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsVibration);
        if (btnVibration == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsVibration);
        LinearLayout btnVolume = (LinearLayout) ViewBindings.findChildViewById(includeAlarmSettings, R.id.btnAlarmSettingsVolume);
        if (btnVolume == null) throw missingView(includeAlarmSettings, R.id.btnAlarmSettingsVolume);
        CheckBox cbEnablePrealarm = (CheckBox) ViewBindings.findChildViewById(includeAlarmSettings, R.id.cbAlarmSettingsEnablePrealarm);
        if (cbEnablePrealarm == null) throw missingView(includeAlarmSettings, R.id.cbAlarmSettingsEnablePrealarm);
        CheckBox cbSmoothVolume = (CheckBox) ViewBindings.findChildViewById(includeAlarmSettings, R.id.cbAlarmSettingsSmoothVolume);
        if (cbSmoothVolume == null) throw missingView(includeAlarmSettings, R.id.cbAlarmSettingsSmoothVolume);
        CheckBox cbVibration = (CheckBox) ViewBindings.findChildViewById(includeAlarmSettings, R.id.cbAlarmSettingsVibration);
        if (cbVibration == null) throw missingView(includeAlarmSettings, R.id.cbAlarmSettingsVibration);
        AppCompatImageView ivAlarmSettingsBack = (AppCompatImageView) ViewBindings.findChildViewById(includeAlarmSettings, R.id.ivAlarmSettingsBack);
        if (ivAlarmSettingsBack == null) throw missingView(includeAlarmSettings, R.id.ivAlarmSettingsBack);
        LinearLayout alarmSettingsRoot = (LinearLayout) includeAlarmSettings;
        AppCompatSeekBar seekPrealarmVolume = (AppCompatSeekBar) ViewBindings.findChildViewById(includeAlarmSettings, R.id.seekAlarmSettingsPrealarmVolume);
        if (seekPrealarmVolume == null) throw missingView(includeAlarmSettings, R.id.seekAlarmSettingsPrealarmVolume);
        AppCompatSeekBar seekVolume = (AppCompatSeekBar) ViewBindings.findChildViewById(includeAlarmSettings, R.id.seekAlarmSettingsVolume);
        if (seekVolume == null) throw missingView(includeAlarmSettings, R.id.seekAlarmSettingsVolume);
        TextView tvPrealarmDuration = (TextView) ViewBindings.findChildViewById(includeAlarmSettings, R.id.tvAlarmSettingsPrealarmDuration);
        if (tvPrealarmDuration == null) throw missingView(includeAlarmSettings, R.id.tvAlarmSettingsPrealarmDuration);
        TextView tvPrealarmTime = (TextView) ViewBindings.findChildViewById(includeAlarmSettings, R.id.tvAlarmSettingsPrealarmTime);
        if (tvPrealarmTime == null) throw missingView(includeAlarmSettings, R.id.tvAlarmSettingsPrealarmTime);
        TextView tvSmoothVolumeRate = (TextView) ViewBindings.findChildViewById(includeAlarmSettings, R.id.tvAlarmSettingsSmoothVolumeRate);
        if (tvSmoothVolumeRate == null) throw missingView(includeAlarmSettings, R.id.tvAlarmSettingsSmoothVolumeRate);
        TextView tvSnooze = (TextView) ViewBindings.findChildViewById(includeAlarmSettings, R.id.tvAlarmSettingsSnooze);
        if (tvSnooze == null) throw missingView(includeAlarmSettings, R.id.tvAlarmSettingsSnooze);
        // The alarm settings root is passed twice, as the holder's root and as its root field; the
        // argument order must match the DialogHolder constructor exactly.
        DialogHolder alarmSettings = new DialogHolder(alarmSettingsRoot, alarmSettingsContent, btnEnablePrealarm,
                btnPrealarmDuration, btnPrealarmTime, btnPrealarmVolume, btnRingtone, btnSelectPrealarm,
                btnSmoothVolume, btnSmoothVolumeRate, btnSnooze, btnVibration, btnVolume, cbEnablePrealarm,
                cbSmoothVolume, cbVibration, ivAlarmSettingsBack, alarmSettingsRoot, seekPrealarmVolume, seekVolume,
                tvPrealarmDuration, tvPrealarmTime, tvSmoothVolumeRate, tvSnooze);

        View includeAppearance = ViewBindings.findChildViewById(mainContent, R.id.includeAppearance);
        if (includeAppearance == null) throw missingView(mainContent, R.id.includeAppearance);
        LinearLayout appearanceRoot = (LinearLayout) includeAppearance;
        AppCompatImageView ivAppearanceBack = (AppCompatImageView) ViewBindings.findChildViewById(includeAppearance, R.id.ivAppearanceBack);
        if (ivAppearanceBack == null) throw missingView(includeAppearance, R.id.ivAppearanceBack);
        RecyclerView rvAppearance = (RecyclerView) ViewBindings.findChildViewById(includeAppearance, R.id.rvAppearance);
        if (rvAppearance == null) throw missingView(includeAppearance, R.id.rvAppearance);
        // The generic two-child holder is filled as root, root again, back button as firstChild
        // and RecyclerView as secondChild; setBackgroundAdapter and the appearance back listener
        // rely on this order.
        AlarmTwoViews appearance = new AlarmTwoViews(appearanceRoot, appearanceRoot, ivAppearanceBack, rvAppearance);

        // The help panel has one button and one description per device group plus an "others"
        // entry; each button gets its own toggle listener near the end of the listener setup.
        View includeHelp = ViewBindings.findChildViewById(mainContent, R.id.includeHelp);
        if (includeHelp == null) throw missingView(mainContent, R.id.includeHelp);
        LinearLayout btnHelpAsus = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpAsus);
        if (btnHelpAsus == null) throw missingView(includeHelp, R.id.btnHelpAsus);
        LinearLayout btnHelpHuawei = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpHuawei);
        if (btnHelpHuawei == null) throw missingView(includeHelp, R.id.btnHelpHuawei);
        LinearLayout btnHelpLenovo = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpLenovo);
        if (btnHelpLenovo == null) throw missingView(includeHelp, R.id.btnHelpLenovo);
        LinearLayout btnHelpOnePlus = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpOnePlus);
        if (btnHelpOnePlus == null) throw missingView(includeHelp, R.id.btnHelpOnePlus);
        LinearLayout btnHelpOppo = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpOppo);
        if (btnHelpOppo == null) throw missingView(includeHelp, R.id.btnHelpOppo);
        LinearLayout btnHelpOthers = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpOthers);
        if (btnHelpOthers == null) throw missingView(includeHelp, R.id.btnHelpOthers);
        LinearLayout btnHelpSamsung = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpSamsung);
        if (btnHelpSamsung == null) throw missingView(includeHelp, R.id.btnHelpSamsung);
        LinearLayout btnHelpXiaomi = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpXiaomi);
        if (btnHelpXiaomi == null) throw missingView(includeHelp, R.id.btnHelpXiaomi);
        LinearLayout btnHelpXperia = (LinearLayout) ViewBindings.findChildViewById(includeHelp, R.id.btnHelpXperia);
        if (btnHelpXperia == null) throw missingView(includeHelp, R.id.btnHelpXperia);
        AppCompatButton btnOpenPowerSettings = (AppCompatButton) ViewBindings.findChildViewById(includeHelp, R.id.btnOpenPowerSettings);
        if (btnOpenPowerSettings == null) throw missingView(includeHelp, R.id.btnOpenPowerSettings);
        AppCompatImageView ivHelpBack = (AppCompatImageView) ViewBindings.findChildViewById(includeHelp, R.id.ivHelpBack);
        if (ivHelpBack == null) throw missingView(includeHelp, R.id.ivHelpBack);
        LinearLayout helpRoot = (LinearLayout) includeHelp;
        TextView tvHelpAsusDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpAsusDesc);
        if (tvHelpAsusDesc == null) throw missingView(includeHelp, R.id.tvHelpAsusDesc);
        TextView tvHelpHuaweiDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpHuaweiDesc);
        if (tvHelpHuaweiDesc == null) throw missingView(includeHelp, R.id.tvHelpHuaweiDesc);
        TextView tvHelpLenovoDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpLenovoDesc);
        if (tvHelpLenovoDesc == null) throw missingView(includeHelp, R.id.tvHelpLenovoDesc);
        TextView tvHelpOnePlusDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpOnePlusDesc);
        if (tvHelpOnePlusDesc == null) throw missingView(includeHelp, R.id.tvHelpOnePlusDesc);
        TextView tvHelpOppoDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpOppoDesc);
        if (tvHelpOppoDesc == null) throw missingView(includeHelp, R.id.tvHelpOppoDesc);
        TextView tvHelpOthersDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpOthersDesc);
        if (tvHelpOthersDesc == null) throw missingView(includeHelp, R.id.tvHelpOthersDesc);
        TextView tvHelpSamsungDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpSamsungDesc);
        if (tvHelpSamsungDesc == null) throw missingView(includeHelp, R.id.tvHelpSamsungDesc);
        TextView tvHelpXiaomiDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpXiaomiDesc);
        if (tvHelpXiaomiDesc == null) throw missingView(includeHelp, R.id.tvHelpXiaomiDesc);
        TextView tvHelpXperiaDesc = (TextView) ViewBindings.findChildViewById(includeHelp, R.id.tvHelpXperiaDesc);
        if (tvHelpXperiaDesc == null) throw missingView(includeHelp, R.id.tvHelpXperiaDesc);
        // The nine buttons come first, then the power settings button, the back button and the
        // root, and the nine descriptions in the same group order as the buttons.
        HelpViews help = new HelpViews(helpRoot, btnHelpAsus, btnHelpHuawei, btnHelpLenovo, btnHelpOnePlus,
                btnHelpOppo, btnHelpOthers, btnHelpSamsung, btnHelpXiaomi, btnHelpXperia, btnOpenPowerSettings,
                ivHelpBack, helpRoot, tvHelpAsusDesc, tvHelpHuaweiDesc, tvHelpLenovoDesc, tvHelpOnePlusDesc,
                tvHelpOppoDesc, tvHelpOthersDesc, tvHelpSamsungDesc, tvHelpXiaomiDesc, tvHelpXperiaDesc);

        // The luxe panel holds the buy button, decorative images, a toolbar and a radio group of
        // eight options; only the buy button, the back button and the radio group get listeners.
        View includeLuxe = ViewBindings.findChildViewById(mainContent, R.id.includeLuxe);
        if (includeLuxe == null) throw missingView(mainContent, R.id.includeLuxe);
        AppCompatButton btnLuxeBuy = (AppCompatButton) ViewBindings.findChildViewById(includeLuxe, R.id.btnLuxeBuy);
        if (btnLuxeBuy == null) throw missingView(includeLuxe, R.id.btnLuxeBuy);
        LinearLayout emojiPro = (LinearLayout) ViewBindings.findChildViewById(includeLuxe, R.id.emojiPro);
        if (emojiPro == null) throw missingView(includeLuxe, R.id.emojiPro);
        AppCompatImageView ivLuxeBack = (AppCompatImageView) ViewBindings.findChildViewById(includeLuxe, R.id.ivLuxeBack);
        if (ivLuxeBack == null) throw missingView(includeLuxe, R.id.ivLuxeBack);
        ImageView ivProEmoji1 = (ImageView) ViewBindings.findChildViewById(includeLuxe, R.id.ivProEmoji_1);
        if (ivProEmoji1 == null) throw missingView(includeLuxe, R.id.ivProEmoji_1);
        ImageView ivProEmoji2 = (ImageView) ViewBindings.findChildViewById(includeLuxe, R.id.ivProEmoji_2);
        if (ivProEmoji2 == null) throw missingView(includeLuxe, R.id.ivProEmoji_2);
        ImageView ivProEmoji3 = (ImageView) ViewBindings.findChildViewById(includeLuxe, R.id.ivProEmoji_3);
        if (ivProEmoji3 == null) throw missingView(includeLuxe, R.id.ivProEmoji_3);
        LinearLayout luxeButtons = (LinearLayout) ViewBindings.findChildViewById(includeLuxe, R.id.luxeButtons);
        if (luxeButtons == null) throw missingView(includeLuxe, R.id.luxeButtons);
        RelativeLayout luxeRoot = (RelativeLayout) includeLuxe;
        FrameLayout luxeToolbar = (FrameLayout) ViewBindings.findChildViewById(includeLuxe, R.id.luxeToolbar);
        if (luxeToolbar == null) throw missingView(includeLuxe, R.id.luxeToolbar);
        RadioButton rbDollars10 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_10);
        if (rbDollars10 == null) throw missingView(includeLuxe, R.id.rbDollars_10);
        RadioButton rbDollars100 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_100);
        if (rbDollars100 == null) throw missingView(includeLuxe, R.id.rbDollars_100);
        RadioButton rbDollars1and5 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_1_5);
        if (rbDollars1and5 == null) throw missingView(includeLuxe, R.id.rbDollars_1_5);
        RadioButton rbDollars15 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_15);
        if (rbDollars15 == null) throw missingView(includeLuxe, R.id.rbDollars_15);
        RadioButton rbDollars3 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_3);
        if (rbDollars3 == null) throw missingView(includeLuxe, R.id.rbDollars_3);
        RadioButton rbDollars30 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_30);
        if (rbDollars30 == null) throw missingView(includeLuxe, R.id.rbDollars_30);
        RadioButton rbDollars5 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_5);
        if (rbDollars5 == null) throw missingView(includeLuxe, R.id.rbDollars_5);
        RadioButton rbDollars50 = (RadioButton) ViewBindings.findChildViewById(includeLuxe, R.id.rbDollars_50);
        if (rbDollars50 == null) throw missingView(includeLuxe, R.id.rbDollars_50);
        RadioGroup rgLuxeVersion = (RadioGroup) ViewBindings.findChildViewById(includeLuxe, R.id.rgLuxeVersion);
        if (rgLuxeVersion == null) throw missingView(includeLuxe, R.id.rgLuxeVersion);
        // Radio buttons are passed in resource-name order; ActionButtonsViews must declare its
        // fields in this same order.
        ActionButtonsViews luxe = new ActionButtonsViews(luxeRoot, btnLuxeBuy, emojiPro, ivLuxeBack, ivProEmoji1,
                ivProEmoji2, ivProEmoji3, luxeButtons, luxeRoot, luxeToolbar, rbDollars10, rbDollars100,
                rbDollars1and5, rbDollars15, rbDollars3, rbDollars30, rbDollars5, rbDollars50, rgLuxeVersion);

        // The main panel holds the alarm viewer, the alarm name, the background image and the
        // toolbar and floating buttons that open the other panels.
        View includeMain = ViewBindings.findChildViewById(mainContent, R.id.includeMain);
        if (includeMain == null) throw missingView(mainContent, R.id.includeMain);
        FloatingActionButton fabAddAlarm = (FloatingActionButton) ViewBindings.findChildViewById(includeMain, R.id.fabAddAlarm);
        if (fabAddAlarm == null) throw missingView(includeMain, R.id.fabAddAlarm);
        FloatingActionButton fabAlarmSettings = (FloatingActionButton) ViewBindings.findChildViewById(includeMain, R.id.fabAlarmSettings);
        if (fabAlarmSettings == null) throw missingView(includeMain, R.id.fabAlarmSettings);
        ImageView ivMainBackground = (ImageView) ViewBindings.findChildViewById(includeMain, R.id.ivMainBackground);
        if (ivMainBackground == null) throw missingView(includeMain, R.id.ivMainBackground);
        AppCompatImageView ivMainDelete = (AppCompatImageView) ViewBindings.findChildViewById(includeMain, R.id.ivMainDelete);
        if (ivMainDelete == null) throw missingView(includeMain, R.id.ivMainDelete);
        AppCompatImageView ivMainLuxe = (AppCompatImageView) ViewBindings.findChildViewById(includeMain, R.id.iv_main_luxe);
        if (ivMainLuxe == null) throw missingView(includeMain, R.id.iv_main_luxe);
        AppCompatImageView ivMainNavMenu = (AppCompatImageView) ViewBindings.findChildViewById(includeMain, R.id.ivMainNavMenu);
        if (ivMainNavMenu == null) throw missingView(includeMain, R.id.ivMainNavMenu);
        AppCompatImageView ivMainSettings = (AppCompatImageView) ViewBindings.findChildViewById(includeMain, R.id.ivMainSettings);
        if (ivMainSettings == null) throw missingView(includeMain, R.id.ivMainSettings);
        RelativeLayout mainRoot = (RelativeLayout) includeMain;
        // The viewer is cast to the app's own AlarmViewer class; its nested bindings are used by
        // showAlarm and updateTimeLeft and cleared in onDestroy.
        AlarmViewer mainAlarmViewer = (AlarmViewer) ViewBindings.findChildViewById(includeMain, R.id.mainAlarmViewer);
        if (mainAlarmViewer == null) throw missingView(includeMain, R.id.mainAlarmViewer);
        LinearLayout mainToolbar = (LinearLayout) ViewBindings.findChildViewById(includeMain, R.id.mainToolbar);
        if (mainToolbar == null) throw missingView(includeMain, R.id.mainToolbar);
        TextView tvMainAlarmName = (TextView) ViewBindings.findChildViewById(includeMain, R.id.tvMainAlarmName);
        if (tvMainAlarmName == null) throw missingView(includeMain, R.id.tvMainAlarmName);
        DisableTypeViewHolder main = new DisableTypeViewHolder(mainRoot, fabAddAlarm, fabAlarmSettings,
                ivMainBackground, ivMainDelete, ivMainLuxe, ivMainNavMenu, ivMainSettings, mainRoot,
                mainAlarmViewer, mainToolbar, tvMainAlarmName);

        // The content holder bundles every panel holder plus the settings layout and time picker,
        // and all later access to them goes through rootBinding.firstChild.
        RelativeLayout contentRoot = (RelativeLayout) mainContent;
        SettingsLayout settingsLayout = (SettingsLayout) ViewBindings.findChildViewById(mainContent, R.id.settingsLayout);
        if (settingsLayout == null) throw missingView(mainContent, R.id.settingsLayout);
        TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(mainContent, R.id.timePicker);
        if (timePicker == null) throw missingView(mainContent, R.id.timePicker);
        SelectThemeViews content = new SelectThemeViews(contentRoot, adView, about, alarmSettings, appearance,
                help, luxe, main, contentRoot, settingsLayout, timePicker);

        // The navigation menu is a direct child of the drawer, next to mainContent rather than
        // inside it, so it is looked up from the inflated root.
        View navigationMenu = ViewBindings.findChildViewById(inflated, R.id.navigationMenu);
        if (navigationMenu == null) throw missingView(inflated, R.id.navigationMenu);
        LinearLayout btnNavCopyAlarm = (LinearLayout) ViewBindings.findChildViewById(navigationMenu, R.id.btnNavCopyAlarm);
        if (btnNavCopyAlarm == null) throw missingView(navigationMenu, R.id.btnNavCopyAlarm);
        LinearLayout btnNavDeleteAlarm = (LinearLayout) ViewBindings.findChildViewById(navigationMenu, R.id.btnNavDeleteAlarm);
        if (btnNavDeleteAlarm == null) throw missingView(navigationMenu, R.id.btnNavDeleteAlarm);
        FloatingActionButton fabNavAddAlarm = (FloatingActionButton) ViewBindings.findChildViewById(navigationMenu, R.id.fabNavAddAlarm);
        if (fabNavAddAlarm == null) throw missingView(navigationMenu, R.id.fabNavAddAlarm);
        AppCompatImageView ivNavBack = (AppCompatImageView) ViewBindings.findChildViewById(navigationMenu, R.id.ivNavBack);
        if (ivNavBack == null) throw missingView(navigationMenu, R.id.ivNavBack);
        LinearLayout navButtons = (LinearLayout) ViewBindings.findChildViewById(navigationMenu, R.id.navButtons);
        if (navButtons == null) throw missingView(navigationMenu, R.id.navButtons);
        FrameLayout navToolbar = (FrameLayout) ViewBindings.findChildViewById(navigationMenu, R.id.navToolbar);
        if (navToolbar == null) throw missingView(navigationMenu, R.id.navToolbar);
        RecyclerView rvNavAlarms = (RecyclerView) ViewBindings.findChildViewById(navigationMenu, R.id.rvNavAlarms);
        if (rvNavAlarms == null) throw missingView(navigationMenu, R.id.rvNavAlarms);
        NavigationMenuViews navigation = new NavigationMenuViews((RelativeLayout) navigationMenu, btnNavCopyAlarm, btnNavDeleteAlarm,
                fabNavAddAlarm, ivNavBack, navButtons, navToolbar, rvNavAlarms);

        // The root holder uses the DrawerLayout as both root and rootLayout, with the content as
        // firstChild and the navigation menu as secondChild.
        rootBinding = new AlarmTwoViews(drawerLayout, drawerLayout, content, navigation);
        ((DrawerLayout) rootBinding.rootLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Each panel holder is read back out of the root holder into its field, and then its
        // listeners are attached. The activity is passed to each listener so it can reach the
        // presenter and views.
        mainBinding = (DisableTypeViewHolder) ((SelectThemeViews) rootBinding.firstChild).includeMain;
        ((AppCompatImageView) mainBinding.ivMainNavMenu).setOnClickListener(new OpenDrawerClickListener(this));
        ((FloatingActionButton) mainBinding.fabAddAlarm).setOnClickListener(new MainAddAlarmClickListener(this));
        ((FloatingActionButton) mainBinding.fabAlarmSettings).setOnClickListener(new MainViewAlarmSettingsClickListener(this));
        mainBinding.tvMainAlarmName.setOnClickListener(new EditAlarmNameClickListener(this));
        ((AppCompatImageView) mainBinding.ivMainSettings).setOnClickListener(new OpenSettingsClickListener(this));
        ((AppCompatImageView) mainBinding.ivMainLuxe).setOnClickListener(new OpenLuxeClickListener(this));
        ((AppCompatImageView) mainBinding.ivMainDelete).setOnClickListener(new DeleteAlarmClickListener(this));
        // The drawer uses a transparent scrim and no elevation, so opening it neither dims the
        // content nor casts a shadow.
        navBinding = (NavigationMenuViews) rootBinding.secondChild;
        ((DrawerLayout) rootBinding.rootLayout).setScrimColor(ContextCompat.getColor(this, R.color.transparent));
        ((DrawerLayout) rootBinding.rootLayout).setDrawerElevation(0);
        navBinding.ivNavBack.setOnClickListener(new NavBackClickListener(this));
        navBinding.fabNavAddAlarm.setOnClickListener(new NavAddAlarmClickListener(this));
        navBinding.btnNavDeleteAlarm.setOnClickListener(new RemoveAlarmClickListener(this));
        navBinding.btnNavCopyAlarm.setOnClickListener(new DuplicateAlarmClickListener(this));
        // DrawerCloseListener receives the drawer's events with this activity as context.
        DrawerLayout drawer = (DrawerLayout) rootBinding.rootLayout;
        DrawerCloseListener drawerListener = new DrawerCloseListener(this);
        drawer.addDrawerListener(drawerListener);
        // Alarm settings rows are clickable LinearLayouts; the listener is on the whole row rather
        // than on the checkbox or text inside it.
        alarmSettingsBinding = (DialogHolder) ((SelectThemeViews) rootBinding.firstChild).includeAlarmSettings;
        alarmSettingsBinding.ivAlarmSettingsBack.setOnClickListener(new AlarmSettingsBackClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsRingtone.setOnClickListener(new MainSoundAlarmPreviewClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsSelectPrealarm.setOnClickListener(new MainPreAlarmPreviewClickListener(this));
        // The two seek bars get separate listeners, one for the alarm sound volume and one for the
        // pre-alarm volume.
        alarmSettingsBinding.seekAlarmSettingsVolume.setOnSeekBarChangeListener(new MainSoundVolumeSeekListener(this));
        alarmSettingsBinding.seekAlarmSettingsPrealarmVolume.setOnSeekBarChangeListener(new MainPreAlarmVolumeSeekListener(this));
        alarmSettingsBinding.btnAlarmSettingsVibration.setOnClickListener(new MainVibrateToggleClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsSnooze.setOnClickListener(new MainSnoozeDialogClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsEnablePrealarm.setOnClickListener(new MainPreAlarmToggleClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsPrealarmTime.setOnClickListener(new MainPreAlarmDurationDialogClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsPrealarmDuration.setOnClickListener(new MainPreAlarmDurationEditClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsSmoothVolume.setOnClickListener(new MainSmoothVolumeToggleClickListener(this));
        alarmSettingsBinding.btnAlarmSettingsSmoothVolumeRate.setOnClickListener(new MainSmoothVolumeRateDialogClickListener(this));
        // The appearance back button is the holder's firstChild, which is why it is cast to an
        // image view here.
        appearanceBinding = (AlarmTwoViews) ((SelectThemeViews) rootBinding.firstChild).includeAppearance;
        ((AppCompatImageView) appearanceBinding.firstChild).setOnClickListener(new AppearanceBackClickListener(this));
        luxeBinding = (ActionButtonsViews) ((SelectThemeViews) rootBinding.firstChild).includeLuxe;
        luxeBinding.ivLuxeBack.setOnClickListener(new LuxeBackClickListener(this));
        ((AppCompatButton) luxeBinding.btnLuxeBuy).setOnClickListener(new PurchaseClickListener(this));
        ((RadioGroup) luxeBinding.rgLuxeVersion).setOnCheckedChangeListener(new LuxeSelectionListener(this));
        aboutBinding = (AboutViews) ((SelectThemeViews) rootBinding.firstChild).includeAbout;
        aboutBinding.ivAboutBack.setOnClickListener(new AboutBackClickListener(this));
        aboutBinding.tvAboutRateApp.setOnClickListener(new RateAppClickListener(this));
        aboutBinding.tvAboutEmail.setOnClickListener(new FeedbackClickListener(this));
        aboutBinding.tvAboutMoreApps.setOnClickListener(new MoreAppsClickListener(this));
        aboutBinding.tvAboutLuxe.setOnClickListener(new AboutLuxeClickListener(this));
        aboutBinding.tvAboutShare.setOnClickListener(new ShareClickListener(this));
        // Each help button gets its own toggle listener, so adding a device group means a new
        // button, a new description, a new listener and matching holder fields.
        helpBinding = (HelpViews) ((SelectThemeViews) rootBinding.firstChild).includeHelp;
        helpBinding.ivHelpBack.setOnClickListener(new HelpBackClickListener(this));
        helpBinding.btnOpenPowerSettings.setOnClickListener(new BatterySaverClickListener(this));
        helpBinding.btnHelpAsus.setOnClickListener(new MainToggleAsusHelpClickListener(this));
        helpBinding.btnHelpXiaomi.setOnClickListener(new MainToggleXiaomiHelpClickListener(this));
        helpBinding.btnHelpSamsung.setOnClickListener(new MainToggleSamsungHelpClickListener(this));
        helpBinding.btnHelpHuawei.setOnClickListener(new MainToggleHuaweiHelpClickListener(this));
        helpBinding.btnHelpOppo.setOnClickListener(new MainToggleOppoHelpClickListener(this));
        helpBinding.btnHelpOnePlus.setOnClickListener(new MainToggleOnePlusHelpClickListener(this));
        helpBinding.btnHelpLenovo.setOnClickListener(new MainToggleLenovoHelpClickListener(this));
        helpBinding.btnHelpXperia.setOnClickListener(new MainToggleXperiaHelpClickListener(this));
        helpBinding.btnHelpOthers.setOnClickListener(new MainToggleOthersHelpClickListener(this));
        // Content is set only after every listener is attached, so the first frame is already
        // interactive.
        setContentView((DrawerLayout) rootBinding.root);

        // attach(this) ran at the top of this method, so view is normally set here. The alarm list
        // is rebuilt from the repository by clear-then-addAll, so creating the activity again does
        // not duplicate entries.
        MainPresenter mainPresenter = (MainPresenter) presenter;
        if (mainPresenter.view != null) {
            AlarmListAdapter alarmAdapter = mainPresenter.alarmList;
            List<Alarm> alarms = AlarmRepository.instance.alarms;
            alarmAdapter.alarms.clear();
            alarmAdapter.alarms.addAll(alarms);
            alarmAdapter.notifyDataSetChanged();
            AlarmRepository repository = AlarmRepository.instance;
            // The current alarm is looked up again by the repository's stored id, and
            // updateCurrentAlarm pushes it to the views.
            mainPresenter.currentAlarm = repository.findAlarm(repository.currentAlarmId);
            mainPresenter.updateCurrentAlarm();
            // If the saved background cannot be decoded, the bitmap is null and neither the image
            // nor the adapter's selection changes.
            Background background = AppPreferences.instance.loadBackground(mainPresenter.view.getContext());
            Bitmap bitmap = BitmapLoader.loadBackground(mainPresenter.view.getContext(), background,
                    AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
            if (bitmap != null) {
                mainPresenter.view.showBackground(bitmap);
                // A background not found in the adapter list gives indexOf −1, and selection falls
                // back to position 0.
                int indexOf = mainPresenter.backgroundAdapter.backgrounds.indexOf(background);
                mainPresenter.backgroundAdapter.setSelectedPosition(indexOf == -1 ? 0 : indexOf);
            }
            // The last element of viewStack is the visible panel. The stack must hold at least one
            // entry, or get(size − 1) throws IndexOutOfBoundsException.
            List<String> viewStack = mainPresenter.viewStack;
            mainPresenter.view.setMainVisibility(viewStack.get(viewStack.size() - 1));
            mainPresenter.view.setAlarmAdapter(mainPresenter.alarmList);
            mainPresenter.view.setBackgroundAdapter(mainPresenter.backgroundAdapter);
            // The orientation argument 1 equals DividerItemDecoration.VERTICAL, so a divider is
            // drawn between rows. If the drawable cannot be loaded no decoration is added.
            DividerItemDecoration decoration = new DividerItemDecoration(mainPresenter.view.getContext(), 1);
            Drawable drawable = ContextCompat.getDrawable(mainPresenter.view.getContext(), R.drawable.nav_item_decoration);
            if (drawable != null) {
                decoration.setDrawable(drawable);
                mainPresenter.view.setItemDecoration(decoration);
            }
            // Running showView after the adapters are attached restores the full panel state:
            // visibility, drawer lock and menu icon.
            List<String> views = mainPresenter.viewStack;
            mainPresenter.view.showView(views.get(views.size() - 1));
        }

        // From Android 10 the app prompts for the overlay permission when it is missing. The
        // dialog is stored on the shared AlarmDialogManager so that onResume can show it again if
        // it is not showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityContext activityContext = mainPresenter.view;
            if (activityContext != null && !Settings.canDrawOverlays(activityContext.getContext())) {
                AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
                Context context = mainPresenter.view.getContext();
                // Any dialog the manager already holds is dismissed first, so only the newest
                // prompt remains.
                dialogManager.dismissDialog();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_permission, null, false);
                LinearLayout dialogRoot = (LinearLayout) dialogView;
                TextView tvCancel = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvAlertPermissionCancel);
                if (tvCancel == null) throw missingView(dialogView, R.id.tvAlertPermissionCancel);
                TextView tvGrant = (TextView) ViewBindings.findChildViewById(dialogView, R.id.tvAlertPermissionGrant);
                if (tvGrant == null) throw missingView(dialogView, R.id.tvAlertPermissionGrant);
                (dialogManager.dialog = new Dialog(context, R.style.Theme_Dialog)).setContentView(dialogRoot);
                tvCancel.setOnClickListener(new CancelDialogClickListener(dialogManager));
                tvGrant.setOnClickListener(new OverlayPermissionClickListener(dialogManager));
                dialogManager.showDialog();
            }
        }
        (mainPresenter.billingManager = new BillingManager(getApplicationContext())).setListener(mainPresenter.billingListener);
        // The launch intent is handed to the presenter last, after views, adapters and billing are
        // ready.
        mainPresenter.handleIntent(getIntent());
    }

    /**
     * Teardown order: clearReferences first detaches the presenter, then the presenter, dialogs,
     * player, billing and preview thread are released, and finally every view holder is nulled
     * before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        // clearReferences already calls the presenter's onDestroy, so with the next calls that
        // method runs twice on this path and must tolerate a second call.
        clearReferences();
        MainPresenter mainPresenter = (MainPresenter) presenter;
        mainPresenter.onDestroy();
        AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
        // The shared dialog manager outlives the activity, so its player is released and its
        // dialog dismissed here to stop them holding this activity's context.
        dialogManager.releasePlayer();
        dialogManager.dismissDialog();
        BillingManager billingManager = mainPresenter.billingManager;
        if (billingManager != null) {
            BillingClient billingClient = billingManager.billingClient;
            // The connection is ended only on a ready client, and the field is set to null only in
            // that case.
            if (billingClient != null && billingClient.isReady()) {
                billingManager.billingClient.endConnection();
                billingManager.billingClient = null;
            }
        }
        PreviewThread previewThread = mainPresenter.imageLoader;
        if (previewThread != null) {
            // Pending messages with what 0 are dropped from the preview handler and the cached
            // background list is emptied, so no queued preview work runs against destroyed views.
            previewThread.handler.removeMessages(0);
            mainPresenter.imageLoader.backgrounds.clear();
        }
        mainPresenter.release();
        ActivityContext view = mainPresenter.view;
        if (view != null) {
            view.getActivity().unregisterReceiver(mainPresenter.receiver);
        }
        // The viewer's nested bindings, the time picker binding and the settings layout bindings
        // are nulled so those custom views no longer point at child views of this destroyed tree.
        AlarmViewer alarmViewer = (AlarmViewer) mainBinding.mainAlarmViewer;
        alarmViewer.simpleDigitalBinding = null;
        alarmViewer.splitDigitalBinding = null;
        alarmViewer.analogBinding = null;
        alarmViewer.digitalBinding = null;
        alarmViewer.viewBinding = null;
        SelectThemeViews content = (SelectThemeViews) rootBinding.firstChild;
        ((TimePicker) content.timePicker).binding = null;
        SettingsLayout settingsLayout = (SettingsLayout) content.settingsLayout;
        settingsLayout.mainSettingsBinding = null;
        settingsLayout.settingsBinding = null;
        // After these assignments any ActionRouter method that touches a holder throws
        // NullPointerException; clearReferences has already set presenter.view to null, which cuts
        // off the presenter's route to this activity.
        appearanceBinding = null;
        helpBinding = null;
        aboutBinding = null;
        luxeBinding = null;
        alarmSettingsBinding = null;
        mainBinding = null;
        navBinding = null;
        rootBinding = null;
        // The framework's onDestroy runs last, after all app-level cleanup.
        super.onDestroy();
    }

    /**
     * Detaches the presenter while the screen is not in the foreground, and unregisters the
     * receiver that onResume registered. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, so the two calls must stay paired.
     */
    @Override
    public void onPause() {
        clearReferences();
        unregisterReceiver(((MainPresenter) presenter).receiver);
        super.onPause();
    }

    /**
     * Re-attaches the presenter and restores each listener reference that clearReferences cleared:
     * viewer settings, settings layout reference, preview callback, billing listener and dialog
     * callback. Then it registers the receiver and lets the presenter resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainPresenter) presenter).attach(this);
        MainPresenter mainPresenter = (MainPresenter) presenter;
        ActionRouter view = mainPresenter.view;
        if (view != null) {
            view.setAlarmSettings(mainPresenter.dayListener);
            mainPresenter.view.setPresenterRef(mainPresenter.brightnessListener);
            PreviewThread previewThread = mainPresenter.imageLoader;
            if (previewThread != null) {
                // The preview thread gets the presenter's cache callback again each time the
                // activity resumes.
                previewThread.listener = mainPresenter.cacheCallback;
            }
            BillingManager billingManager = mainPresenter.billingManager;
            if (billingManager != null) {
                // Purchases are queried on every resume, so a purchase completed elsewhere is
                // reflected when the screen returns.
                billingManager.setListener(mainPresenter.billingListener);
                mainPresenter.billingManager.queryPurchases();
            }
            // The shared dialog manager now reports to this presenter's dialog listener. A dialog
            // it still holds but that is not showing is shown again, unless the activity is
            // finishing.
            AlarmDialogManager.getInstance().callback = mainPresenter.dialogListener;
            AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
            Activity activity = mainPresenter.view.getActivity();
            if (!activity.isFinishing()) {
                Dialog dialog = dialogManager.dialog;
                if (dialog != null && !dialog.isShowing()) {
                    dialogManager.dialog.show();
                }
            }
            // The receiver is registered on every resume and unregistered in onPause.
            mainPresenter.view.getActivity().registerReceiver(mainPresenter.receiver, mainPresenter.intentFilter);
            // pendingShow is consumed once: the deferred refresh runs only when a current alarm
            // exists, and the flag is then cleared.
            if (mainPresenter.pendingShow && mainPresenter.currentAlarm != null) {
                mainPresenter.updateCurrentAlarm();
                mainPresenter.pendingShow = false;
            }
            // The presenter's resume step runs last, after all references and the receiver are in
            // place.
            mainPresenter.resume();
        }
    }

    /**
     * setIntent replaces the stored intent so getIntent returns the new one. The presenter is
     * re-attached first because onPause may have nulled its view before the new intent arrived.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ((MainPresenter) presenter).attach(this);
        ((MainPresenter) presenter).handleIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does the presenter's
        // onBack decide, for example, which panel to return to.
        if (((DrawerLayout) rootBinding.rootLayout).isDrawerOpen(GravityCompat.START))
            ((DrawerLayout) rootBinding.rootLayout).closeDrawer(GravityCompat.START);
        else ((MainPresenter) presenter).onBack();
    }

    /**
     * Results arrive before onResume, while the presenter is still detached by onPause, so it is
     * re-attached here. Request 101 is an alarm sound, 104 a background and 106 a pre-alarm sound,
     * each copied into its own folder first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainPresenter) presenter).attach(this);
        MainPresenter mainPresenter = (MainPresenter) presenter;
        if (mainPresenter.view != null) {
            // After a successful copy into "My Alarms", the ringtone dialog opens for the current
            // alarm's sound; a failed copy shows an error toast instead.
            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        ActivityContext view = mainPresenter.view;
                        if (view != null) {
                            if (!AppUtils.copyUriToFiles(view.getContext(), uri, "My Alarms")) {
                                mainPresenter.view.showToast(R.string.err_copy_file);
                            } else if (mainPresenter.currentAlarm != null) {
                                AlarmDialogManager.getInstance().showRingtoneDialog(mainPresenter.view.getContext(),
                                        mainPresenter.currentAlarm.getSoundAlarm());
                            }
                        }
                    }
                }
            } else if (requestCode == 104) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        ActivityContext view = mainPresenter.view;
                        if (view != null) {
                            if (!AppUtils.copyUriToFiles(view.getContext(), uri, "My Backgrounds")) {
                                mainPresenter.view.showToast(R.string.err_copy_file);
                            } else {
                                // The background list is reloaded from storage, then the item at
                                // count − 2 is selected: with 10 items that is position 8. That
                                // background is saved as the preference and drawn on the main
                                // panel.
                                mainPresenter.backgroundAdapter.loadBackgrounds(mainPresenter.view.getContext());
                                BackgroundAdapter backgroundAdapter = mainPresenter.backgroundAdapter;
                                backgroundAdapter.setSelectedPosition(backgroundAdapter.getItemCount() - 2);
                                // A null bitmap from the loader clears the main background image
                                // in showBackground.
                                Background background = backgroundAdapter.backgrounds.get(backgroundAdapter.selectedPosition);
                                AppPreferences.instance.saveBackground(background);
                                Bitmap bitmap = BitmapLoader.loadBackground(mainPresenter.view.getContext(), background,
                                        AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
                                mainPresenter.view.showBackground(bitmap);
                            }
                        }
                    }
                }
            } else if (requestCode == 106) {
                // After a successful copy into "My Prealarms", the pre-alarm dialog opens for the
                // current alarm; a failed copy shows an error toast.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        ActivityContext view = mainPresenter.view;
                        if (view != null) {
                            if (!AppUtils.copyUriToFiles(view.getContext(), uri, "My Prealarms")) {
                                mainPresenter.view.showToast(R.string.err_copy_file);
                            } else if (mainPresenter.currentAlarm != null) {
                                AlarmDialogManager.getInstance().showPreAlarmDialog(mainPresenter.view.getContext(),
                                        mainPresenter.currentAlarm.getPreAlarm());
                            }
                        }
                    }
                }
            }
        }
        // The framework call is made for every request code, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first grant result is checked, and an empty result array (a cancelled request)
     * counts as denied. Each granted request opens a document picker whose request code is handled
     * in onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ((MainPresenter) presenter).attach(this);
        ActionRouter view = ((MainPresenter) presenter).view;
        if (view != null) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // 102 opens an audio picker returning as 101, 103 an image picker returning as 104,
            // and 105 an audio picker returning as 106. Any other code is ignored.
            if (requestCode == 102) {
                if (granted) {
                    AppUtils.openDocumentPicker(view.getActivity(), "audio/*", 101);
                } else {
                    view.showToast(R.string.permission_not_granted);
                }
            } else if (requestCode == 103) {
                if (granted) {
                    AppUtils.openDocumentPicker(view.getActivity(), "image/*", 104);
                } else {
                    view.showToast(R.string.permission_not_granted);
                }
            } else if (requestCode == 105) {
                if (granted) {
                    AppUtils.openDocumentPicker(view.getActivity(), "audio/*", 106);
                } else {
                    view.showToast(R.string.permission_not_granted);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared by onPause and onDestroy: it runs the presenter's onDestroy, nulls the presenter's
     * view and clears the two listener references onResume installs. It needs mainBinding and
     * rootBinding, so it must run before onDestroy nulls them.
     */
    public final void clearReferences() {
        ((MainPresenter) presenter).onDestroy();
        ((MainPresenter) presenter).view = null;
        ((AlarmViewer) mainBinding.mainAlarmViewer).settings = null;
        ((SettingsLayout) ((SelectThemeViews) rootBinding.firstChild).settingsLayout).mainBinding = null;
    }

    /**
     * Fires the settings panel's appButton click handler as if the user had tapped it.
     */
    @Override
    public void performSettingsClick() {
        ((LinearLayout) ((SettingsLayout) ((SelectThemeViews) rootBinding.firstChild).settingsLayout).settingsBinding.appButton).performClick();
    }

    // builds the exception thrown when a required child view is absent from an inflated layout
    private static NullPointerException missingView(View parent, int id) {
        // getResourceName returns the full "package:type/name" form and throws
        // Resources.NotFoundException for an unknown id.
        String resourceName = parent.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
