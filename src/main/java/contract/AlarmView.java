/*
 * Adds to ActivityContext a background bitmap setter and a call that shows an alarm in a numeric
 * state.
 */
package contract;

import android.graphics.Bitmap;

import ru.quavilio.alarmclock.model.Alarm;

/** The ringing screen. */
public interface AlarmView extends ActivityContext {
    void setBackgroundImage(Bitmap bitmap);

    void showAlarmState(Alarm alarm, int state);
}
