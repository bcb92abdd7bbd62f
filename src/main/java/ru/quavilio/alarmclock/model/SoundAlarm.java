/*
 * Describes a serializable alarm sound. It pairs a fixed identity (defaultId, resource name, luxe
 * flag, display name) with mutable playback settings for volume and smooth volume increase.
 * Equality and hashing use defaultId, resource name and luxe flag only. So changing volume or
 * smoothing, or a different display name, never changes whether two sounds are equal or where one
 * sits in a hash set.
 */
package ru.quavilio.alarmclock.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Objects;

import ru.quavilio.alarmclock.R;

public class SoundAlarm implements Serializable {
    public static final long serialVersionUID = 2L;

    /**
     * Immutable; together with resName and isLuxe it forms the equality key.
     */
    private final int defaultId;
    private final String resName;
    private final boolean isLuxe;
    private final String name;
    /**
     * This field and the two below are mutable and left out of equals and hashCode.
     */
    private int volume;
    private boolean isSmoothVolume;
    private int smoothVolumeRate;

    public SoundAlarm(String name, int defaultId, String resName, int volume, boolean isSmoothVolume,
                      int smoothVolumeRate, boolean isLuxe) {
        this.defaultId = defaultId;
        this.resName = resName;
        this.isLuxe = isLuxe;
        this.name = name;
        this.volume = volume;
        this.isSmoothVolume = isSmoothVolume;
        this.smoothVolumeRate = smoothVolumeRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SoundAlarm sa = (SoundAlarm) o;
        // name is not compared, so the same sound with a display name from another locale still
        // matches.
        return this.defaultId == sa.defaultId && this.isLuxe == sa.isLuxe &&
                Objects.equals(this.resName, sa.resName);
    }

    public int getDefaultId() {
        return defaultId;
    }

    public String getName() {
        return name;
    }

    public String getResName() {
        return resName;
    }

    public int getSmoothVolumeRate() {
        return smoothVolumeRate;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, keeping the hashCode contract.
        return Objects.hash(defaultId, resName, isLuxe);
    }

    public boolean isLuxe() {
        return isLuxe;
    }

    /**
     * Возможно ли постепенное изменение громкости
     */
    public boolean isSmoothVolume() {
        return isSmoothVolume;
    }

    /**
     * Включение или отключение постепенного изменения громкости
     *
     * @param smoothVolume true, если включено постепенное изменение громкости
     */
    public void setSmoothVolume(boolean smoothVolume) {
        isSmoothVolume = smoothVolume;
    }

    /**
     * Установка скорости выравнивания громкости
     *
     * @param smoothVolumeRate скорость выравнивания громкости
     */
    public void setSmoothVolumeRate(int smoothVolumeRate) {
        this.smoothVolumeRate = smoothVolumeRate;
    }

    /**
     * Установка значения громкости
     *
     * @param volume значение, которое нужно присвоить
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Defaults are defaultId 0 and the bundled ring_space.ogg with a localized name, not luxe.
     * Volume is 75, and smoothing is off with rate 1.
     */
    public SoundAlarm(Context context) {
        this.defaultId = 0;
        this.name = context.getString(R.string.ring_space);
        this.resName = "ring_space.ogg";
        this.isLuxe = false;
        this.volume = 75;
        this.isSmoothVolume = false;
        this.smoothVolumeRate = 1;
    }
}
