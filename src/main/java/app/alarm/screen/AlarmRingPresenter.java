/*
 * Drives the screen of a ringing alarm. The constructor picks an accelerometer, attach supplies
 * the view, and the ringing alarm is set from outside. The ring ends in one of two ways:
 * dismissing stops the alarm service, drops the alarm and finishes the activity, while snoozing
 * first schedules a one-off copy some minutes ahead and then dismisses. The flip listener starts
 * one of these when the phone lies face down, depending on a stored preference. Both actions need
 * an attached view and a non-null alarm, or they do nothing.
 */
package app.alarm.screen;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.PreAlarm;
import ru.quavilio.alarmclock.service.AlarmService;

import belnozo.AppPreferences;

import contract.ActivityContext;

import data.AlarmRepository;

import contract.AlarmPresenter;
import contract.AlarmView;

public class AlarmRingPresenter implements AlarmPresenter {

    public AlarmView view;
    public final SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Set once in the constructor; when false, sensor stays null and no accelerometer is available
     * for the flip listener.
     */
    public final boolean hasSensor;
    public Alarm alarm = null;
    public CountDownTimer snoozeTimer;

    public AlarmRingPresenter(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // Only the first accelerometer in the list is kept, even if the device reports several.
        if (list.size() > 0) {
            hasSensor = true;
            sensor = list.get(0);
        }
        else
            hasSensor = false;
    }

    @Override
    public void attach(ActivityContext activity) {
        AlarmView alarmView = (AlarmView) activity;
        // Only the first view is kept; later attach calls are ignored while a view is already set.
        if (view == null)
            view = alarmView;
    }

    public void dismissAlarm() {
        if (view == null || alarm == null)
            return;

        Intent intent = new Intent(view.getContext(), AlarmService.class);
        view.getActivity().stopService(intent);
        // dropAlarm sets alarm to null, so any later dismiss or snooze call on this presenter
        // returns early at the guard above.
        dropAlarm();
        view.getActivity().finish();
    }

    /** Lets go of the ringing alarm without touching the service. */
    public void dropAlarm() {
        // A parent id other than -1 marks an alarm that snooze created as a copy, and such copies
        // were added to the active list. An alarm with parent id -1 was never added there, so
        // there is nothing to remove.
        if (alarm != null && alarm.getParentId() != -1)
            AlarmRepository.instance.activeAlarms.remove(alarm);

        alarm = null;
    }

    public void snooze(int minutes) {
        if (view == null || alarm == null)
            return;

        // 0 means the alarm's own snooze time
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // For example, with minutes 0, a snooze time of 5 and a current time of 7:58, the calendar
        // moves to 8:03, and the hour carries over.
        calendar.add(Calendar.MINUTE, minutes == 0 ? alarm.getSnoozeTime() : minutes);

        Random random = new Random();
        int min = AppPreferences.instance.prefs.getInt("PREF_LAST_ALARM_ID", 0);
        // nextInt(Integer.MAX_VALUE - min) returns 0 up to that bound minus one, so adding min
        // puts the id in [min, Integer.MAX_VALUE). With a stored value of 40, ids run from 40 to
        // Integer.MAX_VALUE - 1.
        int alarmId = random.nextInt(Integer.MAX_VALUE - min) + min;

        // one-off copy of the ringing alarm, linked to it as parent
        Alarm tmpAlarm = new Alarm(alarmId, alarm.getId(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), alarm.getName(),
                alarm.isVibrate(), alarm.getDays(), alarm.getSnoozeTime(), alarm.getSoundAlarm(), new PreAlarm(view.getContext()));
        // The snoozed copy is scheduled with a disabled pre-alarm of its own, so the ringing
        // alarm keeps its pre-alarm.
        tmpAlarm.getPreAlarm().setEnabled(false);
        tmpAlarm.startAlarm(view.getContext().getApplicationContext());

        AlarmRepository.instance.activeAlarms.add(tmpAlarm);
        // The copy is scheduled and listed before dismissAlarm runs, because dismissAlarm clears
        // alarm and finishes the activity.
        dismissAlarm();
    }

    public final SensorEventListener flipListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // phone turned face down
            if (event.values[2] < 0) {
                // 1 dismisses and 2 snoozes with the alarm's own snooze time; 0, the default, and
                // any other value do nothing. Readings keep arriving while the phone stays face
                // down, but after the first action alarm is null, so further calls return early.
                switch (AppPreferences.instance.prefs.getInt("PREF_PHONE_FLIP", 0)) {
                    case 1: dismissAlarm(); break;
                    case 2: snooze(0);
                }
            }
        }
        @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

}
