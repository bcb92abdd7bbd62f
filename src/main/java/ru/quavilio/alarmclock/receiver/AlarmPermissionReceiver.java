/*
 * Brings started alarms in line with the exact-alarm permission whenever the system reports that
 * its state has changed. If exact scheduling is now possible, each started alarm is restarted,
 * saved to the repository and scheduled again. If it is not, each started alarm is cancelled,
 * unscheduled and then saved. Alarms that are not started are left alone in both cases.
 */
package ru.quavilio.alarmclock.receiver;

import a4.AlarmScheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import ru.quavilio.alarmclock.model.Alarm;

import data.AlarmRepository;

public class AlarmPermissionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored, so the equals call below never runs on null.
        if (intent.getAction() == null) return;
        if (intent.getAction().equals("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
            List<Alarm> alarms = AlarmRepository.instance.alarms;
            if (AlarmScheduler.canScheduleExactAlarms(context)) {
                for (Alarm alarm : alarms) {
                    if (alarm.isStarted()) {
                        alarm.startAlarm(context.getApplicationContext());
                        AlarmRepository.instance.updateAlarm(alarm);
                        AlarmScheduler.scheduleAlarm(context, alarm);
                    }
                }
            } else {
                // Saving comes last here, so the stored alarm reflects its cancelled state.
                for (Alarm alarm : alarms) {
                    if (alarm.isStarted()) {
                        alarm.cancelAlarm(context.getApplicationContext());
                        AlarmScheduler.cancelScheduledAlarm(context, alarm.getId());
                        AlarmRepository.instance.updateAlarm(alarm);
                    }
                }
            }
        }
    }
}
