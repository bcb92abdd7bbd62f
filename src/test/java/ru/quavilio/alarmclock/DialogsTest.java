/*
 * Robolectric tests that open each dialog of AlarmDialogManager from its control on a running
 * MainActivity and check what the dialog saves. The helpers drive the dialog the manager holds
 * now: they click views in it, type into fields, tap list rows and read its snackbar, then run the
 * main looper so posted work finishes. Values saved to the alarm are read through
 * MainScreenTest.stored or the presenter's current alarm, and app settings are read from
 * preferences after awaitWrites, because those writes are asynchronous. The fixed w360dp-h640dp
 * screen gives every test the same layout.
 */
package ru.quavilio.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;


import belnozo.AlarmDialogManager;
import ru.quavilio.alarmclock.activity.MainActivity;

/** Every dialog of AlarmDialogManager, opened from its control in the running MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DialogsTest extends AppTest {


    /**
     * The dialog AlarmDialogManager is showing now; a new dialog replaces it.
     */
    static Dialog dialog() {
        return AlarmDialogManager.instance.dialog;
    }

    /**
     * Idling the main looper lets click handlers that post work, such as saving or closing, finish
     * before the test asserts.
     */
    static void click(int id) {
        dialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the text into the dialog's field and presses its OK. */
    static void enter(int field, int ok, String text) {
        ((EditText) dialog().findViewById(field)).setText(text);
        // Validation runs on OK, so a bad value shows a toast and leaves the dialog open.
        click(ok);
    }

    /** Taps a row of the dialog's list. */
    static void row(int list, int position) {
        // The dialog's list is not laid out by a window here, so it is measured and laid out by
        // hand to bind the rows.
        RecyclerView recycler = dialog().findViewById(list);
        recycler.measure(0, 0);
        // 5000 pixels is tall enough for rows up to position 10 to get view holders; a row that is
        // not bound would give null here.
        recycler.layout(0, 0, 1000, 5000);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so a snackbar posted by the last click exists, and returns null when the dialog
     * shows none.
     */
    static String dialogSnackbar() {
        ShadowLooper.idleMainLooper();
        TextView text = dialog().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** An update broadcast after five alarms brings up the rate prompt. */
    void showRatePrompt() {
        // A counter of 5 makes the next update broadcast bring up the rate prompt.
        prefs().edit().putInt("PREF_ASK_RATE_COUNTER", 5).commit();
        app().sendBroadcast(new Intent("ru.quavilio.alarmclock.ACTION_BROADCAST_UPDATE_ALARM")
                .putExtra("EXTRA_ALARM_ID", current().getId()));
        ShadowLooper.idleMainLooper();
        assertNotNull(dialog().findViewById(R.id.ivAskRateRating));
    }

    @Test
    public void nameDialogRenamesTheAlarmAndRefusesAnEmptyName() throws Exception {
        // Tapping the alarm name opens the rename dialog.
        start().mainBinding.tvMainAlarmName.performClick();
        // A name that is only a space counts as empty.
        enter(R.id.etUpdateAlarmName, R.id.tvUpdateAlarmNameOk, " ");
        assertEquals("The field is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        enter(R.id.etUpdateAlarmName, R.id.tvUpdateAlarmNameOk, "Gym");
        assertEquals("Gym", activity.mainBinding.tvMainAlarmName.getText().toString());
        assertEquals("Gym", MainScreenTest.stored(current()).getName());
    }

    @Test
    public void numberDialogsCheckTheirInputAndSaveIt() throws Exception {
        start();
        activity.alarmSettingsBinding.btnAlarmSettingsSnooze.performClick();
        // The number dialog rejects an empty field, a minus sign as a non-digit, and 0 as not
        // valid, then accepts 12.
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "");
        assertEquals("The field is empty", ShadowToast.getTextOfLatestToast());
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "-3");
        assertEquals("Enter digits only", ShadowToast.getTextOfLatestToast());
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "0");
        assertEquals("The number is not valid", ShadowToast.getTextOfLatestToast());
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "12");
        assertEquals(12, MainScreenTest.stored(current()).getSnoozeTime());
        assertEquals("12", activity.alarmSettingsBinding.tvAlarmSettingsSnooze.getText().toString());

        activity.alarmSettingsBinding.btnAlarmSettingsPrealarmTime.performClick();
        // 61 is rejected as a pre-alarm time and 30 is accepted.
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "61");
        assertEquals("The number is not valid", ShadowToast.getTextOfLatestToast());
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "30");
        assertEquals(30, current().getPreAlarm().getTime());

        activity.alarmSettingsBinding.btnAlarmSettingsPrealarmDuration.performClick();
        // 9 is rejected as a pre-alarm duration and 20 is accepted.
        enter(R.id.etPrealarmDurationValue, R.id.tvPrealarmDurationOk, "9");
        assertEquals("The number is not valid", ShadowToast.getTextOfLatestToast());
        enter(R.id.etPrealarmDurationValue, R.id.tvPrealarmDurationOk, "20");
        assertEquals(20, MainScreenTest.stored(current()).getPreAlarm().getDuration());

        activity.findViewById(R.id.btnSettingsMainSnoozeInterval).performClick();
        // App settings go to preferences rather than to the alarm.
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "7");
        awaitWrites();
        assertEquals(7, prefs().getInt("PREF_SNOOZE_INTERVAL", 0));
        assertEquals("7", ((TextView) activity.findViewById(R.id.tvSettingsMainSnoozeInterval)).getText().toString());

        prefs().edit().putInt("PREF_TURN_OFF_ALARMS", 4).commit();
        activity.findViewById(R.id.btnSettingsMainTurnOffAlarms).performClick();
        // The dialog opens filled with the value already saved.
        assertEquals("4", ((EditText) dialog().findViewById(R.id.etNumberInputValue)).getText().toString());
        enter(R.id.etNumberInputValue, R.id.tvNumberInputOk, "3");
        awaitWrites();
        assertEquals(3, prefs().getInt("PREF_TURN_OFF_ALARMS", 0));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvSettingsMainTurnOffAlarms)).getText().toString());
        // The dialog is gone once a valid value is accepted.
        assertFalse(dialog() != null && dialog().isShowing());
    }

    @Test
    public void volumeRateDialogSavesTheRate() throws Exception {
        start().alarmSettingsBinding.btnAlarmSettingsSmoothVolumeRate.performClick();
        // Fast is stored as smooth-volume rate 2.
        click(R.id.rbVolumeRateFast);
        assertEquals(2, MainScreenTest.stored(current()).getSoundAlarm().getSmoothVolumeRate());
        assertEquals("Fast", activity.alarmSettingsBinding.tvAlarmSettingsSmoothVolumeRate.getText().toString());
    }

    @Test
    public void ringtoneDialogPreviewsAndSavesFreeSoundsAndGatesDeluxeOnes() throws Exception {
        start().alarmSettingsBinding.btnAlarmSettingsRingtone.performClick();
        // Row 9 is a Luxe sound: it still plays a preview, but OK is refused with the Luxe
        // snackbar and the alarm's sound stays unchanged.
        row(R.id.rvDialogSelectRingtone, 9);
        assertTrue(AlarmDialogManager.instance.player.isPlaying());
        click(R.id.tvSelectRingtoneOk);
        assertEquals("This is available in the Luxe version", dialogSnackbar());
        assertEquals("ring_space.ogg", current().getSoundAlarm().getResName());

        // Row 2 is a free sound; choosing it saves ring_piano.ogg and stops the preview.
        row(R.id.rvDialogSelectRingtone, 2);
        click(R.id.tvSelectRingtoneOk);
        assertEquals("ring_piano.ogg", MainScreenTest.stored(current()).getSoundAlarm().getResName());
        assertFalse(AlarmDialogManager.instance.player.isPlaying());
    }

    @Test
    public void preAlarmDialogPreviewsAndSavesTheSound() throws Exception {
        start().alarmSettingsBinding.btnAlarmSettingsSelectPrealarm.performClick();
        // Pre-alarm row 1 previews and saves pre_bird.ogg.
        row(R.id.rvDialogSelectPrealarm, 1);
        assertTrue(AlarmDialogManager.instance.player.isPlaying());
        click(R.id.tvSelectPrealarmOk);
        assertEquals("pre_bird.ogg", MainScreenTest.stored(current()).getPreAlarm().getSoundData().getResName());
    }

    @Test
    public void luxeSnackbarActionOpensTheLuxeScreen() {
        start().alarmSettingsBinding.btnAlarmSettingsRingtone.performClick();
        // Picking Luxe row 10 shows the snackbar whose action opens the Luxe screen.
        row(R.id.rvDialogSelectRingtone, 10);
        View action = dialog().findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.luxeBinding.rootLayout().getVisibility());
    }

    @Test
    public void settingsDialogsSaveThemeDisableMethodClockFaceAndButtons() throws Exception {
        start().findViewById(R.id.btnSettingsAppDisableMethod).performClick();
        // Horizontal swipe is Luxe-only; circle swipe is free and is saved as 2.
        click(R.id.rbDisableTypeHorSwipe);
        assertEquals("This is available in the Luxe version", dialogSnackbar());
        click(R.id.ivDisableTypeCircleSwipe);
        click(R.id.tvDisableTypeOk);
        awaitWrites();
        assertEquals(2, prefs().getInt("PREF_CURRENT_DISABLE_TYPE", 0));

        activity.findViewById(R.id.btnSettingsAppTime).performClick();
        // The electronic clock face is saved as 3 and switches the main screen to the simple
        // digital view.
        click(R.id.ivViewTimerElectronic);
        click(R.id.tvViewTimerOk);
        awaitWrites();
        assertEquals(3, prefs().getInt("PREF_CURRENT_ALARM_VIEWER", 0));
        assertEquals(View.VISIBLE, activity.mainBinding.mainAlarmViewer.simpleDigitalBinding.layout.getVisibility());

        activity.findViewById(R.id.btnSettingsMainAlarmButtons).performClick();
        // Phone flip is Luxe-only; choosing the volume-increase slot and then Snooze labels it
        // Snooze and saves 2.
        click(R.id.actionButtonPhoneFlip);
        assertEquals("This is available in the Luxe version", dialogSnackbar());
        click(R.id.actionButtonVolumeIncrease);
        click(R.id.actionButtonSnooze);
        assertEquals("Snooze", ((TextView) dialog().findViewById(R.id.tvActionButtonVolumeIncrease)).getText().toString());
        click(R.id.tvDialogActionButtonsOk);
        awaitWrites();
        assertEquals(2, prefs().getInt("PREF_VOLUME_INCREASE", 0));

        activity.findViewById(R.id.btnSettingsAppTheme).performClick();
        // Auto theme is Luxe-only; dark is saved as 1 and sets night mode on.
        click(R.id.btnSetThemeAuto);
        assertEquals("This is available in the Luxe version", dialogSnackbar());
        click(R.id.rbDarkTheme);
        click(R.id.tvSelectThemeOk);
        awaitWrites();
        assertEquals(1, prefs().getInt("PREF_CURRENT_THEME", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void rateDialogAppearsAfterFiveAlarmsAndOpensThisAppsStorePage() throws Exception {
        start();
        showRatePrompt();
        // Tapping the rating opens this app's store page and stops the prompt from showing again.
        click(R.id.ivAskRateRating);
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=ru.quavilio.alarmclock", store.getDataString());
        awaitWrites();
        assertFalse(prefs().getBoolean("PREF_ASK_RATE_SHOW", true));
    }

    @Test
    public void aListDialogThatTheAppReplacesStopsItsPreview() {
        start().alarmSettingsBinding.btnAlarmSettingsRingtone.performClick();
        row(R.id.rvDialogSelectRingtone, 2);
        MediaPlayer preview = AlarmDialogManager.instance.player;
        assertTrue(preview.isPlaying());
        // The rate prompt replaces the ringtone dialog, and the preview it was playing must leave
        // the STARTED state.
        showRatePrompt();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(preview).getState());
    }

    @Test
    public void overlayPermissionDialogOpensTheSystemSetting() {
        // Without the overlay permission, the app opens a dialog on start whose grant button goes
        // to the system setting.
        ShadowSettings.setCanDrawOverlays(false);
        start();
        click(R.id.tvAlertPermissionGrant);
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Clears the earlier dialog so the next start can be seen not to open one.
        AlarmDialogManager.instance.dialog = null;
        start();
        assertNull(AlarmDialogManager.instance.dialog);
    }
}
