/*
 * A settings view that inflates its layout, looks up each child by ID, and groups the views into
 * three bindings: a main binding that nests a time-format section and an alarm-settings section.
 * It then attaches click, seek-bar and radio listeners to rows, icons and the version label. The
 * click and radio listeners receive this view and an integer code, so one listener class can serve
 * many rows. The constructor fills in the time format, snooze interval, turn-off-alarms value and
 * version label, then calls restoreState, which collapses open sections and reloads the brightness
 * and notification settings from AppPreferences.
 */
package ru.quavilio.alarmclock.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Locale;

import callbacks.SettingsListener;

import databinding.AlarmSettingsBinding;
import databinding.SettingsScreenBinding;

import layouts.TimeSettingsBinding;

import listeners.BrightnessSeekBarListener;
import listeners.SettingsClickListener;
import listeners.SettingsContextClickListener;
import listeners.TimeFormatChangeListener;

import preferences.AppPreferences;

import res.DrawableLoader;

import ru.quavilio.alarmclock.R;

import util.ViewLookup;

public class SettingsScreen extends FrameLayout {
    public final SettingsScreenBinding mainBinding;
    public final TimeSettingsBinding formBinding;
    public final AlarmSettingsBinding detailBinding;
    public int currentIndex = NO_SELECTION;
    public SettingsListener listener;
    public static final int NO_SELECTION = 0;

