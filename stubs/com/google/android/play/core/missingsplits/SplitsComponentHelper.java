// Stand-in for Play Core's component helper of the missing-splits check (not served here): lists
// the app's non-activity components and sets their enabled state through the PackageManager.
package com.google.android.play.core.missingsplits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplitsComponentHelper {
    public static final Logger LOG = new Logger("SplitsComponents");
    private final Context context;
    public final PackageManager packageManager;

    public SplitsComponentHelper(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    public List<ComponentInfo> getNonActivityComponents() {
        List<ComponentInfo> components = new ArrayList<>();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES);
            if (info.providers != null) Collections.addAll(components, info.providers);
            if (info.receivers != null) Collections.addAll(components, info.receivers);
            if (info.services != null) Collections.addAll(components, info.services);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error("App '%s' is not found in the PackageManager", context.getPackageName());
        }
        return components;
    }

    public void setEnabledState(List<ComponentInfo> components, int newState) {
        for (ComponentInfo info : components) {
            packageManager.setComponentEnabledSetting(new ComponentName(info.packageName, info.name),
                    newState, PackageManager.DONT_KILL_APP);
        }
    }
}
