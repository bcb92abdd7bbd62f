/*
 * Sets a retrieved typeface on a TextPaint through the TextStyle, then passes the same result on
 * to the wrapped callback.
 */
package fonts;

import android.graphics.Typeface;
import android.text.TextPaint;

import text.FontResultCallback;

public class PaintFontCallback extends FontResultCallback {

    public final TextStyle delegate;
    public final TextPaint paint;
    public final FontResultCallback fallbackCallback;

    public PaintFontCallback(TextStyle delegate, TextPaint paint, FontResultCallback fallbackCallback) {
        super(1);
        this.delegate = delegate;
        this.paint = paint;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean isFallback) {
        delegate.applyTypeface(paint, typeface);
        fallbackCallback.onFontRetrieved(typeface, isFallback);
    }

    @Override
    public void onFontRetrievalFailed(int i) {
        // On failure the paint keeps its current typeface, and only the wrapped callback is told.
        fallbackCallback.onFontRetrievalFailed(i);
    }
}
