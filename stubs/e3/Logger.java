// Stand-in for Play Core's internal logger (not served here): writes to Android's log.
package e3;

import android.util.Log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void a(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void e(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
