package app.auth.signin;

/**
 * Adds no members of its own to the type it extends.
 */
public interface SignInFacade extends h1.a_2.f_2 {
}
