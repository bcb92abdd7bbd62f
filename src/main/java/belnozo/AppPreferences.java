/*
 * Keeps app settings in one private SharedPreferences file. Plain values go through the put*Async
 * methods; alarm lists and the chosen background are Java-serialized, Base64-encoded and saved as
 * strings. Reads run on the calling thread straight from prefs, while every write is queued on the
 * single writer thread, so a read made right after a save can still see the old value. Other
 * classes reach the store through AppPreferences.instance and its prefs field, and nothing in this
 * class assigns instance, so outside code must set it first.
 */
package belnozo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.Background;

/**
 * Wraps the private "AppPrefs" SharedPreferences. Writes use commit() on a worker thread, which is
 * why the lint check is suppressed.
 */
@SuppressLint("ApplySharedPref")
public class AppPreferences {
    public static final String PREF_ASK_RATE_SHOW = "PREF_ASK_RATE_SHOW";
    public static final String PREF_LAST_ALARM_ID = "PREF_LAST_ALARM_ID";
    public static final String PREF_ALARM_LIST = "PREF_ALARM_LIST";
    public static final String PREF_CURRENT_DISABLE_TYPE = "PREF_CURRENT_DISABLE_TYPE";
    public static final String PREF_CURRENT_BACKGROUND = "PREF_CURRENT_BACKGROUND";
    public static final String PREF_TURN_OFF_ALARMS = "PREF_TURN_OFF_ALARMS";

    public static AppPreferences instance;

    public SharedPreferences prefs;

    /** One thread for all writes, so they are stored in the order they were asked for. */
    private static final Executor writer = Executors.newSingleThreadExecutor();

    /**
     * Opens the file named AppPrefs in private mode; prefs has no initializer, so this lookup runs
     * on every construction.
     */
    public AppPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        }
    }

    /**
     * Each call commits on the writer thread, so the method returns before the value is stored.
     */
    public void putIntAsync(final String key, final int value) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                prefs.edit()
                        .putInt(key, value)
                        .commit();
            }
        };
        writer.execute(runnable);
    }

    /**
     * Same queued commit as putIntAsync; all three put methods share one thread, so the later call
     * for a key wins.
     */
    public void putStringAsync(final String key, final String value) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                prefs.edit()
                        .putString(key, value)
                        .commit();
            }
        };
        writer.execute(runnable);
    }

    public void putBooleanAsync(final String key, final boolean value) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                prefs.edit()
                        .putBoolean(key, value)
                        .commit();
            }
        };
        writer.execute(runnable);
    }

    /**
     * Serializes the whole list in one writeObject call; an element that is not Serializable
     * throws NotSerializableException, an IOException, which is caught below. Closing the stream
     * before toByteArray flushes every byte into out_stream.
     */
    public void saveAlarms(List<Alarm> alarms) {
        String base64 = null;
        try {
            ByteArrayOutputStream out_stream = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(out_stream);
            os.writeObject(alarms);
            os.close();

            byte[] bytes = out_stream.toByteArray();
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // If serialization failed, base64 is still null here, and that null is passed on to be
        // stored.
        putStringAsync(PREF_ALARM_LIST, base64);
    }

    /**
     * Same encoding as saveAlarms, but written under PREF_CURRENT_BACKGROUND.
     */
    public void saveBackground(Background background) {
        String base64 = null;
        try {
            ByteArrayOutputStream out_stream = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(out_stream);
            os.writeObject(background);
            os.close();

            byte[] bytes = out_stream.toByteArray();
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        putStringAsync(PREF_CURRENT_BACKGROUND, base64);
    }

    /**
     * Returns the stored background, or the built-in mountains one in three cases: nothing stored,
     * data that cannot be decoded to an object, or a non-default background whose image file no
     * longer exists. Each fallback is saved as well, so later loads find it.
     */
    public Background loadBackground(Context context) {
        String base64 = prefs.getString(PREF_CURRENT_BACKGROUND, "");
        // A value of only whitespace counts as missing, the same as an absent key, which getString
        // returns as the empty default.
        if (base64 == null || TextUtils.isEmpty(base64.trim())) {
            Background defBg = new Background(
                    context.getString(R.string.bg_mountains),
                    "BG_MOUNTAINS",
                    false,
                    true);
            saveBackground(defBg);
            return defBg;
        }

        Object obj = null;
        try {
            // Bad Base64 throws IllegalArgumentException and a corrupt stream throws IOException;
            // either one leaves obj null, which leads to the default below.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream in_stream = new ByteArrayInputStream(bytes);
            ObjectInputStream is = new ObjectInputStream(in_stream);
            obj = is.readObject();
        } catch (IOException | IllegalArgumentException
                | ClassNotFoundException | ClassCastException ex) {
            ex.printStackTrace();
        }
        Background res = (Background) obj;

        if (res == null) {
            Background defBg = new Background(
                    context.getString(R.string.bg_mountains),
                    "BG_MOUNTAINS",
                    false,
                    true);
            saveBackground(defBg);
            res = defBg;
        } else {
            // A custom background whose image file is gone falls back to the default one
            if (!res.isDefault() && !new File(res.getResName()).exists()) {
                Background defBg = new Background(
                        context.getString(R.string.bg_mountains),
                        "BG_MOUNTAINS",
                        false,
                        true);
                saveBackground(defBg);
                res = defBg;
            }
        }

        return res;
    }

}
