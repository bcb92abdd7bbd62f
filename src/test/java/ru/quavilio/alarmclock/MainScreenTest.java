/*
 * Drives MainActivity under Robolectric on a 360 by 640 dp screen and checks the main screen, its
 * navigation drawer and the alarm settings panel. Each test begins with the inherited start() or
 * launch(), acts through the activity's bindings, then checks both the in-memory
 * AlarmRepository.instance and what a freshly built repository reads back through stored().
 * Nothing runs by itself in the test, so the helpers idle the main looper by hand after each
 * click. The drawer's close animation is pumped by settle. snackbarText is also used by
 * SettingsLuxeTest.
 */
package ru.quavilio.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import belnozo.AlarmDialogManager;
import data.AlarmRepository;
import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.customviews.AlarmViewer;
import ru.quavilio.alarmclock.model.Alarm;

/** The main screen, its drawer and the alarm settings screen, as MainActivity runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenTest extends AppTest {


    /**
     * Reads the viewer through activity.mainBinding, so it only works after start() or launch()
     * has set activity.
     */
    AlarmViewer viewer() {
        return activity.mainBinding.mainAlarmViewer;
    }

    /** Sets the time picker that the click opened and presses OK. */
    static void pickTime(int hour, int minute) {
        // Takes the most recent dialog as the picker, so it must run right after the click that
        // opened it. For example, updateTime(9, 45) followed by OK hands 09:45 to the picker's
        // listener, which the tests then see on screen.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void clickDialog(int id) {
        // Clicks a view inside the dialog held by AlarmDialogManager.instance, then idles the main
        // looper so work posted by the click has run before the caller asserts.
        AlarmDialogManager.instance.dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The alarm as a fresh start reads it back from the preferences. */
    static Alarm stored(Alarm alarm) throws Exception {
        // awaitWrites() lets pending preference writes land first. A new AlarmRepository then
        // loads from storage instead of reusing the in-memory instance, which is what shows a
        // change was persisted.
        awaitWrites();
        return new AlarmRepository(app()).findAlarm(alarm.getId());
    }

    RecyclerView drawerList() {
        ((DrawerLayout) activity.rootBinding.rootLayout).openDrawer(Gravity.START, false);
        // The drawer opens without animation, and 100 ms of main-looper time runs the posted
        // layout work before the list is returned.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity.findViewById(R.id.rvNavAlarms);
    }

    /** Robolectric draws no frames: the drawer's animation is run by hand. */
    static void settle(DrawerLayout drawer) {
        // Twenty rounds of 50 ms advance one simulated second. Each computeScroll lets the drawer
        // continue settling, so a close started by a row click or a back press reaches its end.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    static String snackbarText(Activity activity) {
        // Idles first because the snackbar appears through posted work. If no snackbar is showing,
        // findViewById returns null and this throws a NullPointerException.
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void showsTheCurrentAlarmInTheChosenFaceAndFormat() {
        // Chooses 12-hour time and viewer face 3 before the activity starts. The assertions show
        // that this face is the simple digital layout with an AM/PM label, and that the digital
        // layout is hidden.
        prefs().edit().putBoolean("PREF_TIME_FORMAT_24H", false).putInt("PREF_CURRENT_ALARM_VIEWER", 3).commit();
        start();
        AlarmViewer viewer = viewer();
        // A fresh start is expected to show one alarm named "New alarm", set for 08:30 on Monday
        // and Friday but not on Sunday.
        assertEquals("New alarm", activity.mainBinding.tvMainAlarmName.getText().toString());
        assertEquals(View.VISIBLE, viewer.simpleDigitalBinding.layout.getVisibility());
        assertEquals(View.GONE, viewer.digitalBinding.layout.getVisibility());
        assertEquals("08:30", viewer.simpleDigitalBinding.tvTime.getText().toString());
        assertEquals(View.VISIBLE, viewer.simpleDigitalBinding.tvAmPm.getVisibility());
        assertTrue(viewer.viewBinding.mondayView.isSelected() && viewer.viewBinding.fridayView.isSelected());
        assertFalse(viewer.viewBinding.sundayView.isSelected());
        String left = viewer.simpleDigitalBinding.tvTimeLeft.getText().toString();
        // Time left depends on the clock at run time, so only its shape is checked: a count of
        // days or hh:mm.
        assertTrue(left, left.matches("\\d+ days|\\d\\d:\\d\\d"));
        assertNotNull(activity.mainBinding.ivMainBackground.getDrawable());
    }

    @Test
    public void addButtonCreatesAScheduledCurrentAlarm() throws Exception {
        // start() returns the activity, so the add button is clicked in the same chain, and
        // pickTime confirms 09:45 in the picker it opened.
        start().mainBinding.fabAddAlarm.performClick();
        pickTime(9, 45);
        // The default alarm plus the added one. The new alarm becomes current, is started, and its
        // id is saved under PREF_CURRENT_ALARM_ID.
        assertEquals(2, AlarmRepository.instance.alarms.size());
        Alarm added = current();
        assertEquals(9, added.getHour());
        assertTrue(added.isStarted());
        assertEquals(added.getId(), AlarmRepository.instance.currentAlarmId);
        assertEquals("09:45", viewer().digitalBinding.tvTime.getText().toString());
        assertNotNull(stored(added));
        assertEquals(added.getId(), prefs().getInt("PREF_CURRENT_ALARM_ID", -1));
    }

    @Test
    public void timeDaysAndSwitchOfTheCurrentAlarmAreSavedAndReArmed() throws Exception {
        start();
        Alarm alarm = current();
        // refreshView opens the time picker for the current alarm. Picking 06:10 updates both the
        // hour and the computed ring time, whose hour is read in the default time zone through
        // Date.getHours.
        viewer().viewBinding.refreshView.performClick();
        pickTime(6, 10);
        assertEquals(6, alarm.getHour());
        assertEquals(6, new java.util.Date(alarm.getAlarmTime()).getHours());

        viewer().viewBinding.saturdayView.performClick();
        // saturdayView toggles day index 5 and sundayView index 6. The stored minute 10 shows that
        // the earlier time pick was written as well.
        assertTrue(alarm.getDay(5));
        assertTrue(stored(alarm).getDay(5));
        assertEquals(10, stored(alarm).getMinute());

        // Switching off shows a snackbar that begins with the alarm's time and is saved at once.
        // Switching on again is saved as started.
        viewer().viewBinding.enableView.performClick();
        assertFalse(alarm.isStarted());
        assertTrue(snackbarText(activity).startsWith("Alarm for 06:10 turned off"));
        assertFalse(stored(alarm).isStarted());
        viewer().viewBinding.enableView.performClick();
        assertTrue(stored(alarm).isStarted());
    }

    @Test
    public void drawerListSelectsSwitchesDuplicatesAndDeletes() throws Exception {
        start().mainBinding.fabAddAlarm.performClick();
        pickTime(9, 45);
        // The default alarm stays first, both in the repository list and at adapter position 0.
        Alarm first = AlarmRepository.instance.alarms.get(0);
        RecyclerView list = drawerList();
        assertEquals(2, list.getAdapter().getItemCount());

        // Clicking a row makes that alarm current and starts closing the drawer, which only
        // finishes once settle pumps the animation.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(first, current());
        settle((DrawerLayout) activity.rootBinding.rootLayout);
        assertFalse(((DrawerLayout) activity.rootBinding.rootLayout).isDrawerOpen(Gravity.START));

        list = drawerList();
        // The row's own switch turns the alarm off, and the change is written to storage.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchAlarmItem).performClick();
        assertFalse(first.isStarted());
        assertFalse(stored(first).isStarted());

        // A long click enters selection mode and shows the nav buttons. Copy then adds a third
        // alarm with the 09:45 time and makes it current.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navButtons).getVisibility());
        activity.findViewById(R.id.btnNavCopyAlarm).performClick();
        assertEquals(3, AlarmRepository.instance.alarms.size());
        assertEquals(9, current().getHour());
        // Sunday is toggled on the copy only. The alarm at index 1 keeps day 6 unset, so the copy
        // holds its own day flags.
        viewer().viewBinding.sundayView.performClick();
        assertFalse(AlarmRepository.instance.alarms.get(1).getDay(6));

        // Deleting the default alarm goes through the confirmation dialog. The count drops to 2 in
        // memory and, after awaitWrites, in a freshly loaded repository too.
        drawerList().findViewHolderForAdapterPosition(0).itemView.performLongClick();
        activity.findViewById(R.id.btnNavDeleteAlarm).performClick();
        clickDialog(R.id.tvDeleteAlarmDelete);
        assertEquals(2, AlarmRepository.instance.alarms.size());
        assertFalse(AlarmRepository.instance.alarms.contains(first));
        awaitWrites();
        assertEquals(2, new AlarmRepository(app()).alarms.size());

        // Closing the drawer while selection mode is active leaves selection mode.
        drawerList().findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((DrawerLayout) activity.rootBinding.rootLayout).closeDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        assertFalse(presenter().alarmList.selectionMode);
    }

    @Test
    public void aDuplicatedAlarmGetsItsOwnSoundAndPreAlarm() {
        start();
        // Copies the only alarm from the drawer, then edits the copy's sound and pre-alarm in the
        // settings panel. The original must stay unchanged, and the two pre-alarms must have
        // different ids.
        Alarm original = current();
        drawerList().findViewHolderForAdapterPosition(0).itemView.performLongClick();
        activity.findViewById(R.id.btnNavCopyAlarm).performClick();
        Alarm copy = current();
        activity.alarmSettingsBinding.btnAlarmSettingsSmoothVolume.performClick();
        activity.alarmSettingsBinding.btnAlarmSettingsEnablePrealarm.performClick();
        assertTrue(copy.getSoundAlarm().isSmoothVolume() && copy.getPreAlarm().isEnabled());
        assertFalse(original.getSoundAlarm().isSmoothVolume() || original.getPreAlarm().isEnabled());
        assertNotEquals(original.getPreAlarm().getId(), copy.getPreAlarm().getId());
    }

    @Test
    public void deleteOnTheMainScreenAsksFirstAndKeepsTheLastAlarm() {
        // With a single alarm, the delete icon shows a snackbar and removes nothing. Once a second
        // alarm exists, it opens a dialog naming that alarm's time.
        start().mainBinding.ivMainDelete.performClick();
        assertEquals("The last alarm cannot be removed", snackbarText(activity));

        activity.mainBinding.fabAddAlarm.performClick();
        pickTime(9, 45);
        Alarm added = current();
        activity.mainBinding.ivMainDelete.performClick();
        Dialog dialog = AlarmDialogManager.instance.dialog;
        assertEquals("Delete the alarm at 09:45?",
                ((TextView) dialog.findViewById(R.id.tvDeleteAlarmMsg)).getText().toString());
        clickDialog(R.id.tvDeleteAlarmDelete);
        assertFalse(AlarmRepository.instance.alarms.contains(added));
        // After the delete, the remaining first alarm becomes current.
        assertEquals(AlarmRepository.instance.alarms.get(0), current());
    }

    @Test
    public void alarmSettingsScreenEditsAndSavesTheAlarm() throws Exception {
        // fabAlarmSettings shows the settings panel for the current alarm, whose snooze reads 5 by
        // default.
        start().mainBinding.fabAlarmSettings.performClick();
        assertEquals(View.VISIBLE, activity.alarmSettingsBinding.root.getVisibility());
        Alarm alarm = current();
        assertEquals("5", activity.alarmSettingsBinding.tvAlarmSettingsSnooze.getText().toString());

        // Each toggle is written to storage at once. Vibration goes from on to off, while smooth
        // volume and pre-alarm go from off to on.
        activity.alarmSettingsBinding.btnAlarmSettingsVibration.performClick();
        assertFalse(activity.alarmSettingsBinding.cbAlarmSettingsVibration.isChecked());
        assertFalse(stored(alarm).isVibrate());

        activity.alarmSettingsBinding.btnAlarmSettingsSmoothVolume.performClick();
        assertTrue(stored(alarm).getSoundAlarm().isSmoothVolume());

        activity.alarmSettingsBinding.btnAlarmSettingsEnablePrealarm.performClick();
        assertTrue(alarm.getPreAlarm().isStarted());
        assertTrue(stored(alarm).getPreAlarm().isEnabled());

        android.widget.SeekBar volume = activity.alarmSettingsBinding.seekAlarmSettingsVolume;
        // Robolectric delivers no touches, so the listener is called directly. Touching the volume
        // bar starts a preview on the presenter's media player, and releasing it stops playback
        // and saves the progress, 40 here, as the alarm's volume.
        shadowOf(volume).getOnSeekBarChangeListener().onStartTrackingTouch(volume);
        assertTrue(presenter().mediaPlayer.isPlaying());
        volume.setProgress(40);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertFalse(presenter().mediaPlayer.isPlaying());
        assertEquals(40, stored(alarm).getSoundAlarm().getVolume());
    }

    @Test
    public void screensSwitchAndBackReturns() {
        start();
        DrawerLayout drawer = (DrawerLayout) activity.rootBinding.rootLayout;
        activity.mainBinding.ivMainSettings.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settingsLayout).getVisibility());
        assertEquals(View.GONE, activity.mainBinding.rootLayout().getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainBinding.rootLayout().getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broadcastsAndNotificationIntentsRefreshAndSelectAlarms() {
        // Keeping the controller lets the test deliver a new intent and pause the activity later.
        ActivityController<MainActivity> controller = launch(MainActivity.class, null);
        activity = controller.get();
        Alarm alarm = current();
        // Only the in-memory hour changes. The update broadcast carrying the alarm's id makes the
        // screen redraw it as 11:30, keeping the default minute of 30.
        alarm.setHour(11);
        Intent update = new Intent("ru.quavilio.alarmclock.ACTION_BROADCAST_UPDATE_ALARM").putExtra("EXTRA_ALARM_ID", alarm.getId());
        app().sendBroadcast(update);
        ShadowLooper.idleMainLooper();
        assertEquals("11:30", viewer().digitalBinding.tvTime.getText().toString());

        // An alarm added straight to the repository list is selected by a SET_ALARM intent
        // carrying its id, delivered to the running activity as a new intent.
        Alarm other = new Alarm(app());
        AlarmRepository.instance.alarms.add(other);
        controller.newIntent(new Intent(app(), MainActivity.class).setAction("ru.quavilio.alarmclock.SET_ALARM")
                .putExtra("EXTRA_ALARM_ID", other.getId()));
        assertEquals(other, current());

        // After pausing, none of the application's registered receivers is the presenter's
        // receiver.
        controller.pause();
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == presenter().receiver));
    }

    /** The picker's provider answers the uri with one row whose display name is the given one. */
    static void pick(Uri uri, String displayName) {
        // Every column lookup answers 0 and getString returns the given name, so whichever column
        // is read, the code gets displayName. Passing null gives a provider that names nothing.
        shadowOf(app().getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return displayName; }
            @Override public void close() { }
        });
    }

    @Test
    public void pickedImageBecomesTheBackground() {
        start();
        Uri uri = Uri.parse("content://ru.quavilio.picker/7");
        pick(uri, "sky.png");
        // The resolver serves three bytes for the uri, and a RESULT_OK result under request code
        // 104 copies them into "My Backgrounds" under the provider's display name.
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        activity.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(new File(app().getFilesDir(), "My Backgrounds/sky.png").exists());

        // A provider that gives no name: nothing is copied.
        Uri nameless = Uri.parse("content://ru.quavilio.picker/8");
        pick(nameless, null);
        activity.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(nameless));
        // With a null display name there is nothing to name the copy, so a toast reports the
        // failure.
        assertEquals("The file could not be copied", ShadowToast.getTextOfLatestToast());

        // A -1 grant result for the storage permission under request 103 is answered with a toast.
        activity.onRequestPermissionsResult(103, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
    }
}
