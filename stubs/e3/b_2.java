// Stand-in for Play Core's component helper of the missing-splits check (not served here): lists
// the app's non-activity components and sets their enabled state through the PackageManager.
package e3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 {
    public static final Logger c = new Logger("SplitsComponents");
    private final Context context;
    public final PackageManager b;

    public b_2(Context context, PackageManager packageManager) {
        this.context = context;
        this.b = packageManager;
    }

    public List<ComponentInfo> a() {
        List<ComponentInfo> components = new ArrayList<>();
        try {
            PackageInfo info = b.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES);
            if (info.providers != null) Collections.addAll(components, info.providers);
            if (info.receivers != null) Collections.addAll(components, info.receivers);
            if (info.services != null) Collections.addAll(components, info.services);
        } catch (PackageManager.NameNotFoundException e) {
            c.e("App '%s' is not found in the PackageManager", context.getPackageName());
        }
        return components;
    }

    public void b(List<ComponentInfo> components, int newState) {
        for (ComponentInfo info : components) {
            b.setComponentEnabledSetting(new ComponentName(info.packageName, info.name),
                    newState, PackageManager.DONT_KILL_APP);
        }
    }
}
