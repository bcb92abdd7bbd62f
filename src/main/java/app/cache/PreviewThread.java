/*
 * Decodes reduced-size background bitmaps on its own looper thread and posts each result to a
 * result handler as a PreviewTask. Work arrives on handler as messages with what 0 and obj set to
 * a key whose Background the caller has put into backgrounds; handler exists only after the looper
 * is prepared, so the thread must be started first. The shared cache is checked before loading, a
 * newly loaded bitmap is cached by resource name, and PreviewTask compares the map entry again
 * before display, so a newer request for the same key supersedes an older one.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.alarm.util.AppUtils;
import app.alarm.util.BitmapLoader;

import ru.quavilio.alarmclock.model.Background;

public class PreviewThread<T> extends HandlerThread {
    public final BitmapCache cache;
    public final WeakReference<Context> contextRef;
    public Handler handler;
    public PreviewListener<T> listener;
    /**
     * Pending request per key, written by callers, read on this thread and cleared by PreviewTask
     * on the result thread, hence concurrent.
     */
    public final ConcurrentMap<T, Background> backgrounds = new ConcurrentHashMap();
    public final Handler resultHandler;

    public interface PreviewListener<T> {
    }

    public PreviewThread(Handler resultHandler, BitmapCache bitmapCache, Context context) {
        super("PreviewThread");
        this.resultHandler = resultHandler;
        this.cache = bitmapCache;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onLooperPrepared() {
        // Uses this thread's looper, so previews are decoded off the main thread.
        this.handler = new Handler(getLooper(), new MessageCallback());
    }

    public class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Other message codes, and keys with no pending entry, are consumed without doing
            // anything.
            if (message.what == 0) {
                Object obj = message.obj;
                Background background = (Background) PreviewThread.this.backgrounds.get(obj);
                if (background != null) {
                    Bitmap bitmap = PreviewThread.this.cache.getBitmap(background.getResName());
                    if (bitmap == null) {
                        if (PreviewThread.this.contextRef.get() != null) {
                            // Decodes at one eighth of the screen size, e.g. 135 by 240 for a 1080
                            // by 1920 screen; nothing loads once the context has been collected.
                            bitmap = BitmapLoader.loadBackground((Context) PreviewThread.this.contextRef.get(), background, AppUtils.getScreenWidth() / 8, AppUtils.getScreenHeight() / 8);
                        }
                        // A failed load posts nothing and leaves the key's entry in backgrounds.
                        if (bitmap == null) {
                            return true;
                        }
                        // Putting over an existing entry would drop it through entryRemoved and
                        // recycle a bitmap that may already be displayed.
                        if (PreviewThread.this.cache.get(background.getResName()) == null) {
                            PreviewThread.this.cache.put(background.getResName(), bitmap);
                        }
                    } else {
                        bitmap = PreviewThread.this.cache.getBitmap(background.getResName());
                    }
                    // The task carries the background it was decoded for, so the result thread can
                    // detect a changed request.
                    PreviewThread.this.resultHandler.post(new PreviewTask(PreviewThread.this, obj, background, bitmap));
                }
            }
            return true;
        }
    }
}
