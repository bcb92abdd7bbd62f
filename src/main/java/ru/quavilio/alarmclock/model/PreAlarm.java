/*
 * Holds the settings of a pre-alarm that sounds before its main alarm. These cover how many
 * minutes earlier it fires, how long its sound plays, whether it is enabled or scheduled, and the
 * sound in a nested SoundData. Alarm uses the id as the PendingIntent request code and the time as
 * minutes before alarmTime. It also sets isStarted when it schedules or cancels. Identity is the
 * id alone.
 */
package ru.quavilio.alarmclock.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Objects;

import ru.quavilio.alarmclock.R;

import belnozo.AlarmIdGenerator;

public class PreAlarm implements Serializable {
    public static final long serialVersionUID = 4L;

    /**
     * Taken from the same generator as alarm ids; Alarm uses it as the request code of the
     * pre-alarm broadcast.
     */
    private final int id;

    /**
     * Mutable sound choice: display name, resource name, default flag and volume.
     */
    public static class SoundData implements Serializable {
        public static final long serialVersionUID = 5L;

        private String resName;
        private String name;
        private boolean isDefault;
        private int volume;

        public SoundData(String name, String resName, boolean isDefault, int volume) {
            this.name = name;
            this.resName = resName;
            this.volume = volume;
            this.isDefault = isDefault;
        }

        public String getName() {
            return name;
        }

        public String getResName() {
            return resName;
        }

        public int getVolume() {
            return volume;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }

    /**
     * A new pre-alarm starts disabled and unscheduled with a fresh id; name, resName, volume and
     * isDefault go into a new SoundData.
     */
    public PreAlarm(String name, String resName, int timeToAlarm, int duration, int volume, boolean isDefault) {
        this.id = AlarmIdGenerator.getInstance().nextId();
        this.isEnabled = false;
        this.isStarted = false;
        this.time = timeToAlarm;
        this.duration = duration;
        this.soundData = new SoundData(name, resName, isDefault, volume);
    }

    /**
     * isEnabled decides whether Alarm schedules and cancels this pre-alarm; isStarted only records
     * the last schedule or cancel call.
     */
    private boolean isEnabled, isStarted;
    /**
     * Counted in minutes, since Alarm multiplies it by 60000 to get the trigger offset.
     */
    private int time; //время до будильника
    private int duration; //продолжительность мелодии
    private SoundData soundData;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PreAlarm sa = (PreAlarm) o;
        // Only ids are compared, so changes to sound or timing keep the object equal.
        return this.id == sa.id;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public SoundData getSoundData() {
        return soundData;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }


    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setSoundData(SoundData soundData) {
        this.soundData = soundData;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }


    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Defaults are disabled, 1 minute before the alarm, a duration of 10 and a volume of 50, using
     * the bundled pre_default_signal.ogg with a localized name, marked as default.
     */
    public PreAlarm(Context context) {
        this.id = AlarmIdGenerator.getInstance().nextId();
        this.isEnabled = false;
        this.isStarted = false;
        this.time = 1;
        this.duration = 10;
        this.soundData = new SoundData(
                context.getString(R.string.prealarm_default), "pre_default_signal.ogg",
                true, 50);
    }
}
