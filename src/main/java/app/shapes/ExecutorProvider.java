/*
 * Supplier that creates a new single-thread executor on every get, using WorkerThreadFactory's
 * shared instance; the constructor argument is ignored.
 */
package app.shapes;

import inject.Supplier;

import java.util.Objects;
import java.util.concurrent.Executors;

import runtime.WorkerThreadFactory;

public class ExecutorProvider implements Supplier {
    public ExecutorProvider(int type) {}

    @Override
    public Object get() {
        return Objects.requireNonNull(Executors.newSingleThreadExecutor(WorkerThreadFactory.INSTANCE), "Cannot return null from a non-@Nullable @Provides method");
    }

    public void drawSegment(float left, float top, float right, PathBuilder builder) {
        // Only left is used; the line always ends at height zero.
        builder.lineTo(left, 0.0f);
    }
}
