/*
 * Shows and removes status-bar notifications for alarms, but only while the
 * PREF_ALARM_NOTIFICATION preference is on (it defaults to off), so both methods return early
 * otherwise. showAlarmNotification posts one notification per alarm, keyed by the alarm's id,
 * together with a shared group summary under the fixed id -100. cancelAlarmNotification works
 * against that layout: on Android N and later it counts the active members of the alarm's group to
 * decide whether to cancel the summary or only the single alarm item.
 */
package app.alarm.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.model.Alarm;

import androidx.core.app.NotificationCompat;

import belnozo.AppPreferences;

public class AlarmNotifications {

    public static void cancelAlarmNotification(Context context, int id) {
        // With the preference off nothing is cancelled, even if notifications were posted while it
        // was on.
        if (!AppPreferences.instance.prefs.getBoolean("PREF_ALARM_NOTIFICATION",
                false)) {
            return;
        }
        final NotificationManager ntm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Stays false below Android N, so older devices always cancel just the alarm's own id.
        boolean groupIsEmpty = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android n+
            final StatusBarNotification[] activeItems = ntm.getActiveNotifications();
            // Stays null when no active notification has this id; equals(null) is then false for
            // every item, the count ends at 0 and only the id is cancelled.
            String groupKey = null;
            for (StatusBarNotification item : activeItems) {
                if (id == item.getId()) {
                    groupKey = item.getGroupKey();
                    break;
                }
            }

            int itemsCount = 0;
            for (StatusBarNotification item : activeItems) {
                if (item.getGroupKey().equals(groupKey)) {
                    itemsCount++;
                }
            }
            // Two members means the summary plus this one alarm. With two, the summary is
            // cancelled; with three or more, only this alarm's item goes and the summary stays for
            // the others.
            groupIsEmpty = (itemsCount == 2);
        }

        if (groupIsEmpty) {
            // -100 is the id of the group summary notification
            ntm.cancel(-100);
        } else {
            ntm.cancel(id);
        }
    }

    public static void showAlarmNotification(Context context, Alarm alarm) {
        if (!AppPreferences.instance.prefs.getBoolean("PREF_ALARM_NOTIFICATION",
                false)) {
            return;
        }
        final NotificationManager ntm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting is skipped when the system returns no NotificationManager.
        if (ntm != null) {
            // action
            Intent toActivity = new Intent(context, MainActivity.class);
            toActivity.setAction("ru.quavilio.alarmclock.SET_ALARM");
            // NEW_TASK is needed because the activity can be started from outside an activity
            // context; CLEAR_TASK makes MainActivity start fresh with the alarm id extra.
            toActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            toActivity.putExtra("EXTRA_ALARM_ID", alarm.getId());

            // From Android S every PendingIntent must state its mutability explicitly. The alarm's
            // id as request code keeps one PendingIntent, with its own extras, per alarm.
            final int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            final PendingIntent aIntent = PendingIntent.getActivity(context, alarm.getId(),
                    toActivity, flags);

            final boolean time24 = AppPreferences.instance.prefs.getBoolean(
                    "PREF_TIME_FORMAT_24H", true);

            // Group summary that holds the per-alarm items together; it is reposted with every
            // alarm, replacing the previous summary under the same id.
            final NotificationCompat.Builder sumN =
                    new NotificationCompat.Builder(context, "ALARM_NOTIFY_CHANNEL");
            sumN.setContentTitle(context.getString(R.string.app_name));
            sumN.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? R.drawable.ic_notif_alarm : R.mipmap.ic_launcher);
            sumN.setPriority(0);
            sumN.setGroup("GROUP_MAIN");
            sumN.setGroupSummary(true);

            final NotificationCompat.Builder n =
                    new NotificationCompat.Builder(context, "ALARM_NOTIFY_CHANNEL");

            // In 12-hour mode the AM/PM marker is appended after a space; for example, "7:30" and
            // "AM" give "7:30 AM". In 24-hour mode only the formatted time is used.
            n.setContentTitle(String.format("%s%s",
                    alarm.getFormattedTime(time24),
                    time24? "" : " " + alarm.getAmPm()));
            n.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? R.drawable.ic_notif_alarm : R.mipmap.ic_launcher);
            n.setContentText(alarm.getFormattedDays(context));
            n.setGroup("GROUP_MAIN");
            n.setPriority(0);
            n.setContentIntent(aIntent);

            final boolean permanent = AppPreferences.instance.prefs.getBoolean(
                    "PREF_ALARM_NOTIFICATION_PERMANENT", false);
            // When the permanent preference is on, the item is ongoing and cannot be swiped away
            // by the user.
            n.setOngoing(permanent);

            // The summary is posted before the item, and both share GROUP_MAIN, so the item joins
            // the existing group. Reusing the alarm id replaces that alarm's earlier notification.
            ntm.notify(-100, sumN.build());
            ntm.notify(alarm.getId(), n.build());
        }
    }
}
