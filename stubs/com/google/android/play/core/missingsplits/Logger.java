// Stand-in for Play Core's internal logger (not served here): writes to Android's log.
package com.google.android.play.core.missingsplits;

import android.util.Log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void debug(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void error(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
