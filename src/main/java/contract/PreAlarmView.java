/*
 * Adds to ActivityContext a background bitmap setter and a call that shows the alarm.
 */
package contract;

import android.graphics.Bitmap;

import ru.quavilio.alarmclock.model.Alarm;

/** The pre-alarm screen. */
public interface PreAlarmView extends ActivityContext {
    void setBackgroundImage(Bitmap bitmap);

    void showAlarm(Alarm alarm);
}
