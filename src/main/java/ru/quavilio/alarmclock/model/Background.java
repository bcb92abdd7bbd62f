/*
 * Holds an immutable, serializable description of a background: display name, resource name, and
 * the luxe and default flags. Equality and hashing use the name, resource name and luxe flag, but
 * not the default flag.
 */
package ru.quavilio.alarmclock.model;

import java.io.Serializable;
import java.util.Objects;

public class Background implements Serializable {
    public static final long serialVersionUID = 3L;

    private final String resName;
    private final boolean isLuxe;
    private final String name;
    private final boolean isDefault;

    public Background(String name, String resName, boolean isLuxe, boolean isDefault) {
        this.name = name;
        this.isLuxe = isLuxe;
        this.resName = resName;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Background that = (Background) o;

        // isDefault is left out, so a default and a non-default entry with the same other fields
        // are equal; hashCode uses the same three fields to stay consistent.
        return isLuxe == that.isLuxe &&
                Objects.equals(resName, that.resName) &&
                Objects.equals(name, that.name);
    }

    public String getName() {
        return name;
    }

    public String getResName() {
        return resName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, isLuxe, resName);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isLuxe() {
        return isLuxe;
    }
}
