package ru.quavilio.alarmclock;

import android.content.SharedPreferences;

import android.app.KeyguardManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import belnozo.AlarmDialogManager;
import belnozo.AlarmIdGenerator;
import belnozo.AppPreferences;
import data.AlarmRepository;

/**
 * Robolectric makes a new App for every test but keeps static fields: the app's singletons are
 * dropped after each test so that the next App.onCreate builds them anew.
 */
public abstract class AppTest {

    /** Every sound plays for a second; the alarm screens may ask to dismiss a locked keyguard. */
    @Before
    public void shadows() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Shadows.shadowOf(app().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    }

    @After
    public void dropSingletons() {
        AppPreferences.instance = null;
        AlarmRepository.instance = null;
        AlarmIdGenerator.instance = null;
        AlarmDialogManager.instance = null;
    }

    /** Waits for the worker threads of AppPreferences' asynchronous writes. */
    static void awaitWrites() throws InterruptedException {
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    static SharedPreferences prefs() {
        return AppPreferences.instance.prefs;
    }

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }
}
