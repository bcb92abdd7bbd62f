/*
 * Shows the pre-alarm screen over the lock screen through an AlarmStopPresenter: the alarm's name
 * and time on a background image, for a set number of seconds. onCreate binds four views and makes
 * the whole root clickable, then reads the launching intent. SET_ALARM fills the screen and starts
 * a DismissTimer, while a dismiss intent calls stopAlarm at once. The presenter carries the timer;
 * onDestroy cancels it and stops the alarm unless the replaced flag shows that a new SET_ALARM
 * took over.
 */
package ru.quavilio.alarmclock.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.alarm.util.AppUtils;
import app.alarm.util.BitmapLoader;

import app.listeners.PreAlarmMainClickListener;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.Background;

import belnozo.AppPreferences;

import androidx.viewbinding.ViewBindings;

import data.AlarmRepository;

import binding.AlarmLayoutBinding;

import contract.PreAlarmPresenter;
import contract.PreAlarmView;

import app.alarm.screen.AlarmStopPresenter;
import app.alarm.screen.DismissTimer;

public class PreAlarmActivity extends AppCompatActivity implements PreAlarmView {

    public AlarmLayoutBinding layoutBinding;

    /**
     * Holds the AlarmStopPresenter created in onCreate; the other methods cast it back to that
     * class.
     */
    public PreAlarmPresenter presenter;

    /** Set when a new SET_ALARM replaces this screen. */
    public boolean replaced;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent handling below runs only when stopPresenter.view is non-null after this
        // attach.
        AlarmStopPresenter stopPresenter = new AlarmStopPresenter();
        presenter = stopPresenter;
        stopPresenter.attach(this);

