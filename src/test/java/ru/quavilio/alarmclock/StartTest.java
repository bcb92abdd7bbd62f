package ru.quavilio.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belnozo.AppPreferences;
import data.AlarmRepository;
import ru.quavilio.alarmclock.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appCreatesChannelsAndDefaultAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("ALARM_SERVICE_CHANNEL"));
        assertNotNull(nm.getNotificationChannel("ALARM_NOTIFY_CHANNEL"));
        assertEquals(1, AlarmRepository.instance.alarms.size());
    }

    @Test
    public void mainActivityStarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.mainBinding);
    }
}
