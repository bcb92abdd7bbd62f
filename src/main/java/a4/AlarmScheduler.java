/*
 * Checks whether exact alarms may be set, hands scheduling to the Alarm model, and cancels an
 * alarm's pending broadcast by its id; no state is kept.
 */
package a4;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.receiver.AlarmBroadcastReceiver;

/** Exact-alarm helpers for AlarmPermissionReceiver; the scheduling itself is Alarm's. */
public class AlarmScheduler {

    public static boolean canScheduleExactAlarms(Context context) {
        // Below API 31 this short-circuits to true, so canScheduleExactAlarms, added in API 31,
        // runs only on newer systems.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
    }

    public static void scheduleAlarm(Context context, Alarm alarm) {
        alarm.startAlarm(context.getApplicationContext());
    }

    /** Cancels the alarm's broadcast, if one is still registered. */
    public static void cancelScheduledAlarm(Context context, int alarmId) {
        // FLAG_NO_CREATE yields null, not a new PendingIntent, unless one with request code
        // alarmId and this receiver intent already exists.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, new Intent(context, AlarmBroadcastReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (pi != null)
            context.getSystemService(AlarmManager.class).cancel(pi);
    }
}
