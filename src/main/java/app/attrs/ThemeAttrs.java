/*
 * Holds a single public static array of eleven integer constants.
 */
package app.attrs;

public final class ThemeAttrs {
    public static final int[] themeAttrs = {16842948, 16842993, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130969103, 2130969348, 2130969389, 2130969395};
}
