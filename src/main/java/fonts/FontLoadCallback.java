/*
 * Applies a loaded typeface to a text helper reached through its target. When loading fails, it
 * applies the typeface given at construction instead. Each result cancels the callback currently
 * registered on the helper, and a cancelled callback ignores later results.
 */
package fonts;

import android.graphics.Typeface;

import text.FontResultCallback;
import textlayout.TextHelper;
import textlayout.TextHelperTarget;

public final class FontLoadCallback extends FontResultCallback {
    public final FontTarget target;
    public final Typeface typeface;
    public boolean cancelled;

    public interface FontTarget {
    }

    public FontLoadCallback(FontTarget target, Typeface typeface) {
        super(1);
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        applyFont(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int errorCode) {
        applyFont(typeface);
    }

    // Cancels the helper's pending callback and refreshes it when the typeface changes.
    public final void applyFont(Typeface font) {
        if (!cancelled) {
            // The target must be a TextHelperTarget, otherwise this cast throws.
            TextHelper materialTextView = ((TextHelperTarget) target).helper;
            FontLoadCallback callback = materialTextView.fontCallback;
            if (callback != null) {
                // If the registered callback is this one, it is now cancelled, so only its first
                // result takes effect.
                callback.cancelled = true;
            }
            boolean needsUpdate;
            // The comparison is by reference, so an equal but distinct Typeface still triggers a
            // refresh.
            if (materialTextView.typeface != font) {
                materialTextView.typeface = font;
                needsUpdate = true;
            } else {
                needsUpdate = false;
            }
            if (needsUpdate) {
                materialTextView.refresh();
            }
        }
    }
}
