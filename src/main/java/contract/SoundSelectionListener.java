package contract;

import android.content.Context;

import ru.quavilio.alarmclock.model.SoundAlarm;

/** The ringtone list reports a tapped row here. */
public interface SoundSelectionListener {
    void onSoundAlarmSelected(SoundAlarm soundAlarm, int position, Context context);
}
