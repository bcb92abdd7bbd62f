/*
 * Holds one selectable pre-alarm entry as immutable data: numeric id, display name, resource name,
 * and the default and luxe flags. Unlike the other models it is not Serializable and defines no
 * equals or hashCode, so instances compare by identity.
 */
package ru.quavilio.alarmclock.model;

public class ListPreAlarm {
    private final int id;
    private final String name;
    private final String resName;
    private final boolean isDefault;
    private final boolean isLuxe;

    public ListPreAlarm(int id, String name, String resName, boolean isDefault, boolean isLuxe) {
        this.name = name;
        this.resName = resName;
        this.isDefault = isDefault;
        this.isLuxe = isLuxe;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResName() {
        return resName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isLuxe() {
        return isLuxe;
    }
}
