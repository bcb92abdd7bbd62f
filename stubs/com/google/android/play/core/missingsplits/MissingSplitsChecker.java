// Stand-in for Play Core's missing-splits checker (not served here): holds what App.onCreate
// reads and lists the app's tasks through the ActivityManager.
package com.google.android.play.core.missingsplits;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MissingSplitsChecker {
    public static final Logger LOG = new Logger("MissingSplits");
    public final Context context;
    public final Runtime runtime;
    public final SplitsComponentHelper componentHelper;
    public final AtomicReference<Boolean> splitsMissing;

    public MissingSplitsChecker(Context context, Runtime runtime, SplitsComponentHelper componentHelper,
                                AtomicReference<Boolean> splitsMissing) {
        this.context = context;
        this.runtime = runtime;
        this.componentHelper = componentHelper;
        this.splitsMissing = splitsMissing;
    }

    public List<ActivityManager.AppTask> getAppTasks() {
        return context.getSystemService(ActivityManager.class).getAppTasks();
    }
}
