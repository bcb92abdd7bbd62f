/*
 * Reads drawables and color state lists from styled attributes. It prefers compat loading by
 * resource ID and otherwise uses the attribute array's own getter. It also tests the configured
 * font scale against two thresholds.
 */
package fonts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import compat.CompatResources;

public class ThemedResources {

    public static Drawable loadDrawable(Context context, TypedArray a, int index) {
        // Falls through to a.getDrawable when the attribute is unset, holds no resource reference
        // (ID 0, as with an inline value), or compat loading returns null.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = CompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Follows the same steps as loadDrawable: the resource ID goes through compat loading first,
     * then the attribute array's getter is used as a fallback.
     */
    public static ColorStateList loadColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = CompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Follows the same steps as loadColorStateList, but reads from AppCompat's TintTypedArray.
     */
    public static ColorStateList loadColorStateListCompat(Context context, TintTypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = CompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return a.getColorStateList(index);
    }

    public static boolean isFontScaleLarge(Context context) {
        // The threshold is inclusive, so a scale of exactly 1.3 counts as large.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isFontScaleExtraLarge(Context context) {
        // Any scale of 2.0 or more also satisfies isFontScaleLarge, so extra large implies large.
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
