/*
 * Option value that carries no settings of its own. Callers share the single INSTANCE, and the
 * hash is built from constants only, so every instance gives the same value.
 */
package app.auth.signin;

import androidx.annotation.RecentlyNonNull;

import java.util.Objects;

public final class NoSignInOptions implements h1.a_2.d_2 {
    @RecentlyNonNull
    public static final NoSignInOptions INSTANCE = new NoSignInOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any object that is not a NoSignInOptions is unequal, including null.
        if (!(obj instanceof NoSignInOptions)) {
            return false;
        }
        return j1.d_2.a(null, null) && j1.d_2.a(null, null) && j1.d_2.a(null, null) && j1.d_2.a(null, null) && j1.d_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        // Every argument is a constant, so the result is the same for every instance and every
        // call.
        return Objects.hash(false, false, null, false, false, null, null, null, null);
    }
}
