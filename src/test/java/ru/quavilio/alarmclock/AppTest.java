package ru.quavilio.alarmclock;

import android.content.SharedPreferences;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.alarm.screen.MainPresenter;
import belnozo.AlarmDialogManager;
import belnozo.AlarmIdGenerator;
import belnozo.AppPreferences;
import data.AlarmRepository;
import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.model.Alarm;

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

    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** Starts an activity as Android does (created, started, resumed); it is ended after the test. */
    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    /**
     * Ends the activities a test started: AppCompat keeps live ones in a static list, and a later
     * change of the night mode would recreate them inside another test.
     */
    @After
    public void dropSingletons() {
        for (ActivityController<? extends Activity> controller : launched) {
            if (!controller.get().isDestroyed()) controller.destroy();
        }
        launched.clear();
        AppPreferences.instance = null;
        AlarmRepository.instance = null;
        AlarmIdGenerator.instance = null;
        AlarmDialogManager.instance = null;
    }

    /** Waits for the worker threads of AppPreferences' asynchronous writes. */
    static void awaitWrites() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    MainActivity activity;

    /** Starts the app's launcher screen. */
    MainActivity start() {
        activity = launch(MainActivity.class, null).get();
        awaitWrites();
        return activity;
    }

    MainPresenter presenter() {
        return (MainPresenter) activity.presenter;
    }

    Alarm current() {
        return presenter().currentAlarm;
    }

    static SharedPreferences prefs() {
        return AppPreferences.instance.prefs;
    }

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }
}
