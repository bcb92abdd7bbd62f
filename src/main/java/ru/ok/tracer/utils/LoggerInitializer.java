/*
 * Hands the shared Logger instance to a startup component framework, declaring the default
 * dependency list.
 */
package ru.ok.tracer.utils;

import collections.Lists;

import startup.ComponentInitializer;

import logging.Logger;

import android.content.Context;

import java.util.List;

public final class LoggerInitializer implements ComponentInitializer {
    @Override
    public final Object create(Context context) {
        // The existing singleton is returned as is; the context argument is not used.
        return Logger.INSTANCE;
    }

    @Override
    public final List getDependencies() {
        return Lists.DEFAULT;
    }
}
