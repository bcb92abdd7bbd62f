/*
 * Holds every view of include_alarm_settings as a final field, set once by the one constructor.
 * These are the scrolling content, eleven tappable row layouts, three check boxes, two volume seek
 * bars, four value labels and the back image. Fields follow a btn, cb, seek or tv prefix plus the
 * setting name, so a setting's row can be matched by name to its control or value label.
 */
package binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

/** Views of include_alarm_settings. */
public class DialogHolder {
    public final LinearLayout root;
    public final ScrollView alarmSettingsContent;
    public final LinearLayout btnAlarmSettingsEnablePrealarm, btnAlarmSettingsPrealarmDuration,
            btnAlarmSettingsPrealarmTime, btnAlarmSettingsPrealarmVolume, btnAlarmSettingsRingtone,
            btnAlarmSettingsSelectPrealarm, btnAlarmSettingsSmoothVolume, btnAlarmSettingsSmoothVolumeRate,
            btnAlarmSettingsSnooze, btnAlarmSettingsVibration, btnAlarmSettingsVolume;
    /**
     * Only three settings (pre-alarm enabling, smooth volume, vibration) have a check box. The
     * others have a label, a seek bar or no control on the row.
     */
    public final CheckBox cbAlarmSettingsEnablePrealarm, cbAlarmSettingsSmoothVolume, cbAlarmSettingsVibration;
    public final AppCompatImageView ivAlarmSettingsBack;
    public final AppCompatSeekBar seekAlarmSettingsPrealarmVolume, seekAlarmSettingsVolume;
    public final TextView tvAlarmSettingsPrealarmDuration, tvAlarmSettingsPrealarmTime,
            tvAlarmSettingsSmoothVolumeRate, tvAlarmSettingsSnooze;

    /**
     * Arguments come in alphabetical order of layout ids rather than grouped by setting. Eleven
     * LinearLayout arguments sit side by side, so passing two rows in swapped order still compiles
     * and simply wires the wrong row to the wrong field.
     */
    public DialogHolder(LinearLayout root, ScrollView alarmSettingsContent, LinearLayout enablePrealarm,
                        LinearLayout prealarmDuration, LinearLayout prealarmTime, LinearLayout prealarmVolume,
                        LinearLayout ringtone, LinearLayout selectPrealarm, LinearLayout smoothVolume,
                        LinearLayout smoothVolumeRate, LinearLayout snooze, LinearLayout vibration,
                        LinearLayout volume, CheckBox cbEnablePrealarm, CheckBox cbSmoothVolume,
                        CheckBox cbVibration, AppCompatImageView back, LinearLayout rootId,
                        AppCompatSeekBar seekPrealarmVolume, AppCompatSeekBar seekVolume,
                        TextView tvPrealarmDuration, TextView tvPrealarmTime, TextView tvSmoothVolumeRate,
                        TextView tvSnooze) {
        this.root = root;
        this.alarmSettingsContent = alarmSettingsContent;
        this.btnAlarmSettingsEnablePrealarm = enablePrealarm;
        this.btnAlarmSettingsPrealarmDuration = prealarmDuration;
        this.btnAlarmSettingsPrealarmTime = prealarmTime;
        this.btnAlarmSettingsPrealarmVolume = prealarmVolume;
        this.btnAlarmSettingsRingtone = ringtone;
        this.btnAlarmSettingsSelectPrealarm = selectPrealarm;
        this.btnAlarmSettingsSmoothVolume = smoothVolume;
        this.btnAlarmSettingsSmoothVolumeRate = smoothVolumeRate;
        this.btnAlarmSettingsSnooze = snooze;
        this.btnAlarmSettingsVibration = vibration;
        this.btnAlarmSettingsVolume = volume;
        this.cbAlarmSettingsEnablePrealarm = cbEnablePrealarm;
        this.cbAlarmSettingsSmoothVolume = cbSmoothVolume;
        this.cbAlarmSettingsVibration = cbVibration;
        this.ivAlarmSettingsBack = back;
        this.seekAlarmSettingsPrealarmVolume = seekPrealarmVolume;
        this.seekAlarmSettingsVolume = seekVolume;
        this.tvAlarmSettingsPrealarmDuration = tvPrealarmDuration;
        this.tvAlarmSettingsPrealarmTime = tvPrealarmTime;
        this.tvAlarmSettingsSmoothVolumeRate = tvSmoothVolumeRate;
        this.tvAlarmSettingsSnooze = tvSnooze;
    }
}
