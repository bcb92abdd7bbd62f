package contract;

/** The main clock's day labels report here. */
public interface AlarmSettings {
    void setDaySelected(int day, boolean isOn);
}
