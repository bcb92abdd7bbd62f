/*
 * An LRU cache of bitmaps keyed by string, sized in kilobytes, that recycles each bitmap as soon
 * as the cache drops it.
 */
package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    public Bitmap getBitmap(String key) {
        return (Bitmap) get(key);
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        // This also runs when put replaces a key or remove is called, so a dropped bitmap must not
        // still be shown anywhere.
        oldValue.recycle();
    }

    // Size is measured in kilobytes.
    @Override
    public int sizeOf(String key, Bitmap value) {
        return (value.getByteCount() / 1024);
    }
}
