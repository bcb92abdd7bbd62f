/*
 * Starts MainActivity the way a launcher would and saves a picture of its first screen. The launch
 * intent is resolved from the app's own package name, and setup takes the activity to the resumed,
 * visible state. The main looper is then idled so posted work has run, and the window's decor view
 * is drawn into a bitmap and written out as PNG.
 */
package ru.quavilio.alarmclock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * The start command of the README (mvn -B test -Dtest=StartApp): Robolectric creates App, starts
 * MainActivity from its launcher intent and writes the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // At 360 by 640 dp and xhdpi (twice the base density), the decor view is 720 by 1280
        // pixels, so the bitmap matches the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
