/*
 * Supplier whose get chooses what to create from the constructor's type code, plus static
 * null-check helpers and a drawArc hook for subclasses. checkNotNull and checkParameterNotNull
 * throw NullPointerException after sanitizeStackTrace strips this class's frames, so the reported
 * trace starts at the caller.
 */
package app.shapes;

import inject.Supplier;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Executors;

import core.DefaultDependency;
import runtime.DefaultThreadFactory;
import runtime.Dependency;

public class Providers implements Supplier {
    public final int type;

    public Providers(int type){
        this.type = type;
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        // Two nulls count as equal; otherwise first's equals decides, so the check may not be
        // symmetric.
        return (first == null) ? (second == null) : first.equals(second);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            final NullPointerException ex = new NullPointerException(message + " must not be null");
            sanitizeStackTrace(ex, Providers.class.getName());
            throw ex;
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            // On Android, frames 0 to 2 are VMStack, Thread.getStackTrace and this method, so
            // frame 3 is the method whose parameter is null.
            final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            // The message names the caller's class and method, taken from that frame, plus the
            // given parameter name.
            final NullPointerException ex = new NullPointerException("Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + paramName);
            sanitizeStackTrace(ex, Providers.class.getName());
            throw ex;
        }
    }

    // Drops all frames up to and including the last one belonging to the given class.
    public static <T extends Throwable> T sanitizeStackTrace(T t, String str) {
        final StackTraceElement[] stackTrace = t.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        // The scan runs to the end, so the last frame of the class wins, not the first.
        for (int i = 0; i < length; i++) {
            if (str.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // With no matching frame lastIndex stays -1 and the whole trace is kept; frames Providers,
        // Providers, Caller leave only Caller.
        t.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
        return t;
    }

    @Override
    public Object get() {
        // Type 1 yields a Dependency, type 2 a new single-thread executor, and any other value,
        // such as ArcPath's 0, a DefaultDependency.
        switch(this.type){
            case 1:
                return new Dependency();
            case 2:
                return Objects.requireNonNull(Executors.newSingleThreadExecutor(DefaultThreadFactory.INSTANCE), "Cannot return null from a non-@Nullable @Provides method");
        }
        return new DefaultDependency();
    }

    // Implemented by subclasses.
    public void drawArc(PathBuilder path, float segmentSize, float insetWidth, float adjustedInsetRelative) {
        // Throwing null raises NullPointerException, so drawArc fails on any instance whose class
        // does not override it.
        throw null;
    }
}