        View root = getLayoutInflater().inflate(R.layout.activity_prealarm, null, false);
        FrameLayout main = (FrameLayout) root;
        // Each lookup stores its ID first, so if any of the four views is missing, the exception
        // after the nested ifs names that view.
        int id = R.id.ivAlarmBackground;
        ImageView backgroundView = (ImageView) ViewBindings.findChildViewById(root, id);
        if (backgroundView != null) {
            id = R.id.tvAlarmAmPm;
            TextView amPmView = (TextView) ViewBindings.findChildViewById(root, id);
            if (amPmView != null) {
                id = R.id.tvAlarmName;
                TextView nameView = (TextView) ViewBindings.findChildViewById(root, id);
                if (nameView != null) {
                    id = R.id.tvAlarmTime;
                    TextView timeView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (timeView != null) {
                        // Unlike the ring screen's binding, this one is built directly from the
                        // background view and three text views.
                        layoutBinding = new AlarmLayoutBinding(main, main, backgroundView, amPmView, nameView, timeView);

                        // A tap anywhere on the root goes to PreAlarmMainClickListener.
                        main.setOnClickListener(new PreAlarmMainClickListener(this));

                        switch (layoutBinding.mode) {
                            case 0:
                                setContentView((FrameLayout) layoutBinding.root);
                                break;
                            default:
                                setContentView((FrameLayout) layoutBinding.root);
                                break;
                        }

                        Intent intent = getIntent();
                        // Same lock-screen and brightness handling as the ring screen, run only
                        // when the presenter holds a view and the intent has an action.
                        if (stopPresenter.view != null && intent.getAction() != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                setShowWhenLocked(true);
                                setTurnScreenOn(true);
                                ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).requestDismissKeyguard(this, null);
                            } else {
                                // show when locked, dismiss keyguard, turn screen on, keep screen on
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                            if (AppPreferences.instance.prefs.getBoolean("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", false)) {
                                Window window = stopPresenter.view.getActivity().getWindow();
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                attributes.screenBrightness = AppPreferences.instance.prefs.getInt("PREF_ALARM_SCREEN_BRIGHTNESS_VALUE", 100)
                                        / 255.0F;
                                window.setAttributes(attributes);
                            }
                            int alarmId = intent.getIntExtra("EXTRA_ALARM_ID", -1);
                            // A missing alarm ID finishes the screen. Only top-level alarms are
                            // looked up here, since no parent ID is read.
                            if (alarmId == -1) {
                                stopPresenter.view.getActivity().finish();
                            } else {
                                Alarm alarm = AlarmRepository.instance.findAlarm(alarmId);
                                String action = intent.getAction();
                                Objects.requireNonNull(action);
                                // SET_ALARM fills the screen and starts the timer, a dismiss
                                // intent stops the alarm at once, and any other action does
                                // nothing.
                                if (!action.equals("ru.quavilio.alarmclock.SET_ALARM")) {
                                    if (action.equals("ru.quavilio.alarmclock.ACTION_DISMISS_ALARM")) {
                                        stopPresenter.stopAlarm();
                                    }
                                } else {
                                    stopPresenter.view.showAlarm(alarm);
                                    Background background = AppPreferences.instance.loadBackground(stopPresenter.view.getContext());
                                    Bitmap bitmap = BitmapLoader.loadBackground(stopPresenter.view.getContext(), background,
                                            AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
                                    if (bitmap != null) {
                                        stopPresenter.view.setBackgroundImage(bitmap);
                                    }
                                    // runs for the pre-alarm duration, given in seconds
                                    stopPresenter.timer = new DismissTimer(stopPresenter, alarm.getPreAlarm().getDuration() * 1000L, 1000L);
                                    // For example, a duration of 30 runs 30000 ms, ticking every
                                    // 1000 ms; onDestroy cancels it through this field.
                                    stopPresenter.timer.start();
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((AlarmStopPresenter) presenter).attach(this);
        if (intent.getAction() != null) {
            String action = intent.getAction();
            Objects.requireNonNull(action);
            if (!action.equals("ru.quavilio.alarmclock.SET_ALARM")) {
                if (action.equals("ru.quavilio.alarmclock.ACTION_DISMISS_ALARM")) {
                    ((AlarmStopPresenter) presenter).stopAlarm();
                }
            } else {
                // A new SET_ALARM restarts the activity with a copy of the intent. This instance's
                // onDestroy cancels its timer but stops no service: it already plays the new alarm.
                replaced = true;
                // replaced is set before finish(), so the onDestroy that follows skips stopAlarm
                // for this instance.
                finish();
                startActivity(new Intent(intent));
            }
        }
    }

    @Override
    public void onResume() {
        // Re-attaches the presenter each time the screen returns to the foreground.
        super.onResume();
        ((AlarmStopPresenter) presenter).attach(this);
    }

    @Override
    public void onDestroy() {
        // Cancels and clears the timer first, then stops the alarm only if this screen was not
        // replaced; the view is cleared in every case, so the presenter no longer refers to this
        // activity.
        AlarmStopPresenter stopPresenter = (AlarmStopPresenter) presenter;
        if (stopPresenter.view != null) {
            CountDownTimer timer = stopPresenter.timer;
            if (timer != null) {
                timer.cancel();
                stopPresenter.timer = null;
            }
            if (!replaced)
                stopPresenter.stopAlarm();
        }
        ((AlarmStopPresenter) presenter).view = null;
        layoutBinding = null;
        super.onDestroy();
    }

    /**
     * Left empty, so the back key does not finish this screen and therefore never reaches
     * stopAlarm in onDestroy.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showAlarm(Alarm alarm) {
        ((TextView) layoutBinding.nameView).setText(alarm.getName());
        // The name is shown as given, even when blank; in 24-hour mode, the default, the AM/PM
        // view is hidden.
        boolean fmt24h = AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true);
        ((TextView) layoutBinding.timeView).setText(alarm.getFormattedTime(fmt24h));
        if (fmt24h) {
            ((TextView) layoutBinding.amPmView).setVisibility(View.GONE);
        } else {
            ((TextView) layoutBinding.amPmView).setVisibility(View.VISIBLE);
            ((TextView) layoutBinding.amPmView).setText(alarm.getAmPm());
        }
    }

    @Override
    public void setBackgroundImage(Bitmap bitmap) {
        ((ImageView) layoutBinding.backgroundView).setImageBitmap(bitmap);
    }
}
