/*
 * Sets up crash reporting once the tracer core is available. It reads the crash-report
 * configuration from the core's config map, or builds a default one. It optionally prepares a
 * per-process minidump directory for native crashes. It then wires the core's shared state and tag
 * storage, together with new helper objects, into a static crash context and a report task. The
 * task is registered as a crash handler, a luggage collector is registered next to it, and the
 * state singleton is returned as the component's result.
 */
package ru.ok.tracer.crash.report;

import android.content.Context;
import android.net.Uri;

import checks.NullChecks;

import com.google.android.gms.internal.play_billing.A_2;

import config.CrashReportConfigBuilder;

import core.TracerCore;

import crash.CrashFileStore;
import crash.CrashReportConfiguration;
import crash.CrashReportFeature;
import crash.CrashReportState;
import crash.CrashReportTask;
import crash.LuggageCollector;
import crash.MinidumpWriter;
import crash.ReportFormatter;
import crash.TriggerFactory;

import files.FileUtils;

import handlers.CrashHandlerRegistry;
import handlers.LuggageRegistry;

import java.io.File;
import java.util.List;

import logging.CentralLogger;

import process.ProcessUtils;

import reporting.CrashContext;

import ru.ok.tracer.TracerInitializer;
import ru.ok.tracer.minidump.Minidump;

import startup.ComponentInitializer;

import storage.StateStorage;
import storage.TagsStorage;

import util.Lists;

public final class CrashReportInitializer implements ComponentInitializer {

    @Override
    public final List getDependencies() {
        // The tracer initializer is the only dependency; initialize reads TracerCore's configs and
        // its two storage fields, which must already be set.
        return Lists.listOf(TracerInitializer.class);
    }

    @Override
    public final Object initialize(Context appContext) {
        Object storedConfig = TracerCore.getConfigs().get(CrashReportFeature.key);
        CrashReportConfiguration config;
        // A missing entry and an entry of another type both leave config null, and both end up
        // with a default-built configuration.
        if (storedConfig instanceof CrashReportConfiguration) {
            config = (CrashReportConfiguration) storedConfig;
        } else {
            config = null;
        }
        if (config == null) {
            config = new CrashReportConfiguration(new CrashReportConfigBuilder());
        }
        // Any failure while naming the directory or initializing the minidump library is
        // swallowed, so Java-side crash reporting below is still set up.
        if (config.nativeCrashesEnabled) {
            try {
                String processName = ProcessUtils.getProcessName(appContext);
                String minidumpDirName;
                // Directory naming example: in the main process the name is "tracer"; in a process
                // named "app:worker" the colon becomes a hyphen, and Uri.encode leaves letters and
                // hyphens unchanged, giving "tracer-app-worker".
                if (processName.equals(appContext.getPackageName())) {
                    minidumpDirName = "tracer";
                } else {
                    processName = processName.replace(':', '-');
                    minidumpDirName = "tracer-" + Uri.encode(processName);
                }

                // The resulting path is cacheDir/<directory name>/minidump, so each process writes
                // its dumps to its own directory.
                File minidumpDir = FileUtils.resolve(new File(appContext.getCacheDir(), minidumpDirName), "minidump");
                A_2.Q(minidumpDir);

                Minidump.instance.initialize(minidumpDir.getPath());
            } catch (Throwable ignored) {}
        }
        // Both storages come from TracerCore and are passed to the crash context and the report
        // task; a null field goes to NullChecks instead of reaching either of them.
        StateStorage stateStorage = TracerCore.stateStorage;
        if (stateStorage == null) {
            NullChecks.throwUninitializedProperty("stateStorage");
            throw null;
        }
        TagsStorage tagsCollector = TracerCore.tagsStorage;
        if (tagsCollector == null) {
            NullChecks.throwUninitializedProperty("tagsStorage");
            throw null;
        }
        TriggerFactory triggerFactoryAndroid = new TriggerFactory(appContext);
        MinidumpWriter minidumpWriter = new MinidumpWriter(appContext);
        CentralLogger centralLogger = new CentralLogger();
        ReportFormatter formatter = new ReportFormatter();
        CrashFileStore fileStore = new CrashFileStore(appContext, config.storageOptions);
        // The context sits in a static field on CrashReportState, and the report task receives the
        // same writer, trigger factory, formatter and logger instances, so both work with one set
        // of helpers.
        CrashReportState.crashContext = new CrashContext(
            triggerFactoryAndroid,
            stateStorage,
            tagsCollector,
            minidumpWriter,
            formatter,
            centralLogger
        );
        CrashReportTask buildTracerReport = new CrashReportTask(
            config,
            appContext,
            stateStorage,
            tagsCollector,
            minidumpWriter,
            triggerFactoryAndroid,
            fileStore,
            formatter,
            centralLogger
        );
        CrashHandlerRegistry.register(buildTracerReport);
        LuggageCollector luggageCollector = new LuggageCollector();
        LuggageRegistry.register(luggageCollector);
        return CrashReportState.INSTANCE;
    }

}
