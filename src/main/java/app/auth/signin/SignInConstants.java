/*
 * Holds the sign-in API object, built once by SignInApiFactory. A static block creates "profile"
 * and "email" scopes without storing them.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final h1.a_2.a_3<w1.a_2, NoSignInOptions> signInApi = new SignInApiFactory();

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
