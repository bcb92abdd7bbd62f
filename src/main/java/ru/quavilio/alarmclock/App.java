/*
 * Prepares the process when the application starts. If resources are missing the process kills
 * itself. On devices below Android 10 it first runs an inline missing-splits check with Play Core
 * helpers. It decides once per process whether required splits are absent, and if they are it
 * disables non-activity components, clears the tasks, may open the missing-splits screen and
 * exits. On a later start with splits present, it re-enables components that an earlier run left
 * disabled. When startup goes on, it sets up the shared preferences, repository and dialog
 * manager, registers two silent notification channels, applies the saved night mode and activates
 * the metrics library.
 */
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

import com.google.android.play.core.missingsplits.MissingSplitsChecker;
import com.google.android.play.core.missingsplits.MissingSplitsState;
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;
import com.google.android.play.core.missingsplits.SplitsComponentHelper;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import belnozo.AppPreferences;
import belnozo.AlarmDialogManager;

import data.AlarmRepository;

public class App extends Application {

    /**
     * Channels are looked up by these ids, so changing one registers a new channel instead of
     * updating the old one.
     */
    private static final String ALARM_SERVICE_CHANNEL_ID = "ALARM_SERVICE_CHANNEL";
    private static final String ALARM_NOTIFY_CHANNEL_ID = "ALARM_NOTIFY_CHANNEL";

