// Stand-in for Play Core's missing-splits state (not served here): the per-process cache of the
// "splits are missing" answer that App.onCreate computes once.
package e3;

import java.util.concurrent.atomic.AtomicReference;

public class a_2 {
    public static final AtomicReference<Boolean> a = new AtomicReference<>(null);
}
