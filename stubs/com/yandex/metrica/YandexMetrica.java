// Stand-in for the AppMetrica SDK (not served by the registries this build reaches): it records
// that the app activated analytics and turned on activity tracking, and sends nothing anywhere.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {
    public static YandexMetricaConfig activeConfig;
    public static Application trackedApplication;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        activeConfig = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        trackedApplication = application;
    }
}
