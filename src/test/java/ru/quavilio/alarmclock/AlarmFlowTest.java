/*
 * Robolectric tests that follow an alarm from scheduling through firing, ringing and dismissal.
 * Alarms are built by alarm(), which puts them straight into the shared repository list, so the
 * receiver, service and activities can find them by id. fire() calls
 * AlarmBroadcastReceiver.onReceive synchronously, as the system would on a scheduled broadcast,
 * and the tests read the results back from Robolectric's shadows: started activities and services,
 * scheduled alarms, notifications and the media player. Activities are started through
 * AppTest.launch, and the repository and preferences are dropped after every test, so each test
 * builds its own alarms and preference values.
 */
package ru.quavilio.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import a4.AlarmScheduler;
import app.alarm.util.AlarmNotifications;
import data.AlarmRepository;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.activity.PreAlarmActivity;
import ru.quavilio.alarmclock.customviews.ArcSeekBar;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.PreAlarm;
import ru.quavilio.alarmclock.model.SoundAlarm;
import ru.quavilio.alarmclock.receiver.AlarmBroadcastReceiver;
import ru.quavilio.alarmclock.receiver.AlarmPermissionReceiver;
import ru.quavilio.alarmclock.service.AlarmService;

/** Scheduling, firing, ringing and the ringing and pre-alarm screens. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFlowTest extends AppTest {

    /** An alarm in the repository at hour:minute on the given weekdays (Monday first). */
    static Alarm alarm(int hour, int minute, boolean... days) {
        // Weekdays not passed stay false, so alarm(6, 0) with no days is a one-shot alarm; more
        // than seven flags make arraycopy throw.
        boolean[] week = new boolean[7];
        System.arraycopy(days, 0, week, 0, days.length);
        Alarm alarm = new Alarm(-1, hour, minute, "Work", true, week, 5, new SoundAlarm(app()), new PreAlarm(app()));
        // Adding to the list directly skips any save path, but the alarm is still visible to
        // everything that looks alarms up in the repository during this test.
        AlarmRepository.instance.alarms.add(alarm);
        return alarm;
    }

    /**
     * Shadow of the real AlarmManager, whose getScheduledAlarms lists what the code under test has
     * set and not yet cancelled.
     */
    static ShadowAlarmManager alarmManager() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    /**
     * Matches the trigger time to the millisecond and returns null when nothing is set then, which
     * is what the cancellation checks rely on.
     */
    static ShadowAlarmManager.ScheduledAlarm scheduledAt(long time) {
        return alarmManager().getScheduledAlarms().stream().filter(a -> a.triggerAtTime == time).findFirst().orElse(null);
    }

    /**
     * Builds the same extras a scheduled alarm broadcast carries; parentId is -1 for a plain alarm
     * and the parent's id for a snooze child, and prealarm picks the pre-alarm path.
     */
    static Intent fire(Alarm alarm, int parentId, boolean prealarm) {
        Intent intent = new Intent(app(), AlarmBroadcastReceiver.class)
                .putExtra("EXTRA_ALARM_ID", alarm.getId())
                .putExtra("EXTRA_ALARM_PARENT_ID", parentId)
                .putExtra("EXTRA_IS_PREALARM", prealarm);
        // A new receiver per call, run on the test thread, so its effects can be checked as soon
        // as this returns.
        new AlarmBroadcastReceiver().onReceive(app(), intent);
        return intent;
    }

    /**
     * The intent a ringing or pre-alarm screen is launched with; the action picks ringing or
     * dismissal, and callers swap the class with setClass for PreAlarmActivity.
     */
    static Intent ringIntent(String action, Alarm alarm) {
        return new Intent(app(), AlarmActivity.class).setAction(action)
                .putExtra("EXTRA_ALARM_ID", alarm.getId()).putExtra("EXTRA_ALARM_PARENT_ID", alarm.getParentId());
    }

    @Test
    public void startAlarmSchedulesTheNextEnabledWeekdayAndThePreAlarm() {
        // Taken before scheduling so the final check can show the alarm was set in the future.
        Calendar now = Calendar.getInstance();
        // Only the day after tomorrow is enabled; index 0 is Monday.
        Calendar expected = Calendar.getInstance();
        // Two days ahead at 07:15:00.000 is the only valid trigger, because that is the only
        // enabled weekday.
        expected.add(Calendar.DAY_OF_MONTH, 2);
        expected.set(Calendar.HOUR_OF_DAY, 7);
        expected.set(Calendar.MINUTE, 15);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        boolean[] days = new boolean[7];
        // Calendar counts Sunday as 1 through Saturday as 7, and adding 5 mod 7 turns that into a
        // Monday-first index: Monday 2 gives 0, Sunday 1 gives 6.
        days[(expected.get(Calendar.DAY_OF_WEEK) + 5) % 7] = true;
        Alarm alarm = alarm(7, 15, days);
        alarm.getPreAlarm().setEnabled(true);
        // A 10-minute pre-alarm should be set 600000 ms before the main one.
        alarm.getPreAlarm().setTime(10);
        long at = expected.getTimeInMillis();

        alarm.startAlarm(app());
        assertEquals(at, alarm.getAlarmTime());
        // RTC_WAKEUP is the type the test requires, an alarm on wall-clock time that wakes the
        // device.
        assertEquals(AlarmManager.RTC_WAKEUP, scheduledAt(at).type);
        // The pre-alarm is found by its own trigger time, 10 minutes before the main alarm.
        assertNotNull(scheduledAt(at - 10 * 60000L));
        assertTrue(now.getTimeInMillis() < alarm.getAlarmTime());

        // Cancelling must remove both the main and the pre-alarm entries and clear the started
        // flag.
        alarm.cancelAlarm(app());
        assertNull(scheduledAt(at));
        assertNull(scheduledAt(at - 10 * 60000L));
        assertFalse(alarm.isStarted());
    }

    @Test
    public void oneShotAlarmAtAnEarlierTimeRingsTomorrow() {
        Calendar soon = Calendar.getInstance();
        // One minute in the past, so today's occurrence is already gone.
        soon.add(Calendar.MINUTE, -1);
        Alarm alarm = alarm(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        alarm.startAlarm(app());
        long diff = alarm.getAlarmTime() - System.currentTimeMillis();
        // The gap should be just under 24 hours, about 23 h 59 m; the range accepts anything above
        // 22 hours up to a full day.
        assertTrue(diff > 22 * 3600_000L && diff <= 24 * 3600_000L);
    }

    @Test
    public void receiverRingsARecurringAlarmOnItsDayAndArmsItAgain() {
        boolean[] days = new boolean[7];
        // Today's Monday-first index, so the receiver treats the alarm as due today.
        days[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7] = true;
        Alarm alarm = alarm(6, 0, days);
        ShadowApplication shadowApp = shadowOf(app());

        // parentId -1 and prealarm false: a plain main alarm firing.
        fire(alarm, -1, false);
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        // SET_ALARM is the action the ringing screen opens with.
        assertEquals("ru.quavilio.alarmclock.SET_ALARM", started.getAction());
        assertEquals(alarm.getId(), started.getIntExtra("EXTRA_ALARM_ID", -1));
        // The ringing service is started along with the screen.
        assertEquals(AlarmService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // A recurring alarm is armed again for its next occurrence right after it rings.
        assertTrue(alarm.isStarted() && alarm.getAlarmTime() > System.currentTimeMillis());
        // The update broadcast tells other components that the alarm changed.
        assertTrue(shadowApp.getBroadcastIntents().stream()
                .anyMatch(i -> "ru.quavilio.alarmclock.ACTION_BROADCAST_UPDATE_ALARM".equals(i.getAction())));

        // Not today's weekday: no screen, but armed for its day.
        days = new boolean[7];
        // Adding 6 mod 7 gives tomorrow's index, for example Monday 2 becomes 1, Tuesday, so the
        // alarm is not due today.
        days[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 6) % 7] = true;
        Alarm other = alarm(6, 0, days);
        fire(other, -1, false);
        // A broadcast on a day the alarm does not run opens no screen.
        assertNull(shadowApp.getNextStartedActivity());
        assertTrue(other.isStarted());
    }

    @Test
    public void receiverRingsAOneShotAlarmOnceAndIgnoresIntentsWithoutAnAlarm() throws Exception {
        Alarm alarm = alarm(6, 0);
        // Started first so the test can see the receiver clear the flag.
        alarm.startAlarm(app());
        ShadowApplication shadowApp = shadowOf(app());

        fire(alarm, -1, false);
        assertNotNull(shadowApp.getNextStartedActivity());
        // A one-shot alarm is no longer started once it has rung.
        assertFalse(alarm.isStarted());
        // AppPreferences writes on worker threads, so the counter is read only after awaitWrites.
        awaitWrites();
        // Each ring adds one to the rate counter; DialogsTest shows the rate prompt once the
        // counter reaches 5.
        assertEquals(1, prefs().getInt("PREF_ASK_RATE_COUNTER", 0));

        // An intent with no alarm extras must be ignored.
        new AlarmBroadcastReceiver().onReceive(app(), new Intent(app(), AlarmBroadcastReceiver.class));
        assertNull(shadowApp.getNextStartedActivity());

        // A deleted alarm's intents that still fire ring nothing.
        AlarmRepository.instance.alarms.remove(alarm);
        // The main alarm path and the pre-alarm path are both checked after deletion.
        fire(alarm, -1, false);
        fire(alarm, -1, true);
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void serviceRingsWithSoundVibrationAndNotificationUntilStopped() {
        Alarm alarm = alarm(6, 0);
        Intent intent = new Intent(app(), AlarmService.class).putExtra("EXTRA_ALARM_ID", alarm.getId());
        // create() then startCommand with flags 0 and start id 1, which is what happens when the
        // system starts the service.
        ServiceController<AlarmService> controller = Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
        AlarmService service = controller.get();

        // The sound must loop until the alarm is stopped.
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.isLooping());
        assertTrue(shadowOf(app().getSystemService(Vibrator.class)).isVibrating());
        // The ringing service posts its notification with id 1 on the ALARM_SERVICE_CHANNEL
        // channel.
        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
        assertNotNull(notification);
        assertEquals("ALARM_SERVICE_CHANNEL", notification.getChannelId());

        // A later alarm's notification opens and dismisses that alarm, and a sound that can't be
        // loaded gives way to the default one.
        Alarm lost = alarm(7, 0);
        // Points the alarm's sound at a path that the next line makes fail.
        lost.setSoundAlarm(new SoundAlarm("Gone", -1, "/gone.mp3", 80, false, 1, false));
        // Makes MediaPlayer throw an IOException when this path is set as the data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app(), Uri.parse("/gone.mp3")), new IOException("gone"));
        // A second start command on the same service instance, start id 2, as happens when another
        // alarm fires while one is ringing.
        controller.withIntent(new Intent(app(), AlarmService.class).putExtra("EXTRA_ALARM_ID", lost.getId())).startCommand(0, 2);
        // Still playing after the load failure, which shows the default sound took over.
        assertTrue(service.mediaPlayer.isPlaying());
        notification = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
        // The notification's content intent now points at the later alarm, not the first one.
        assertEquals(lost.getId(), shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("EXTRA_ALARM_ID", -1));
        // Inflates the expanded RemoteViews into a throwaway parent so its buttons can be clicked
        // as views.
        View buttons = notification.bigContentView.apply(app(), new FrameLayout(app()));
        // Clicking the dismiss button sends its pending intent, which Robolectric records as a
        // started activity.
        buttons.findViewById(R.id.tvNotifExpandedDismiss).performClick();
        Intent dismiss = shadowOf(app()).getNextStartedActivity();
        assertEquals("ru.quavilio.alarmclock.ACTION_DISMISS_ALARM", dismiss.getAction());
        assertEquals(lost.getId(), dismiss.getIntExtra("EXTRA_ALARM_ID", -1));

        // Destroying the service must release both the sound and the vibration.
        controller.destroy();
        assertFalse(service.mediaPlayer.isPlaying());
        assertFalse(shadowOf(app().getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void ringingScreenShowsTheAlarmAndDismisses() {
        Alarm alarm = alarm(6, 5);
        AlarmActivity activity = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm)).get();
        assertEquals(View.VISIBLE, activity.oneBinding.getRoot().getVisibility());
        // The time is shown zero-padded as HH:mm, so 6:05 becomes "06:05".
        assertEquals("06:05", activity.oneBinding.timeView.getText().toString());
        assertEquals("Work", activity.oneBinding.nameView.getText().toString());
        // Back must not close the ringing screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.oneBinding.dismissButton.performClick();
        assertTrue(activity.isFinishing());
        // Dismissing also stops the ringing service.
        assertEquals(AlarmService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void snoozeSchedulesAChildAlarmThatRingsAgain() {
        Alarm alarm = alarm(6, 5);
        // Waits for writes made while the alarm was set up before PREF_LAST_ALARM_ID is removed,
        // so a late write cannot restore it.
        awaitWrites();
        prefs().edit().remove("PREF_LAST_ALARM_ID").commit();
        alarm.getPreAlarm().setEnabled(true);
        AlarmActivity activity = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm)).get();
        activity.oneBinding.snoozeButton.performClick();
        // Snoozing leaves the pre-alarm setting as it was.
        assertTrue(alarm.getPreAlarm().isEnabled());
        assertTrue(activity.isFinishing());
        // The snooze is stored as a new child alarm whose parent id is the ringing alarm.
        Alarm child = AlarmRepository.instance.activeAlarms.get(0);
        assertEquals(alarm.getId(), child.getParentId());
        // Integer division truncates: a child set 4 min 59 s ahead gives 4, so the 3 to 5 window
        // covers rounding and the time the test takes.
        long minutes = (child.getAlarmTime() - System.currentTimeMillis()) / 60000L;
        assertTrue(minutes >= 3 && minutes <= 5);

        // Fired with the parent's id, as the scheduled snooze would be.
        fire(child, alarm.getId(), false);
        Intent ring = shadowOf(app()).getNextStartedActivity();
        // The ring intent for a child carries the original alarm as parent.
        assertEquals(alarm.getId(), ring.getIntExtra("EXTRA_ALARM_PARENT_ID", -1));
        AlarmActivity again = launch(AlarmActivity.class, ring).get();
        again.oneBinding.dismissButton.performClick();
        // Dismissing the snoozed ring removes the child from the active alarms.
        assertTrue(AlarmRepository.instance.activeAlarms.isEmpty());
    }

    @Test
    public void swipePanelsAndKeysFollowTheirPreferences() {
        Alarm alarm = alarm(6, 5);
        // Disable type 1 shows the swipe panel; volume-increase value 2 makes the volume key
        // snooze, which DialogsTest shows is labelled Snooze.
        prefs().edit().putInt("PREF_CURRENT_DISABLE_TYPE", 1).putInt("PREF_VOLUME_INCREASE", 2).commit();
        AlarmActivity swipe = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm)).get();
        assertEquals(View.VISIBLE, swipe.twoBinding.root.getVisibility());
        // Seek bar progress is the snooze length in minutes, shown as "15 min".
        swipe.twoBinding.seekBar.setProgress(15);
        assertEquals("15 min", swipe.twoBinding.snoozeAmountView.getText().toString());
        // Calls the swipe listener directly instead of simulating the drag.
        swipe.twoBinding.snoozeButton.listener.onSwiped();
        long minutes = (AlarmRepository.instance.activeAlarms.get(0).getAlarmTime() - System.currentTimeMillis()) / 60000L;
        // A 15-minute snooze, with the same truncation slack as above: 13 to 15.
        assertTrue(minutes >= 13 && minutes <= 15);

        prefs().edit().putInt("PREF_CURRENT_DISABLE_TYPE", 2).commit();
        AlarmActivity circle = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm)).get();
        // Disable type 2 shows the circle panel.
        assertEquals(View.VISIBLE, circle.threeBinding.getRoot().getVisibility());
        // The key is consumed and snoozes, so the screen closes.
        assertTrue(circle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(circle.isFinishing());
        // Two children now exist: the swipe snooze and this key snooze.
        assertEquals(2, AlarmRepository.instance.activeAlarms.size());

        // Face down with PREF_PHONE_FLIP 1 dismisses.
        prefs().edit().putInt("PREF_PHONE_FLIP", 1).commit();
        // Registering an accelerometer lets the screen subscribe to it for the flip check.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app().getSystemService(SensorManager.class)).addSensor(accelerometer);
        AlarmActivity flipped = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm)).get();
        shadowOf(app().getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, -9.8f}).build());
        assertTrue(flipped.isFinishing());

        // Opening with the dismiss action closes the screen at once.
        AlarmActivity notified = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.ACTION_DISMISS_ALARM", alarm)).get();
        assertTrue(notified.isFinishing());

        // A new alarm replaces the ringing one.
        ActivityController<AlarmActivity> ringing = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm));
        Alarm next = alarm(7, 0);
        // A new alarm delivered to a live screen closes it and starts a fresh screen for the new
        // alarm.
        ringing.newIntent(ringIntent("ru.quavilio.alarmclock.SET_ALARM", next));
        assertTrue(ringing.get().isFinishing());
        assertEquals(next.getId(), shadowOf(app()).getNextStartedActivity().getIntExtra("EXTRA_ALARM_ID", -1));
    }

    @Test
    public void ringingControlsKeepInsideTheirPaddingAndLetGoOfACancelledSwipe() {
        Alarm alarm = alarm(6, 5);
        prefs().edit().putInt("PREF_CURRENT_DISABLE_TYPE", 1).commit();
        AlarmActivity swipe = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm)).get();
        ArcSeekBar arc = swipe.twoBinding.seekBar;
        // A 40-pixel top padding that the arc's layout must stay clear of.
        arc.setPadding(0, 40, 0, 0);
        // Exactly 400 by 400, so the centre should fall at x = 200.
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        arc.measure(exactly, exactly);
        assertEquals(200f, arc.geometry.centerX, 1f);
        // The arc starts below the top padding, not at y = 0.
        assertTrue(arc.geometry.arcBounds.top > 40);

        // A parent that takes over a drag cancels it; a tap after that completes no swipe.
        View bar = swipe.twoBinding.dismissButton;
        // Drag from the left edge to the right edge, then a cancel like the one a parent sends
        // when it takes the gesture over.
        touch(bar, MotionEvent.ACTION_DOWN, 1, 1);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() - 1, 1);
        touch(bar, MotionEvent.ACTION_CANCEL, bar.getWidth() - 1, 1);
        // A plain tap afterwards must not complete the swipe left over from the cancelled drag.
        touch(bar, MotionEvent.ACTION_DOWN, 1, 1);
        touch(bar, MotionEvent.ACTION_UP, 1, 1);
        // Runs posted or delayed callbacks for a second, so any completion they would trigger has
        // had time to happen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(swipe.isFinishing());

        prefs().edit().putInt("PREF_CURRENT_DISABLE_TYPE", 2).commit();
        AlarmActivity circle = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm)).get();
        View button = circle.threeBinding.snoozeButton;
        // The circle control is dragged from near the top down to half height, cancelled, and then
        // tapped at its bottom edge.
        float x = button.getWidth() / 2f, bottom = button.getHeight() - 1;
        touch(button, MotionEvent.ACTION_DOWN, x, 1);
        touch(button, MotionEvent.ACTION_MOVE, x, bottom / 2);
        touch(button, MotionEvent.ACTION_CANCEL, x, bottom / 2);
        touch(button, MotionEvent.ACTION_DOWN, x, bottom);
        touch(button, MotionEvent.ACTION_UP, x, bottom);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(circle.isFinishing());
    }

    static void touch(View view, int action, float x, float y) {
        // downTime and eventTime 0 and metaState 0; only the action and position matter to the
        // views.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aSecondAlarmReplacesTheRingingScreensAndItsServiceKeepsPlaying() {
        ShadowApplication shadowApp = shadowOf(app());
        Alarm first = alarm(6, 5);
        Alarm second = alarm(7, 0);
        // The first alarm rings and its screen is launched from the intent the receiver started.
        fire(first, -1, false);
        ActivityController<AlarmActivity> old = launch(AlarmActivity.class, shadowApp.getNextStartedActivity());
        fire(second, -1, false);
        // Handing the second alarm's intent to the old screen makes it start a replacement, which
        // is launched next.
        old.newIntent(shadowApp.getNextStartedActivity());
        AlarmActivity replacement = launch(AlarmActivity.class, shadowApp.getNextStartedActivity()).get();
        // Destroying the replaced screen must not stop the service, which now plays the second
        // alarm.
        old.destroy();
        assertNull(shadowApp.getNextStoppedService());
        assertEquals("07:00", replacement.oneBinding.timeView.getText().toString());
        replacement.oneBinding.dismissButton.performClick();
        // Only dismissing from the replacement stops the service.
        assertNotNull(shadowApp.getNextStoppedService());

        second.getPreAlarm().setEnabled(true);
        ActivityController<PreAlarmActivity> oldPre = launch(PreAlarmActivity.class,
                ringIntent("ru.quavilio.alarmclock.SET_ALARM", first).setClass(app(), PreAlarmActivity.class));
        // The pre-alarm screen follows the same replacement rule as the ringing screen.
        oldPre.newIntent(ringIntent("ru.quavilio.alarmclock.SET_ALARM", second).setClass(app(), PreAlarmActivity.class));
        PreAlarmActivity preReplacement = launch(PreAlarmActivity.class, shadowApp.getNextStartedActivity()).get();
        oldPre.destroy();
        assertNull(shadowApp.getNextStoppedService());
        // A tap anywhere on the pre-alarm screen stops it.
        preReplacement.layoutBinding.root.performClick();
        assertNotNull(shadowApp.getNextStoppedService());
    }

    @Test
    public void ignoredAlarmSnoozesItselfAfterTheTurnOffTime() {
        Alarm alarm = alarm(6, 5);
        // Turn-off time 1 and snooze interval 7, so an ignored alarm should snooze itself for 7
        // minutes.
        prefs().edit().putInt("PREF_TURN_OFF_ALARMS", 1).putInt("PREF_SNOOZE_INTERVAL", 7).commit();
        ActivityController<AlarmActivity> controller = launch(AlarmActivity.class, ringIntent("ru.quavilio.alarmclock.SET_ALARM", alarm));
        // 61 seconds of main-looper time, just past one minute, so the timed turn-off runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
        long minutes = (AlarmRepository.instance.activeAlarms.get(0).getAlarmTime() - System.currentTimeMillis()) / 60000L;
        // Truncated minutes to the 7-minute snooze: 5 to 7.
        assertTrue(minutes >= 5 && minutes <= 7);
    }

    @Test
    public void preAlarmPlaysItsSoundAndItsScreenStopsOnTap() {
        Alarm alarm = alarm(6, 5);
        alarm.getPreAlarm().setEnabled(true);
        Intent serviceIntent = new Intent(app(), AlarmService.class)
                .putExtra("EXTRA_ALARM_ID", alarm.getId()).putExtra("EXTRA_IS_PREALARM", true);
        AlarmService service = Robolectric.buildService(AlarmService.class, serviceIntent).create().startCommand(0, 1).get();
        assertTrue(service.mediaPlayer.isPlaying());

        Intent intent = new Intent(app(), PreAlarmActivity.class).setAction("ru.quavilio.alarmclock.SET_ALARM")
                .putExtra("EXTRA_ALARM_ID", alarm.getId());
        PreAlarmActivity activity = launch(PreAlarmActivity.class, intent).get();
        assertEquals("06:05", activity.layoutBinding.timeView.getText().toString());
        activity.layoutBinding.root.performClick();
        assertTrue(activity.isFinishing());
        // Closing the pre-alarm screen also stops the service.
        assertEquals(AlarmService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void statusNotificationsOpenTheirOwnAlarm() {
        // Status notifications are on and kept permanent.
        prefs().edit().putBoolean("PREF_ALARM_NOTIFICATION", true).putBoolean("PREF_ALARM_NOTIFICATION_PERMANENT", true).commit();
        Alarm first = alarm(6, 0);
        Alarm second = alarm(7, 0);
        AlarmNotifications.showAlarmNotification(app(), first);
        AlarmNotifications.showAlarmNotification(app(), second);
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // Besides one notification per alarm, there is one under id -100.
        assertNotNull(shadowOf(nm).getNotification(-100));
        // Each alarm's notification uses the alarm id as its notification id, and the permanent
        // setting makes it ongoing.
        Notification n = shadowOf(nm).getNotification(first.getId());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Tapping the notification opens MainActivity on this alarm.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.getId(), open.getIntExtra("EXTRA_ALARM_ID", -1));

        AlarmNotifications.cancelAlarmNotification(app(), first.getId());
        assertNull(shadowOf(nm).getNotification(first.getId()));
    }

    @Test
    public void exactAlarmPermissionReArmsStartedAlarms() {
        Alarm alarm = alarm(6, 0);
        alarm.startAlarm(app());
        // Removes the AlarmManager entry but leaves the alarm marked as started.
        AlarmScheduler.cancelScheduledAlarm(app(), alarm.getId());
        assertNull(scheduledAt(alarm.getAlarmTime()));
        Intent changed = new Intent("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED");
        // Once exact alarms are allowed, the permission receiver re-arms every started alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        new AlarmPermissionReceiver().onReceive(app(), changed);
        assertNotNull(scheduledAt(alarm.getAlarmTime()));
        assertTrue(alarm.isStarted());

        // Still not allowed: started alarms are cancelled.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // With exact alarms not allowed, the same broadcast clears the started state.
        new AlarmPermissionReceiver().onReceive(app(), changed);
        assertFalse(alarm.isStarted());
    }
}
