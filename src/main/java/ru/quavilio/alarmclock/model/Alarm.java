/*
 * Models one alarm: its time, weekday set, sound, snooze, vibration and an attached pre-alarm, and
 * schedules or cancels it through AlarmManager. startAlarm works out the next trigger time and
 * stores it in alarmTime. It then sets an exact wake-up broadcast to AlarmBroadcastReceiver keyed
 * by the alarm id, and starts the pre-alarm if that is enabled. startPreAlarm sets a second
 * broadcast keyed by the pre-alarm id, preAlarm.getTime() minutes earlier. cancelAlarm undoes both
 * and resets alarmTime to 0, which pre-alarm scheduling and day formatting treat as not scheduled.
 */
package ru.quavilio.alarmclock.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.receiver.AlarmBroadcastReceiver;

import belnozo.AlarmIdGenerator;

import localization.LocalizedStrings;

public class Alarm implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * Id of a related alarm, sent with the main broadcast; it is -1 for an alarm built from
     * defaults.
     */
    private final int parentId;
    /**
     * Sole key for equals and hashCode, and the PendingIntent request code of the main broadcast.
     */
    private final int id;
    private int minute;
    private String name;
    private int hour;
    private boolean started; //если false - будильник не активен
    /**
     * Seven flags, index 0 for Monday through 6 for Sunday, as startAlarm maps them from
     * Calendar.DAY_OF_WEEK. The array must hold at least seven entries because indexes 0 to 6 are
     * read directly.
     */
    private boolean[] days;
    private int snoozeTime;
    /**
     * Kept equal to "any day flag set"; each constructor and both day setters recompute it.
     */
    private boolean recurring; //повторяется ли в течение недели?
    private boolean vibrate;
    private SoundAlarm soundAlarm;
    /**
     * Epoch milliseconds of the scheduled trigger, or 0 while nothing is scheduled.
     */
    private long alarmTime;
    private final PreAlarm preAlarm;


    /**
     * Defaults are 8:30 on Monday to Friday, 5 minutes of snooze and vibration on. started is true
     * here although nothing is scheduled; alarmTime stays 0 until startAlarm runs.
     */
    public Alarm(Context context) {
        this.id = AlarmIdGenerator.getInstance().nextId();
        this.parentId = -1;
        this.hour = 8;
        this.minute = 30;
        this.started = true;
        this.days = new boolean[]{true, true, true, true, true, false, false};
        this.vibrate = true;
        this.name = context.getString(R.string.alarm_new);
        this.snoozeTime = 5;
        this.soundAlarm = new SoundAlarm(context);
        this.recurring = days[0] || days[1] || days[2] ||
                days[3] || days[4] || days[5] || days[6];
        this.alarmTime = 0L;
        this.preAlarm = new PreAlarm(context);
    }

    /**
     * Takes a fresh id from the generator, unlike the next constructor, which keeps a given id;
     * both leave the alarm stopped. The days array is stored as given, not copied.
     */
    public Alarm(int parentId, int hour, int minute, String name, boolean vibrate,
                 boolean[] days, int snoozeTime, SoundAlarm sa, PreAlarm preAlarm) {
        this.id = AlarmIdGenerator.getInstance().nextId();
        this.hour = hour;
        this.parentId = parentId;
        this.minute = minute;
        this.started = false;
        this.days = days;
        this.vibrate = vibrate;
        this.name = name;
        this.snoozeTime = snoozeTime;
        this.soundAlarm = sa;
        this.recurring = days[0] || days[1] || days[2] ||
                days[3] || days[4] || days[5] || days[6];
        this.alarmTime = 0L;
        this.preAlarm = preAlarm;
    }

    /**
     * Reuses an existing id, so the rebuilt alarm equals the original and its PendingIntents match
     * the ones scheduled earlier under that id.
     */
    public Alarm(int id, int parentId, int hour, int minute, String name, boolean vibrate,
                 boolean[] days, int snoozeTime, SoundAlarm sa, PreAlarm preAlarm) {
        this.id = id;
        this.parentId = parentId;
        this.hour = hour;
        this.minute = minute;
        this.started = false;
        this.days = days;
        this.vibrate = vibrate;
        this.name = name;
        this.snoozeTime = snoozeTime;
        this.soundAlarm = sa;
        this.recurring = days[0] || days[1] || days[2] ||
                days[3] || days[4] || days[5] || days[6];
        this.alarmTime = 0L;
        this.preAlarm = preAlarm;
    }

    /**
     * Запуск предварительного будильника
     * @param ctx - контекст
     */
    public void startPreAlarm(Context ctx) {
        // Without a scheduled main alarm there is no base time, so nothing is set and the
        // pre-alarm's started flag stays unchanged.
        if (alarmTime == 0) {
            return;
        }

        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(ctx, AlarmBroadcastReceiver.class);
        i.putExtra("EXTRA_ALARM_ID", this.id);
        i.putExtra("EXTRA_IS_PREALARM", true);
        PendingIntent pi;
        // The request code is the pre-alarm's own id, which keeps this PendingIntent apart from
        // the main one keyed by the alarm id. Android 12 and above require an explicit mutability
        // flag, hence FLAG_IMMUTABLE there.
        pi = PendingIntent.getBroadcast(ctx, preAlarm.getId(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        //запуск будильника
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Fires time minutes before the alarm; for example alarmTime at 08:30 with time 1
            // gives 08:29. setExactAndAllowWhileIdle also fires in Doze on API 23 and above, and
            // older versions use setExact.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    (alarmTime - preAlarm.getTime() * 60000L), pi);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP,
                    (alarmTime - preAlarm.getTime() * 60000L), pi);
        }
        preAlarm.setStarted(true);
    }

    /**
     * Отключение предвариательного будильника
     * @param ctx - контекст
     */
    public void cancelPreAlarm(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Extras are not part of PendingIntent matching, so this bare intent with the same
        // receiver class and request code finds the pre-alarm set in startPreAlarm.
        Intent i = new Intent(ctx, AlarmBroadcastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, preAlarm.getId(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
        preAlarm.setStarted(false);
    }

    /**
     * Отключение будильника
     * @param ctx - контекст
     */
    public void cancelAlarm(Context ctx) {
        // The pre-alarm is cancelled first, and only while it is enabled.
        if(preAlarm.isEnabled()) {
            cancelPreAlarm(ctx);
        }

        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(ctx, AlarmBroadcastReceiver.class);

        // Uses the same request code and flags as startAlarm, so cancel removes that broadcast
        // even though this intent carries no extras.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, id, i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);

        // Resetting alarmTime to 0 marks the alarm unscheduled, so startPreAlarm does nothing
        // until startAlarm runs again.
        started = false;
        alarmTime = 0L;
    }

    /**
     * Only the id decides equality, so edited copies of one alarm compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Alarm alarm = (Alarm) obj;
        return id == alarm.id;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    /**
     * Определение варианта строки для установленного времени
     *
     * @return строка сокращения дня: AM или PM
     */
    public String getAmPm() {
        // Round-trips the time through a Date so that SimpleDateFormat picks the locale's AM/PM
        // marker; for example 14:05 gives PM in an English locale. If parsing fails, the trace is
        // printed and the initial empty value is returned.
        String time = String.format(Locale.getDefault(),
                "%02d:%02d", hour, minute);

        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat parseFormat = new SimpleDateFormat("a", Locale.getDefault());
        Date date;
        String parsed = "";
        try {
            date = displayFormat.parse(time);
            if (date != null) {
                parsed = parseFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public boolean getDay(int index) {
        return days[index];
    }

    /**
     * Returns the internal array itself, so writing to it changes this alarm without updating
     * recurring.
     */
    public boolean[] getDays() {
        return days;
    }

    /**
     * Получение текстовых значений для дней, в которые
     * будильник сработает
     *
     * @return строка с днями
     */
    public String getFormattedDays(Context context) {
        StringBuilder format = new StringBuilder();
        if (recurring) {  //если повторяющийся будильник
            //дни повторения
            if (days[0] && days[1] && days[2] &&
                    days[3] && days[4] && !days[5] && !days[6]) {
                // Exactly Monday to Friday, with the weekend off, shows the single weekdays label.
                format.append(context.getString(R.string.weekdays));
            } else {
                // Because recurring means at least one flag is set, this test fails only when
                // Saturday and Sunday are on and Monday to Friday are off; that case takes the
                // weekend branch.
                if (days[0] || days[1] || days[2] ||
                        days[3] || days[4] || !days[5] || !days[6]) {
                    // Collects the enabled indexes in order so that separators go only between
                    // entries.
                    List<Integer> ints = new ArrayList<>();
                    for (int i = 0; i < days.length; i++) {
                        if (days[i])
                            ints.add(i);
                    }
                    for (int i = 0; i < ints.size(); i++) {
                        // Passes index + 2 for Monday to Saturday and 1 for Sunday, the same
                        // numbering startAlarm reads from Calendar.DAY_OF_WEEK. For example,
                        // Monday and Wednesday give the names for 2 and 4, joined by a comma.
                        switch (ints.get(i)) {
                            case 1:
                                format.append(LocalizedStrings.getDayName(3));
                                break;
                            case 2:
                                format.append(LocalizedStrings.getDayName(4));
                                break;
                            case 3:
                                format.append(LocalizedStrings.getDayName(5));
                                break;
                            case 4:
                                format.append(LocalizedStrings.getDayName(6));
                                break;
                            case 5:
                                format.append(LocalizedStrings.getDayName(7));
                                break;
                            case 6:
                                format.append(LocalizedStrings.getDayName(1));
                                break;
                            default:
                                format.append(LocalizedStrings.getDayName(2));
                        }

                        // A comma goes only between entries, never after the last one.
                        if (i < (ints.size() - 1)) {
                            format.append(", ");
                        }
                    }
                } else {
                    format.append(context.getString(R.string.weekend));
                }
            }
        } else {
            //неповторяющийся будильник
            if (started) {
                //включен
                if (alarmTime > 0) {
                    // Only day-of-month values are compared. A match with today's gives today, a
                    // match with tomorrow's gives tomorrow, and otherwise the difference between
                    // the alarm's and today's day-of-month is shown. A started one-off alarm with
                    // alarmTime 0 skips this block and yields an empty string.
                    final Calendar cal = Calendar.getInstance();
                    final long now = System.currentTimeMillis();
                    cal.setTimeInMillis(now);
                    final Calendar tempDate = Calendar.getInstance();
                    tempDate.setTimeInMillis(alarmTime);
                    // завтрашний день, с учётом перехода через конец месяца
                    final Calendar tomorrow = Calendar.getInstance();
                    tomorrow.setTimeInMillis(now);
                    tomorrow.add(Calendar.DAY_OF_MONTH, 1);

                    if (cal.get(Calendar.DAY_OF_MONTH) == tempDate.get(Calendar.DAY_OF_MONTH)) {
                        format.append(context.getString(R.string.today));
                    } else if (tempDate.get(Calendar.DAY_OF_MONTH) == tomorrow.get(Calendar.DAY_OF_MONTH)) {
                        format.append(context.getString(R.string.tomorrow));
                    } else {
                        // For example, with today the 10th and the alarm on the 13th, the value
                        // passed is 3.
                        format.append(context.getString(R.string.in_n_days,
                                tempDate.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH)));
                    }
                }
            } else {
                //выключен
                format.append(context.getString(R.string.no_repeat));
            }
        }
        return format.toString();
    }

    /**
     * Получение часа в установленном формате
     *
     * @param is24HourFormat - если true, выводится 24-часовое время
     *                       в противном случае, 12-часовое время
     * @return час вдней, сообразный с установленным форматом
     */
    public int getFormattedHour(boolean is24HourFormat) {
        // In 12-hour form, 0 and 12 both become 12 and 13 to 23 become 1 to 11; for example 0
        // gives 12 and 15 gives 3.
        int formatHour;
        if (is24HourFormat)
            formatHour = hour;
        else
            formatHour = hour % 12 == 0 ? 12 : hour % 12;
        return formatHour;
    }

    /**
     * Получение полного времени в установленном формате
     *
     * @param is24HourFormat - если true, выводится 24-часовое время
     *                       в противном случае, 12-часовое время
     * @return строка времени, сообразная с установленным форматом
     */
    public String getFormattedTime(boolean is24HourFormat) {
        int formatHour;
        if (is24HourFormat)
            formatHour = hour;
        else
            formatHour = hour % 12 == 0 ? 12 : hour % 12;
        // For example, 21:07 in 12-hour form gives 09:07; the AM/PM marker is not added here,
        // getAmPm supplies it.
        return String.format(Locale.getDefault(), "%02d:%02d", formatHour, minute);
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public PreAlarm getPreAlarm() {
        return preAlarm;
    }

    public int getSnoozeTime() {
        return snoozeTime;
    }

    public SoundAlarm getSoundAlarm() {
        return soundAlarm;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals.
        return Objects.hash(id);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    /**
     * Отключение или включение определенного дня
     *
     * @param index     - номер дня
     * @param isChecked - true если день будет найден и включен
     *                  и false в противном случае
     */
    public void setDay(int index, boolean isChecked) {
        // Writes straight into the stored array, which may be the one a caller passed to a
        // constructor or setDays, and then recomputes recurring.
        this.days[index] = isChecked;
        this.recurring = days[0] || days[1] || days[2] ||
                days[3] || days[4] || days[5] || days[6];
    }

    public void setDays(boolean[] days) {
        // Stores the array reference as given; it needs at least seven entries for the recurring
        // check.
        this.days = days;
        this.recurring = days[0] || days[1] || days[2] ||
                days[3] || days[4] || days[5] || days[6];
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnoozeTime(int snoozeTime) {
        this.snoozeTime = snoozeTime;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }


    public void setSoundAlarm(SoundAlarm soundAlarm) {
        this.soundAlarm = soundAlarm;
    }

    /**
     * Запуск будильника
     *
     * @param ctx контекст класса
     */
    public void startAlarm(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(ctx, AlarmBroadcastReceiver.class);
        i.putExtra("EXTRA_ALARM_ID", this.id);
        i.putExtra("EXTRA_ALARM_PARENT_ID", this.parentId);
        i.putExtra("EXTRA_IS_PREALARM", false);

        // The request code id and the mutability flag match cancelAlarm, which relies on both to
        // find this PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, id, i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // Starts from today at hour:minute with seconds and milliseconds cleared, and moves to
        // tomorrow if that moment is now or already past. For example, at 09:00 an 08:30 alarm
        // lands on tomorrow at 08:30.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar today = Calendar.getInstance();
        if (today.getTimeInMillis() >= calendar.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (recurring) {
            // d is the Calendar day of week of the candidate date: 1 for Sunday, 2 for Monday, up
            // to 7 for Saturday.
            int d = calendar.get(Calendar.DAY_OF_WEEK);
            boolean flag;

            // ищем ближайший включённый день, не более недели вперёд
            for (int i1 = 0; i1 < 7; i1++) {
                // Maps d to the days index, from Monday (2) to 0 up to Saturday (7) to 5, and
                // Sunday (1) to 6.
                switch (d) {
                    case 2:
                        flag = days[0];
                        break;
                    case 3:
                        flag = days[1];
                        break;
                    case 4:
                        flag = days[2];
                        break;
                    case 5:
                        flag = days[3];
                        break;
                    case 6:
                        flag = days[4];
                        break;
                    case 7:
                        flag = days[5];
                        break;
                    case 1:
                        flag = days[6];
                        break;
                    default:
                        flag = false;
                }
                // On a match the candidate date is kept; otherwise d and the date advance
                // together, with Saturday wrapping to Sunday. For example, with weekdays only and
                // the candidate on Saturday, Saturday and Sunday miss and Monday matches two days
                // later. A one-off alarm skips the loop and fires on the first candidate.
                if (flag)
                    break;
                if (d == 7)
                    d = 1;
                else d++;
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Stored before startPreAlarm runs, because that method needs a nonzero alarmTime to work
        // out its own trigger.
        alarmTime = calendar.getTimeInMillis();
        //запуск будильника
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pi);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
        started = true;
        // Must come after alarmTime is set; see the early return in startPreAlarm.
        if (preAlarm.isEnabled())
            startPreAlarm(ctx);
    }
}
