/*
 * Runs on the result handler's thread to deliver one decoded preview bitmap to a view holder, but
 * only while the owner's pending request for that key still equals the background that was
 * decoded.
 */
package app.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import alarms.ui.BackgroundAdapter;

import ru.quavilio.alarmclock.model.Background;

public class PreviewTask implements Runnable {
    public final Background background;

    public final Bitmap bitmap;
    public final Object key;
    public final PreviewThread owner;

    public PreviewTask(PreviewThread previewThread, Object key, Background background, Bitmap bitmap) {
        this.owner = previewThread;
        this.key = key;
        this.background = background;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Background current = (Background) this.owner.backgrounds.get(this.key);
        // Only deliver the result if the request for this key has not changed meanwhile.
        if (current != null && current.equals(this.background)) {
            // Removing the entry marks the request as served, so a later duplicate task for the
            // same key and background does nothing.
            this.owner.backgrounds.remove(this.key);
            // The key is cast to a view holder, so only holder keys work here; the listener only
            // gates whether the image is set.
            if (this.owner.listener != null) {
                ((ImageView) ((BackgroundAdapter.BackgroundViewHolder) this.key).binding.ivBackground).setImageBitmap(this.bitmap);
            }
        }
    }
}
