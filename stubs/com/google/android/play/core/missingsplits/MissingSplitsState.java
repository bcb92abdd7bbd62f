// Stand-in for Play Core's missing-splits state (not served here): the per-process cache of the
// "splits are missing" answer that App.onCreate computes once.
package com.google.android.play.core.missingsplits;

import java.util.concurrent.atomic.AtomicReference;

public class MissingSplitsState {
    public static final AtomicReference<Boolean> splitsMissing = new AtomicReference<>(null);
}
