package ru.quavilio.alarmclock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import e3.a_2;
import e3.b_2;
import e3.c_2;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import belnozo.AppPreferences;
import belnozo.AlarmDialogManager;

import data.AlarmRepository;

public class App extends Application {

    private static final String ALARM_SERVICE_CHANNEL_ID = "ALARM_SERVICE_CHANNEL";
    private static final String ALARM_NOTIFY_CHANNEL_ID = "ALARM_NOTIFY_CHANNEL";

    @Override
    public void onCreate() {
        super.onCreate();

        // Without resources, the process is ended before any initialization runs.
        if (getResources() == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        // The split check runs only below Android Q, and its body only from API 21. Below 21, stop
        // stays false and startup continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Disables the app when splits it requires are missing
            AtomicReference splitsMissingState = a_2.a;
            c_2 checker = new c_2(this, Runtime.getRuntime(), new b_2(this, getPackageManager()), splitsMissingState);
            boolean stop = false;
            if (Build.VERSION.SDK_INT >= 21) {
                boolean splitsMissing;
                // The result is computed once per process and cached in the shared reference. The
                // lock keeps concurrent callers from computing it twice.
                synchronized (splitsMissingState) {
                    if (splitsMissingState.get() == null) {
                        boolean splitsRequired = false;
                        try {
                            ApplicationInfo applicationInfo = getPackageManager()
                                    .getApplicationInfo(getPackageName(), 128);
                            if (applicationInfo != null) {
                                Bundle metaData = applicationInfo.metaData;
                                if (metaData != null) {
                                    // The check applies only when the manifest flag equals Boolean
                                    // TRUE. Absent metadata means splits are not required.
                                    splitsRequired = Boolean.TRUE
                                            .equals(metaData.get("com.android.vending.splits.required"));
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            c_2.e.e("App '%s' is not found in the PackageManager", checker.a.getPackageName());
                        }
                        boolean missing = false;
                        if (splitsRequired) {
                            Set<String> splitNames;
                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                splitNames = new HashSet<>();
                                if (packageInfo != null && packageInfo.splitNames != null) {
                                    Collections.addAll(splitNames, packageInfo.splitNames);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                c_2.e.e("App '%s' is not found in PackageManager", checker.a.getPackageName());
                                splitNames = Collections.emptySet();
                            }
                            // Splits count as missing when the package reports none, or only the
                            // empty name.
                            missing = splitNames.isEmpty() || (splitNames.size() == 1 && splitNames.contains(""));
                        }
                        splitsMissingState.set(missing);
                    }
                    splitsMissing = (Boolean) checker.d.get();
                }

                if (splitsMissing) {
                    boolean missingSplitsActivityShown = false;
                    // If a task already shows the missing-splits screen, nothing is disabled or
                    // relaunched again, and startup just stops.
                    for (ActivityManager.AppTask task : (List<ActivityManager.AppTask>) checker.a()) {
                        if (task.getTaskInfo() == null || task.getTaskInfo().baseIntent == null
                                || task.getTaskInfo().baseIntent.getComponent() == null) {
                            continue;
                        }
                        String className = task.getTaskInfo().baseIntent.getComponent().getClassName();
                        if (PlayCoreMissingSplitsActivity.class.getName().equals(className)) {
                            missingSplitsActivityShown = true;
                            break;
                        }
                    }

                    if (!missingSplitsActivityShown) {
                        // Looks for a task whose base component is an activity
                        boolean hasActivityTask = false;
                        // A task counts when its base class has Activity in its superclass chain.
                        // If the class cannot be loaded, it counts when the package manager knows
                        // it as an activity.
                        taskLoop:
                        for (ActivityManager.AppTask task : (List<ActivityManager.AppTask>) checker.a()) {
                            ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                            if (taskInfo == null) {
                                continue;
                            }
                            Intent baseIntent = taskInfo.baseIntent;
                            if (baseIntent == null || baseIntent.getComponent() == null) {
                                continue;
                            }
                            ComponentName component = taskInfo.baseIntent.getComponent();
                            String className = component.getClassName();
                            Class<?> type;
                            try {
                                type = Class.forName(className);
                            } catch (ClassNotFoundException e) {
                                c_2.e.e("ClassNotFoundException when scanning class hierarchy of '%s'", className);
                                try {
                                    if (checker.a.getPackageManager().getActivityInfo(component, 0) != null) {
                                        hasActivityTask = true;
                                        break;
                                    }
                                } catch (PackageManager.NameNotFoundException e2) {
                                    // not an activity of this package
                                }
                                continue;
                            }
                            while (type != null) {
                                if (type.equals(Activity.class)) {
                                    hasActivityTask = true;
                                    break taskLoop;
                                }
                                Class<?> superclass = type.getSuperclass();
                                // A null superclass ends the walk once Object is passed.
                                type = superclass != type ? superclass : null;
                            }
                        }

                        // Components are set to state 2 before the tasks are finished and the
                        // process ends. The else branch below reads that state on a later start.
                        b_2 componentHelper = checker.c;
                        b_2.c.d("Disabling all non-activity components");
                        componentHelper.b(componentHelper.a(), 2);
                        for (ActivityManager.AppTask task : (List<ActivityManager.AppTask>) checker.a()) {
                            task.finishAndRemoveTask();
                        }
                        // The missing-splits screen is enabled and opened only when some task had
                        // an activity at its base. Either way, the process exits next.
                        if (hasActivityTask) {
                            checker.a.getPackageManager().setComponentEnabledSetting(
                                    new ComponentName(checker.a, PlayCoreMissingSplitsActivity.class), 1, 1);
                            Intent intent = new Intent(checker.a, PlayCoreMissingSplitsActivity.class)
                                    .addFlags(884998144);
                            checker.a.startActivity(intent);
                        }
                        checker.b.exit(0);
                    }
                    // Also reached when the screen is already showing, so the rest of onCreate is
                    // skipped.
                    stop = true;
                } else {
                    b_2 componentHelper = checker.c;
                    boolean allDisabled = true;
                    // One component not in state 2 means the components were not left disabled,
                    // and startup goes on.
                    for (ComponentInfo info : (List<ComponentInfo>) componentHelper.a()) {
                        if (componentHelper.b.getComponentEnabledSetting(
                                new ComponentName(info.packageName, info.name)) != 2) {
                            allDisabled = false;
                            break;
                        }
                    }
                    if (allDisabled) {
                        b_2.c.a("All non-activity components are disabled");
                        b_2 resetHelper = checker.c;
                        b_2.c.d("Resetting enabled state of all non-activity components");
                        // When splits are present but every component is still disabled, they are
                        // reset to state 0 and the process exits before anything else starts.
                        resetHelper.b(resetHelper.a(), 0);
                        checker.b.exit(0);
                    } else {
                        b_2.c.a("Not all non-activity components are disabled");
                    }
                }
            }

            // stop is only set on API 21 and above. It returns before preferences, the repository,
            // channels and analytics are set up.
            if (stop) {
                Toast.makeText(this, R.string.error_install_from_play, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Singletons that are already set are kept, while the dialog manager is always replaced.
        if (AppPreferences.instance == null)
            AppPreferences.instance = new AppPreferences(this);

        if (AlarmRepository.instance == null)
            AlarmRepository.instance = new AlarmRepository(this);

        AlarmDialogManager.instance = new AlarmDialogManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    ALARM_SERVICE_CHANNEL_ID,
                    "Alarm Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            // Both channels are created without sound. Creating a channel again with an existing
            // id does not change the settings the system already holds.
            channel.setSound(null, null);
            channel.canBypassDnd();

            getSystemService(NotificationManager.class)
                    .createNotificationChannel(channel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    ALARM_NOTIFY_CHANNEL_ID,
                    "Alarm Notify Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setSound(null, null);

            getSystemService(NotificationManager.class)
                    .createNotificationChannel(channel);
        }

        // Maps the saved theme choice to a night mode value
        switch (AppPreferences.instance.prefs.getInt("PREF_CURRENT_THEME", 0)) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            // Covers 0, the value used when nothing is saved, and any unknown value.
            default:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
        }

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);

        YandexMetrica.enableActivityAutoTracking(this);
    }
}
