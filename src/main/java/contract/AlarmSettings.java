package contract;

/** The main clock's day labels report here. */
public interface AlarmSettings {
    void onDayChanged(int day, boolean isOn);
}
