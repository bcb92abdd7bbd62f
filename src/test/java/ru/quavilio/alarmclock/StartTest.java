/*
 * Runs App.onCreate under Robolectric and checks what it leaves behind: the two notification
 * channels, an armed default alarm, the stored alarm list and current alarm id, and the night
 * mode. The restart tests wait for pending writes, clear AlarmRepository.instance and call
 * onCreate again, so the repository is refilled from what was stored rather than kept from memory.
 * The app, its preferences and the write wait come from AppTest.
 */
package ru.quavilio.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belnozo.AppPreferences;
import data.AlarmRepository;
import ru.quavilio.alarmclock.model.Alarm;

/** App.onCreate: singletons, channels, the stored alarms and the night mode. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void firstStartCreatesChannelsAndSavesAnArmedDefaultAlarm() throws Exception {
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("ALARM_SERVICE_CHANNEL"));
        assertNotNull(nm.getNotificationChannel("ALARM_NOTIFY_CHANNEL"));
        Alarm alarm = AlarmRepository.instance.alarms.get(0);
        assertTrue(alarm.isStarted() && alarm.getAlarmTime() > System.currentTimeMillis());

        awaitWrites();
        // With the singleton cleared, the next onCreate has to fill the repository again, so the
        // asserts below test what it loaded.
        AlarmRepository.instance = null;
        app().onCreate();
        // Exactly one alarm with the same id shows that a second start loads the stored default
        // instead of adding a new one.
        assertEquals(1, AlarmRepository.instance.alarms.size());
        assertEquals(alarm.getId(), AlarmRepository.instance.alarms.get(0).getId());
        assertEquals(alarm.getId(), AlarmRepository.instance.currentAlarmId);
    }

    @Test
    public void savedAlarmsAndCurrentIdComeBackAfterRestart() throws Exception {
        awaitWrites(); // the start's own save of the default alarm lands first
        Alarm second = new Alarm(app());
        AlarmRepository.instance.alarms.add(second);
        AppPreferences.instance.saveAlarms(AlarmRepository.instance.alarms);
        AppPreferences.instance.putIntAsync("PREF_CURRENT_ALARM_ID", second.getId());
        // Both the list and the id must be stored before the restart, or onCreate would read the
        // older state.
        awaitWrites();

        AlarmRepository.instance = null;
        app().onCreate();
        assertEquals(2, AlarmRepository.instance.alarms.size());
        assertEquals(second.getId(), AlarmRepository.instance.currentAlarmId);
    }

    @Test
    public void savedThemeSetsTheNightMode() {
        // Indexed by the stored theme value: 0 gives MODE_NIGHT_NO, 1 gives MODE_NIGHT_YES and 2
        // gives MODE_NIGHT_FOLLOW_SYSTEM.
        int[] modes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int theme = 0; theme < 3; theme++) {
            // commit() writes synchronously, so each value is stored before onCreate reads it and
            // no awaitWrites is needed.
            prefs().edit().putInt("PREF_CURRENT_THEME", theme).commit();
            app().onCreate();
            assertEquals(modes[theme], AppCompatDelegate.getDefaultNightMode());
        }
    }
}
