// Stand-in for Play Core's missing-splits checker (not served here): holds what App.onCreate
// reads and lists the app's tasks through the ActivityManager.
package e3;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public static final Logger e = new Logger("MissingSplits");
    public final Context a;
    public final Runtime b;
    public final b_2 c;
    public final AtomicReference<Boolean> d;

    public c_2(Context context, Runtime runtime, b_2 componentHelper, AtomicReference<Boolean> state) {
        this.a = context;
        this.b = runtime;
        this.c = componentHelper;
        this.d = state;
    }

    public List<ActivityManager.AppTask> a() {
        return a.getSystemService(ActivityManager.class).getAppTasks();
    }
}
