package contract;

import ru.quavilio.alarmclock.model.Alarm;

/** The drawer's alarm list reports its rows' clicks here. */
public interface AlarmActionHandler {
    void onAlarmSwitchClick(Alarm alarm);

    void onItemSelected(int position);

    void onAlarmClick(Alarm alarm);

    void onSelectionModeChanged(boolean selectionMode, int position);
}