    @Override
    public void onCreate() {
        super.onCreate();

        // Without resources no string or layout below could be loaded, so the process ends itself
        // at once.
        if (getResources() == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        // Below Android 10 the check runs inline before any other setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Disables the app when splits it requires are missing
            AtomicReference<Boolean> splitsMissingState = MissingSplitsState.splitsMissing;
            // The checker is used only for its component helper, runtime, context, task list and
            // logger. The missing flag lives in the shared static reference passed in.
            MissingSplitsChecker checker = new MissingSplitsChecker(this, Runtime.getRuntime(),
                    new SplitsComponentHelper(this, getPackageManager()), splitsMissingState);
            boolean stop = false;
            // ActivityManager.getAppTasks and finishAndRemoveTask exist only from API 21, so older
            // devices skip the whole check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean splitsMissing;
                // Locking the shared reference means the first caller computes the flag, and later
                // calls in the same process reuse the stored value.
                synchronized (splitsMissingState) {
                    if (splitsMissingState.get() == null) {
                        boolean splitsRequired = false;
                        try {
                            ApplicationInfo applicationInfo = getPackageManager()
                                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                            if (applicationInfo != null) {
                                Bundle metaData = applicationInfo.metaData;
                                if (metaData != null) {
                                    // Boolean.TRUE.equals treats an absent or non-boolean entry as
                                    // not required.
                                    splitsRequired = Boolean.TRUE
                                            .equals(metaData.get("com.android.vending.splits.required"));
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // A lookup failure leaves splitsRequired false, so splits count as
                            // present.
                            MissingSplitsChecker.LOG.error("App '%s' is not found in the PackageManager", checker.context.getPackageName());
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
                                MissingSplitsChecker.LOG.error("App '%s' is not found in PackageManager", checker.context.getPackageName());
                                // An empty set makes the check below report the splits as missing.
                                splitNames = Collections.emptySet();
                            }
                            // A set that is empty or holds only "" counts as missing. A set
                            // holding any named split counts as present.
                            missing = splitNames.isEmpty() || (splitNames.size() == 1 && splitNames.contains(""));
                        }
                        splitsMissingState.set(missing);
                    }
                    // The outcome is read back through the checker while still holding the lock.
                    splitsMissing = checker.splitsMissing.get();
                }

                if (splitsMissing) {
                    // Looks for a task whose base activity is already the missing-splits screen,
                    // so it is not opened a second time.
                    boolean missingSplitsActivityShown = false;
                    for (ActivityManager.AppTask task : checker.getAppTasks()) {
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

                    // When the screen is already in a task, disabling and exiting are skipped, and
                    // control goes straight to setting stop.
                    if (!missingSplitsActivityShown) {
                        // Looks for a task whose base component is an activity
                        boolean hasActivityTask = false;
                        taskLoop:
                        for (ActivityManager.AppTask task : checker.getAppTasks()) {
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
                                // Loading the class by name lets the loop below walk its
                                // superclass chain.
                                type = Class.forName(className);
                            } catch (ClassNotFoundException e) {
                                MissingSplitsChecker.LOG.error("ClassNotFoundException when scanning class hierarchy of '%s'", className);
                                try {
                                    // If the class cannot be loaded, any activity registration
                                    // found for the component still counts as an activity task.
                                    if (checker.context.getPackageManager().getActivityInfo(component, 0) != null) {
                                        hasActivityTask = true;
                                        break;
                                    }
                                } catch (PackageManager.NameNotFoundException e2) {
                                    // not an activity of this package
                                }
                                continue;
                            }
                            // Walks up from the base class. Reaching Activity marks the task, and
                            // a null superclass ends the walk.
                            while (type != null) {
                                if (type.equals(Activity.class)) {
                                    hasActivityTask = true;
                                    break taskLoop;
                                }
                                Class<?> superclass = type.getSuperclass();
                                // getSuperclass is null above Object, which ends the loop. The
                                // self-comparison also stops it if a class ever reported itself.
                                type = superclass != type ? superclass : null;
                            }
                        }

                        // Components are disabled before the tasks are finished and the
                        // process ends. The else branch below reads that state on a later start.
                        SplitsComponentHelper componentHelper = checker.componentHelper;
                        SplitsComponentHelper.LOG.debug("Disabling all non-activity components");
                        componentHelper.setEnabledState(componentHelper.getNonActivityComponents(),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                        // Every task of the app is closed, including the one that would host the
                        // normal UI.
                        for (ActivityManager.AppTask task : checker.getAppTasks()) {
                            task.finishAndRemoveTask();
                        }
                        // The missing-splits screen is enabled and started in a new task only if
                        // an activity task was open, since only then was a UI on screen.
                        if (hasActivityTask) {
                            checker.context.getPackageManager().setComponentEnabledSetting(
                                    new ComponentName(checker.context, PlayCoreMissingSplitsActivity.class),
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            Intent intent = new Intent(checker.context, PlayCoreMissingSplitsActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            checker.context.startActivity(intent);
                        }
                        // Exits the process here, so the stop flag and toast below are reached
                        // only when the missing-splits screen was already shown.
                        checker.runtime.exit(0);
                    }
                    stop = true;
                } else {
                    SplitsComponentHelper componentHelper = checker.componentHelper;
                    boolean allDisabled = true;
                    // One component that is not disabled means the components were not left
                    // disabled, and startup goes on.
                    for (ComponentInfo info : componentHelper.getNonActivityComponents()) {
                        // Any component whose state is not explicitly disabled, including the
                        // default state, ends the scan.
                        if (componentHelper.packageManager.getComponentEnabledSetting(
                                new ComponentName(info.packageName, info.name))
                                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            allDisabled = false;
                            break;
                        }
                    }
                    if (allDisabled) {
                        SplitsComponentHelper.LOG.info("All non-activity components are disabled");
                        SplitsComponentHelper resetHelper = checker.componentHelper;
                        SplitsComponentHelper.LOG.debug("Resetting enabled state of all non-activity components");
                        // When splits are present but every component is still disabled, they are
                        // reset to their default state and the process exits before anything starts.
                        resetHelper.setEnabledState(resetHelper.getNonActivityComponents(),
                                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
                        // The process exits after the reset, so this start never reaches the
                        // singletons.
                        checker.runtime.exit(0);
                    } else {
                        SplitsComponentHelper.LOG.info("Not all non-activity components are disabled");
                    }
                }
            }

            if (stop) {
                // Returning here skips the singletons, channels, theme and metrics setup for the
                // rest of this process.
                Toast.makeText(this, R.string.error_install_from_play, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The preferences and repository are created only when absent, so an existing instance
        // survives. The dialog manager below is replaced on every start.
        if (AppPreferences.instance == null)
            AppPreferences.instance = new AppPreferences(this);

        if (AlarmRepository.instance == null)
            AlarmRepository.instance = new AlarmRepository(this);

        AlarmDialogManager.instance = new AlarmDialogManager();

        // Passing a null sound makes the channel silent, so its notifications play no sound of
        // their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    ALARM_SERVICE_CHANNEL_ID,
                    "Alarm Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setSound(null, null);
            channel.canBypassDnd();

            // Re-creating a channel that already exists does not reset the importance or sound
            // settings the user chose for it.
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
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            // Value 0 and any unknown value fall here. For example, a stored 3 gives the light
            // theme, 1 gives night and 2 follows the system.
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }

        // The config is built from the key and activated on the application context, which lasts
        // as long as the process.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);

        // Called after activate, so activity tracking starts on a library that has already been
        // set up.
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
