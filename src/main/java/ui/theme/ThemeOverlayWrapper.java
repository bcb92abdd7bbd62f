package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import contextwrapper.ThemeContext;

import ru.quavilio.alarmclock.R;

/**
 * Applies a Material theme overlay to a context based on the
 * {@code materialThemeOverlay} attribute.
 * <p>
 * If an overlay is found and the context does not already carry it, returns a wrapped
 * context with the overlay applied; otherwise, returns the original context unchanged.
 */
public class ThemeOverlayWrapper {
    /**
     * Index 0 is the platform android:theme and index 1 is the app theme attribute;
     * wrapWithOverlay relies on this order to prefer the platform one.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrapWithOverlay(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = baseContext.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay is set, and the base context is then returned as is.
        int overlayId = a.getResourceId(0, 0);
        a.recycle();

        boolean shouldWrap = true;
        // A context already wrapped with this same overlay is not wrapped again, so overlays do
        // not stack.
        if (baseContext instanceof ThemeContext && ((ThemeContext) baseContext).themeResId == overlayId) {
            shouldWrap = false;
        }

        if (overlayId != 0 && shouldWrap) {
            ThemeContext wrapped = new ThemeContext(baseContext, overlayId);
            // These attributes are read from the base context. They are applied on top of the
            // overlay with force set, so a view's own theme wins over the overlay.
            a = baseContext.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = a.getResourceId(0, 0);
            int appThemeId = a.getResourceId(1, 0);
            a.recycle();
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                wrapped.getTheme().applyStyle(themeId, true);
            }
            return wrapped;
        }
        return baseContext;
    }
}
