/*
 * Hands out increasing alarm ids, starting from the counter saved in preferences. The counter is
 * queued for storage after each call, so AppPreferences.instance must be set before first use.
 */
package belnozo;

public class AlarmIdGenerator {
    public static AlarmIdGenerator instance;

    public int lastAlarmId = AppPreferences.instance.prefs.getInt(AppPreferences.PREF_LAST_ALARM_ID, 0);

    public static AlarmIdGenerator getInstance() {
        if (instance == null) {
            instance = new AlarmIdGenerator();
        }
        return instance;
    }

    public int nextId() {
        if (this.lastAlarmId >= 0) {
            // Post-increment: with lastAlarmId 5, this returns 5, and 6 is stored.
            int id = this.lastAlarmId++;

            AppPreferences.instance.putIntAsync(AppPreferences.PREF_LAST_ALARM_ID, this.lastAlarmId);

            return id;
        }
        throw new IllegalStateException("Out of IDs!");
    }
}
