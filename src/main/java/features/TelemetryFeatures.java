/*
 * Declares one client telemetry feature at version 1 and an array holding only it.
 */
package features;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] FEATURES = {TELEMETRY_FEATURE};
}
