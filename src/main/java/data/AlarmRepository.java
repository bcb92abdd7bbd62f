package data;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import belnozo.AppPreferences;
import ru.quavilio.alarmclock.model.Alarm;

/**
 * The process-wide list of alarms. It reads back what AppPreferences.saveAlarms wrote, and
 * creates, arms and saves the default alarm when nothing was saved. AppPreferences.instance must exist.
 */
public class AlarmRepository {
    public static AlarmRepository instance;

    public List<Alarm> alarms;
    /** Snoozed copies (parentId != -1); they live only as long as the process. */
    public List<Alarm> activeAlarms = new ArrayList<>();
    public int currentAlarmId;

    @SuppressWarnings("unchecked")
    public AlarmRepository(Context context) {
        String base64 = AppPreferences.instance.prefs.getString(AppPreferences.PREF_ALARM_LIST, null);
        if (base64 != null) {
            try {
                ObjectInputStream is = new ObjectInputStream(
                        new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
                alarms = (List<Alarm>) is.readObject();
            } catch (IOException | IllegalArgumentException
                    | ClassNotFoundException | ClassCastException ex) {
                ex.printStackTrace();
            }
        }
        if (alarms == null || alarms.isEmpty()) {
            alarms = new ArrayList<>();
            // The default alarm counts as started, so it is armed as well.
            Alarm alarm = new Alarm(context);
            alarm.startAlarm(context);
            alarms.add(alarm);
            AppPreferences.instance.saveAlarms(alarms);
        }
        currentAlarmId = AppPreferences.instance.prefs.getInt("PREF_CURRENT_ALARM_ID", alarms.get(0).getId());
        if (findAlarm(currentAlarmId) == null) {
            currentAlarmId = alarms.get(0).getId();
        }
    }

    public Alarm findAlarm(int id) {
        for (Alarm alarm : alarms) {
            if (alarm.getId() == id) return alarm;
        }
        return null;
    }

    public Alarm findChildAlarm(int id) {
        for (Alarm alarm : activeAlarms) {
            if (alarm.getId() == id) return alarm;
        }
        return null;
    }

    /** Puts the given copy in place of the stored alarm with the same id and saves the list. */
    public void updateAlarm(Alarm alarm) {
        int index = alarms.indexOf(alarm);
        if (index >= 0) alarms.set(index, alarm);
        AppPreferences.instance.saveAlarms(alarms);
    }
}