    public SettingsScreen(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        Context ct = getContext();
        // Inflating with attachToRoot false gives the root layout params from this FrameLayout
        // without adding it, so addView attaches it exactly once; passing true as well would give
        // the child a parent before addView.
        View root = LayoutInflater.from(ct).inflate(2131493011, this, false);
        addView(root);
        // Every lookup goes through requireView, so a layout missing any of these IDs makes
        // construction fail with the resource name instead of a later null dereference.
        LinearLayout firstLayout = (LinearLayout) requireView(2131296420, root);
        LinearLayout secondLayout = (LinearLayout) requireView(2131296421, root);
        LinearLayout thirdLayout = (LinearLayout) requireView(2131296427, root);
        LinearLayout fourthLayout = (LinearLayout) requireView(2131296428, root);
        LinearLayout fifthLayout = (LinearLayout) requireView(2131296429, root);
        ImageView firstIcon = (ImageView) requireView(2131296628, root);
        ImageView secondIcon = (ImageView) requireView(2131296629, root);
        ImageView thirdIcon = (ImageView) requireView(2131296630, root);

        // The time-format rows and radio group are looked up under formView rather than root, and
        // formView is later cast to LinearLayout as that binding's root.
        View formView = requireView(2131296851, root);
        LinearLayout formFirstRow = (LinearLayout) requireView(2131296422, formView);
        LinearLayout formSecondRow = (LinearLayout) requireView(2131296423, formView);
        LinearLayout formThirdRow = (LinearLayout) requireView(2131296424, formView);
        LinearLayout formFourthRow = (LinearLayout) requireView(2131296425, formView);
        // These lookups store nothing and only check that the views exist; the two radio buttons
        // are later referred to by their R.id constants when the group is checked.
        requireView(2131296426, formView);
        requireView(R.id.radio_button_time_12_hours_format, formView);
        requireView(R.id.radio_button_time_24_hours_format, formView);
        RadioGroup formatGroup = (RadioGroup) requireView(2131296803, formView);
        final var tmpFormBinding = new TimeSettingsBinding(
            (LinearLayout) formView,
            formFirstRow,
            formSecondRow,
            formThirdRow,
            formFourthRow,
            formatGroup
        );

        requireView(2131296853, root);
        // As with the form section, the alarm-settings children are looked up under detailView,
        // and detailView itself becomes the binding's root.
        View detailView = requireView(2131296854, root);
        LinearLayout detailFirstRow = (LinearLayout) requireView(2131296430, detailView);
        LinearLayout detailSecondRow = (LinearLayout) requireView(2131296431, detailView);
        LinearLayout detailThirdRow = (LinearLayout) requireView(2131296432, detailView);
        LinearLayout detailFourthRow = (LinearLayout) requireView(2131296433, detailView);
        LinearLayout detailFifthRow = (LinearLayout) requireView(2131296434, detailView);
        LinearLayout detailSixthRow = (LinearLayout) requireView(2131296435, detailView);
        CheckBox notificationCheckBox = (CheckBox) requireView(2131296452, detailView);
        CheckBox permanentNotificationCheckBox = (CheckBox) requireView(2131296453, detailView);
        CheckBox brightnessCheckBox = (CheckBox) requireView(2131296454, detailView);
        AppCompatSeekBar brightnessSeekBar = (AppCompatSeekBar) requireView(2131296847, detailView);
        LinearLayout detailRoot = (LinearLayout) detailView;
        TextView snoozeIntervalText = (TextView) requireView(2131297036, detailView);
        TextView turnOffAlarmsText = (TextView) requireView(2131297037, detailView);
        final var tmpDetailBinding = new AlarmSettingsBinding(
            detailRoot,
            detailFirstRow,
            detailSecondRow,
            detailThirdRow,
            detailFourthRow,
            detailFifthRow,
            detailSixthRow,
            notificationCheckBox,
            permanentNotificationCheckBox,
            brightnessCheckBox,
            brightnessSeekBar,
            snoozeIntervalText,
            turnOffAlarmsText
        );

        requireView(2131296855, root);
        TextView versionText = (TextView) requireView(2131296998, root);
        // The main binding holds the five top-level rows, three icons, both section bindings and
        // the version label, so code given this view can reach any child through mainBinding.
        final var tmpMainBinding = new SettingsScreenBinding(
            firstLayout,
            secondLayout,
            thirdLayout,
            fourthLayout,
            fifthLayout,
            firstIcon,
            secondIcon,
            thirdIcon,
            tmpFormBinding,
            tmpDetailBinding,
            versionText
        );

        // The fields are assigned only after every lookup has succeeded; the listeners below and
        // restoreState read these fields.
        mainBinding = tmpMainBinding;
        formBinding = tmpFormBinding;
        detailBinding = tmpDetailBinding;
        // Each SettingsClickListener in this constructor gets a distinct code from 0 to 14 (0
        // here, 14 and 1 and 2 on the main rows, 3 to 8 on the alarm rows, 9 to 12 on the form
        // rows, 13 on the version label), so a new row needs an unused code. The two
        // SettingsContextClickListener instances use their own codes, 0 and 1, and also receive
        // the context.
        secondIcon.setOnClickListener(new SettingsClickListener(this, 0));
        ((LinearLayout) tmpMainBinding
            .fourthItem)
            .setOnClickListener(new SettingsClickListener(this, 14));
        ((LinearLayout) tmpMainBinding
            .thirdItem)
            .setOnClickListener(new SettingsClickListener(this, 1));
        ((LinearLayout) tmpMainBinding
            .firstItem)
            .setOnClickListener(new SettingsClickListener(this, 2));
        ((LinearLayout) tmpMainBinding
            .fifthItem)
            .setOnClickListener(
                new SettingsContextClickListener(
                    this,
                    ct,
                    0
                )
            );
        ((LinearLayout) tmpMainBinding
            .secondItem)
            .setOnClickListener(
                new SettingsContextClickListener(
                    this,
                    ct,
                    1
                )
            );
        tmpDetailBinding
            .secondRow
            .setOnClickListener(new SettingsClickListener(this, 3));
        tmpDetailBinding
            .fourthRow
            .setOnClickListener(new SettingsClickListener(this, 4));
        tmpDetailBinding
            .fifthRow
            .setOnClickListener(new SettingsClickListener(this, 5));
        tmpDetailBinding
            .sixthRow
            .setOnClickListener(new SettingsClickListener(this, 6));
        tmpDetailBinding
            .firstRow
            .setOnClickListener(new SettingsClickListener(this, 7));
        tmpDetailBinding
            .thirdRow
            .setOnClickListener(new SettingsClickListener(this, 8));
        // Right after this, the format group is checked from PREF_TIME_FORMAT_24H, where the
        // default true selects the 24-hour button. The check happens before
        // TimeFormatChangeListener is attached, so setting the initial selection does not trigger
        // that listener.
        tmpDetailBinding
            .brightnessSeekBar
            .setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, ct));
        ((LinearLayout) tmpFormBinding
            .fourthRow)
            .setOnClickListener(new SettingsClickListener(this, 9));
        ((LinearLayout) tmpFormBinding
            .firstRow)
            .setOnClickListener(new SettingsClickListener(this, 10));
        ((LinearLayout) tmpFormBinding
            .thirdRow)
            .setOnClickListener(new SettingsClickListener(this, 11));
        ((LinearLayout) tmpFormBinding
            .secondRow)
            .setOnClickListener(new SettingsClickListener(this, 12));
        ((RadioGroup) formBinding
            .formatGroup)
            .check(
                AppPreferences
                    .getInstance()
                    .sharedPreferences
                    .getBoolean(
                        "PREF_TIME_FORMAT_24H",
                        true
                    )
                    ? R.id.radio_button_time_24_hours_format
                    : R.id.radio_button_time_12_hours_format
            );
        ((RadioGroup) formBinding
            .formatGroup)
            .setOnCheckedChangeListener(new TimeFormatChangeListener(0, this));
        // The stored snooze interval is shown as a plain number; with no saved value the default
        // 10 is shown as "10".
        detailBinding
            .snoozeIntervalText
            .setText(String
                .valueOf(
                    AppPreferences
                        .getInstance()
                        .sharedPreferences
                        .getInt(
                            "PREF_SNOOZE_INTERVAL",
                            10
                        )
                )
            );
        // The turn-off-alarms value uses its own key and the same default of 10.
        detailBinding
            .turnOffAlarmsText
            .setText(String
                .valueOf(
                    AppPreferences
                        .getInstance()
                        .sharedPreferences
                        .getInt(
                            "PREF_TURN_OFF_ALARMS",
                            10
                        )
                )
            );
        // The format produces "1.0.19 (19)"; because the default locale is passed, the %d digits
        // follow that locale's digit characters.
        final var appVersionText = String.format(
            Locale.getDefault(),
            "%s (%d)",
            "1.0.19",
            19
        );
        tmpMainBinding
            .versionText
            .setText(appVersionText);
        // Tapping the version label sends code 13 through the same click listener class as the
        // settings rows.
        tmpMainBinding
            .versionText
            .setOnClickListener(new SettingsClickListener(this, 13));
        // This runs last because it reads formBinding, detailBinding and mainBinding, which are
        // set only a few lines above.
        restoreState();
    }

    // Finds a required child view or throws naming the missing ID.
    private static View requireView(int id, View parent) {
        View view = ViewLookup.findChildViewById(id, parent);
        if (view == null) {
            // getResourceName turns the numeric ID into its package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: "
                .concat(parent.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Resets the view to its stored state. Each section that is visible is hidden and its arrow
     * icon is switched to chevron_down_24px, and sections that are already hidden are left alone.
     * Then the brightness bar and the three checkboxes are reloaded from AppPreferences.
     */
    public final void restoreState() {
        if (((LinearLayout) formBinding.root).getVisibility() == VISIBLE) {
            ((LinearLayout) formBinding.root).setVisibility(GONE);
            ((ImageView) mainBinding.formArrowIcon).setImageDrawable(DrawableLoader.load(getResources(), R.drawable.chevron_down_24px, getContext().getTheme()));
        }

        if (detailBinding.root.getVisibility() == VISIBLE) {
            detailBinding.root.setVisibility(GONE);
            ((ImageView) mainBinding.detailArrowIcon).setImageDrawable(DrawableLoader.load(getResources(), R.drawable.chevron_down_24px, getContext().getTheme()));
        }

        // Without a saved value the bar shows 100; setProgress clamps any stored value to the
        // bar's range.
        final var defaultValue = 100;
        var screenBrightnessValue = AppPreferences.getInstance().sharedPreferences.getInt("PREF_ALARM_SCREEN_BRIGHTNESS_VALUE", defaultValue);
        detailBinding.brightnessSeekBar.setProgress(screenBrightnessValue);

        // The brightness checkbox and the two notification checkboxes all default to unchecked
        // when no preference has been saved.
        boolean enabled = AppPreferences
            .getInstance()
            .sharedPreferences
            .getBoolean("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", false);
        detailBinding.brightnessCheckBox.setChecked(enabled);

        boolean notificationPermanent = AppPreferences.getInstance().sharedPreferences.getBoolean("PREF_ALARM_NOTIFICATION_PERMANENT", false);
        detailBinding.permanentNotificationCheckBox.setChecked(notificationPermanent);

        boolean notificationEnabled = AppPreferences.getInstance().sharedPreferences.getBoolean("PREF_ALARM_NOTIFICATION", false);
        detailBinding.notificationCheckBox.setChecked(notificationEnabled);
    }
}
