/*
 * Handles a fired alarm broadcast by reading the alarm id, looking the alarm up in AlarmRepository
 * and, through launchAlarm, opening the ringing screen and starting AlarmService with the same
 * ids. The extras select one of three cases: a pre-alarm, a top-level alarm (parent id -1) or a
 * child alarm found by findChildAlarm. Only for a top-level alarm does it then save the alarm,
 * broadcast an update action with its id and bump a preference counter.
 */
package ru.quavilio.alarmclock.receiver;

import androidx.core.content.ContextCompat;
import app.alarm.util.AlarmNotifications;

import belnozo.AppPreferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.activity.PreAlarmActivity;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.service.AlarmService;

import data.AlarmRepository;


public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("EXTRA_ALARM_ID", -1);
        // -1 is the default returned when the extra is absent, so an intent without an id is
        // ignored.
        if (id == -1) return;

        boolean isPreAlarm = intent.getBooleanExtra("EXTRA_IS_PREALARM", false);

        if (isPreAlarm) {
            // A pre-alarm only needs its alarm to exist; it is launched with parent id -1 and the
            // pre-alarm flag, which makes AlarmService choose the pre-alarm sound.
            if (AlarmRepository.instance.findAlarm(id) == null) return;
            launchAlarm(context, id, -1, true, ru.quavilio.alarmclock.activity.PreAlarmActivity.class);
        } else {
            int parentId = intent.getIntExtra("EXTRA_ALARM_PARENT_ID", -1);

            if (parentId == -1) {
                Alarm alarm = AlarmRepository.instance.findAlarm(id);
                if (alarm == null) return;
                if (alarm.isRecurring()) {
                    // Stays false when today's weekday is off; e.g. on a Wednesday the switch
                    // reads getDay(2), and nothing is launched if it is false.
                    boolean doshow = false;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Alarm days are indexed from Monday (0) to Sunday (6)
                    switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.MONDAY:
                            doshow = alarm.getDay(0);
                            break;
                        case Calendar.TUESDAY:
                            doshow = alarm.getDay(1);
                            break;
                        case Calendar.WEDNESDAY:
                            doshow = alarm.getDay(2);
                            break;
                        case Calendar.THURSDAY:
                            doshow = alarm.getDay(3);
                            break;
                        case Calendar.FRIDAY:
                            doshow = alarm.getDay(4);
                            break;
                        case Calendar.SATURDAY:
                            doshow = alarm.getDay(5);
                            break;
                        case Calendar.SUNDAY:
                            doshow = alarm.getDay(6);
                            break;
                    }
                    if (doshow) launchAlarm(context, id, parentId, false, AlarmActivity.class);
                    // startAlarm and the notification run even on days when nothing was launched
                    // above.
                    alarm.startAlarm(context.getApplicationContext());
                    AlarmNotifications.showAlarmNotification(context, alarm);
                } else {
                    launchAlarm(context, id, parentId, false, AlarmActivity.class);
                    alarm.cancelAlarm(context.getApplicationContext());
                    AlarmNotifications.cancelAlarmNotification(context, alarm.getId());
                }
                // The alarm is saved before the broadcast so receivers of the update action read
                // its new state.
                AlarmRepository.instance.updateAlarm(alarm);
                Intent broadcast = new Intent();
                broadcast.putExtra("EXTRA_ALARM_ID", alarm.getId());
                broadcast.setAction("ru.quavilio.alarmclock.ACTION_BROADCAST_UPDATE_ALARM");
                context.sendBroadcast(broadcast);

                // While the show flag is true (default true), every top-level firing adds one,
                // including recurring alarms skipped today; the new value is written
                // asynchronously.
                if (AppPreferences.instance.prefs.getBoolean("PREF_ASK_RATE_SHOW", true)) {
                    int counter = AppPreferences.instance.prefs.getInt("PREF_ASK_RATE_COUNTER", 0);
                    AppPreferences.instance.putIntAsync("PREF_ASK_RATE_COUNTER", counter + 1);
                }
            } else {
                // A child alarm is only cancelled after launching; unlike a top-level alarm it is
                // not saved, broadcast or counted.
                Alarm alarm = AlarmRepository.instance.findChildAlarm(id);
                if (alarm == null) return;
                launchAlarm(context, id, parentId, false, AlarmActivity.class);
                alarm.cancelAlarm(context.getApplicationContext());
            }
        }
    }

    /**
     * Starts the activity first, then the service; both get the id and parent id, but only the
     * service intent carries the pre-alarm flag.
     */
    public final void launchAlarm(Context context, int id, int parentId, boolean prealarm, Class<?> activityClass) {
        Intent activityIntent = new Intent(context, activityClass);
        activityIntent.setAction("ru.quavilio.alarmclock.SET_ALARM");
        // NEW_TASK is needed to start an activity from a receiver's non-activity context;
        // SINGLE_TOP hands a repeat to a screen already on top instead of stacking another.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activityIntent.putExtra("EXTRA_ALARM_ID", id);
        activityIntent.putExtra("EXTRA_ALARM_PARENT_ID", parentId);
        context.startActivity(activityIntent);

        Intent serviceIntent = new Intent(context, AlarmService.class);
        serviceIntent.putExtra("EXTRA_ALARM_ID", id);
        serviceIntent.putExtra("EXTRA_ALARM_PARENT_ID", parentId);
        serviceIntent.putExtra("EXTRA_IS_PREALARM", prealarm);
        // From Android O a service started from the background must become a foreground service;
        // AlarmService meets this by calling startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
