/*
 * Shows the ringing-alarm screen over the lock screen and passes the user's dismiss and snooze
 * gestures to an AlarmRingPresenter. onCreate builds three alternative control layouts from one
 * inflated tree and wires each layout's buttons to listener objects. It then reads the launching
 * intent: SET_ALARM loads the alarm, picks a layout from a preference, loads a background and
 * starts a timer, while a dismiss or snooze intent acts at once. The presenter holds the shared
 * state: lifecycle methods re-attach it, register and remove its sensor listener, and on destroy
 * cancel its timer and dismiss the alarm. Volume keys can dismiss or snooze depending on
 * preferences, and the back key does nothing.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.alarm.util.AppUtils;
import app.alarm.util.BitmapLoader;

import app.listeners.AlarmArcProgressListener;
import app.listeners.AlarmCircleSwipeListener;
import app.listeners.AlarmCircleSwipeStopListener;
import app.listeners.AlarmSnoozeClickListener;
import app.listeners.AlarmSwipeBackClickListener;
import app.listeners.AlarmSwipeButtonConfirmListener;
import app.listeners.AlarmSwipeButtonListener;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.ArcSeekBar;
import ru.quavilio.alarmclock.customviews.CircleSwipeButton;
import ru.quavilio.alarmclock.customviews.SwipeButton;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.Background;

import belnozo.AppPreferences;

import androidx.viewbinding.ViewBindings;

import data.AlarmRepository;

import binding.AlarmLayoutBinding;
import binding.AlarmOneBinding;

import binding.AlarmTwoBinding;

import contract.AlarmPresenter;
import contract.AlarmView;

import app.alarm.screen.AlarmRingPresenter;
import app.alarm.screen.SnoozeTimer;

/**
 * Implements AlarmView so the presenter can reach this activity's window and context and ask it to
 * show a layout or a background; a new presenter is created for each activity instance in
 * onCreate.
 */
public class AlarmActivity extends AppCompatActivity implements AlarmView {

    /**
     * Holds the AlarmRingPresenter created in onCreate; every lifecycle and key method casts it
     * back to that class, so assigning any other AlarmPresenter implementation would make those
     * casts throw ClassCastException.
     */
    public AlarmPresenter presenter;

    /**
     * Root binding built in onCreate from the root frame, the three sub-layout bindings and the
     * background view; onDestroy clears it together with the three sub-bindings.
     */
    public AlarmLayoutBinding layoutBinding;
    public AlarmOneBinding oneBinding;
    public AlarmTwoBinding twoBinding;
    /**
     * Layout three's binding reuses the AlarmOneBinding class while holding CircleSwipeButton
     * views, which is why listener setup casts its buttons to CircleSwipeButton rather than
     * MaterialButton.
     */
    public AlarmOneBinding threeBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before any view exists; the intent handling
        // further down goes on only when ringPresenter.view is non-null, and the view methods it
        // then calls rely on the bindings assigned before it.
        AlarmRingPresenter ringPresenter = new AlarmRingPresenter(this);
        presenter = ringPresenter;
        ringPresenter.attach(this);

        // Inflated without a parent; the root is cast to FrameLayout just below, so a layout whose
        // top element is anything else fails with ClassCastException before any lookup.
        View root = getLayoutInflater().inflate(R.layout.activity_alarm, null, false);
        int id;
        // Each lookup first stores its resource ID in id; when a lookup returns null, control
        // breaks out of this block with id naming that view, and the statements after the block
        // throw. The success path returns from inside the block, so the throw is reached only for
        // a missing view. For example, if tvAlarmOneName is absent, id holds R.id.tvAlarmOneName
        // when the message is built.
        missingId:
        {
            FrameLayout alarm_root = (FrameLayout) root;
            id = R.id.alarmOne;
            // Searches the root's descendants for the layout-one container; a null result skips
            // the whole nested chain and falls out of the block with id still R.id.alarmOne.
            View alarmOne = ViewBindings.findChildViewById(root, id);
            if (alarmOne != null) {
                RelativeLayout alarmOneRoot = (RelativeLayout) alarmOne;
                id = R.id.btnAlarmOneDismiss;
                MaterialButton dismissButton = (MaterialButton) ViewBindings.findChildViewById(alarmOne, id);
                if (dismissButton != null) {
                    id = R.id.btnAlarmOneSnooze;
                    MaterialButton snoozeButton = (MaterialButton) ViewBindings.findChildViewById(alarmOne, id);
                    if (snoozeButton != null) {
                        id = R.id.tvAlarmOneAmPm;
                        TextView amPmView = (TextView) ViewBindings.findChildViewById(alarmOne, id);
                        if (amPmView != null) {
                            id = R.id.tvAlarmOneName;
                            TextView nameView = (TextView) ViewBindings.findChildViewById(alarmOne, id);
                            if (nameView != null) {
                                id = R.id.tvAlarmOneTime;
                                TextView timeView = (TextView) ViewBindings.findChildViewById(alarmOne, id);
                                if (timeView != null) {
                                    // Button-typed alias of the same dismiss button; the click
                                    // listener is attached through it once all bindings exist.
                                    Button dismissButton1 = dismissButton;
                                    AlarmOneBinding one = new AlarmOneBinding(alarmOneRoot, alarmOneRoot, dismissButton, snoozeButton, amPmView, nameView, timeView);
                                    // Layout three is looked up before layout two, and by constant
                                    // without storing it in id, so id still holds
                                    // R.id.tvAlarmOneTime here; if this container is missing, the
                                    // branch further down sets id to R.id.alarmThree before
                                    // leaving the block.
                                    View alarmThree = ViewBindings.findChildViewById(root, R.id.alarmThree);
                                    if (alarmThree != null) {
                                        RelativeLayout alarmThreeRoot = (RelativeLayout) alarmThree;
                                        id = R.id.btnAlarmThreeDismiss;
                                        CircleSwipeButton dismissButton2 = (CircleSwipeButton) ViewBindings.findChildViewById(alarmThree, id);
                                        if (dismissButton2 != null) {
                                            id = R.id.btnAlarmThreeSnooze;
                                            CircleSwipeButton snoozeButton2 = (CircleSwipeButton) ViewBindings.findChildViewById(alarmThree, id);
                                            if (snoozeButton2 != null) {
                                                id = R.id.tvAlarmThreeAmPm;
                                                TextView amPmView2 = (TextView) ViewBindings.findChildViewById(alarmThree, id);
                                                if (amPmView2 != null) {
                                                    id = R.id.tvAlarmThreeName;
                                                    TextView nameView2 = (TextView) ViewBindings.findChildViewById(alarmThree, id);
                                                    if (nameView2 != null) {
                                                        id = R.id.tvAlarmThreeTime;
                                                        TextView timeView2 = (TextView) ViewBindings.findChildViewById(alarmThree, id);
                                                        if (timeView2 != null) {
                                                            // Built with the circle swipe buttons in the
                                                            // argument positions where layout one passes its
                                                            // material buttons.
                                                            AlarmOneBinding three = new AlarmOneBinding(alarmThreeRoot, alarmThreeRoot, dismissButton2, snoozeButton2, amPmView2, nameView2, timeView2);
                                                            // Same pattern as layout three: on a null result id
                                                            // is set to R.id.alarmTwo further down, otherwise
                                                            // the message would name tvAlarmThreeTime.
                                                            View alarmTwo = ViewBindings.findChildViewById(root, R.id.alarmTwo);
                                                            if (alarmTwo != null) {
                                                                RelativeLayout alarmTwoRoot = (RelativeLayout) alarmTwo;
                                                                id = R.id.btnAlarmTwoDismiss;
                                                                SwipeButton dismissButton3 = (SwipeButton) ViewBindings.findChildViewById(alarmTwo, id);
                                                                if (dismissButton3 != null) {
                                                                    id = R.id.btnAlarmTwoSnooze;
                                                                    SwipeButton snoozeButton3 = (SwipeButton) ViewBindings.findChildViewById(alarmTwo, id);
                                                                    if (snoozeButton3 != null) {
                                                                        id = R.id.seekAlarmTwoSnooze;
                                                                        ArcSeekBar seekBar = (ArcSeekBar) ViewBindings.findChildViewById(alarmTwo, id);
                                                                        if (seekBar != null) {
                                                                            id = R.id.tvAlarmTwoAmPm;
                                                                            TextView amPmView3 = (TextView) ViewBindings.findChildViewById(alarmTwo, id);
                                                                            if (amPmView3 != null) {
                                                                                id = R.id.tvAlarmTwoName;
                                                                                TextView nameView3 = (TextView) ViewBindings.findChildViewById(alarmTwo, id);
                                                                                if (nameView3 != null) {
                                                                                    id = R.id.tvAlarmTwoSnooze;
                                                                                    TextView snoozeAmountView = (TextView) ViewBindings.findChildViewById(alarmTwo, id);
                                                                                    if (snoozeAmountView != null) {
                                                                                        id = R.id.tvAlarmTwoTime;
                                                                                        TextView timeView3 = (TextView) ViewBindings.findChildViewById(alarmTwo, id);
                                                                                        if (timeView3 != null) {
                                                                                            // Layout two's binding also carries the arc seek bar
                                                                                            // and the snooze text view, nine arguments against
                                                                                            // seven for the other two layouts.
                                                                                            AlarmTwoBinding two = new AlarmTwoBinding(alarmTwoRoot, alarmTwoRoot, dismissButton3, snoozeButton3, seekBar, amPmView3, nameView3, snoozeAmountView, timeView3);
                                                                                            id = R.id.ivAlarmBackground;
                                                                                            // The background view is checked last; finding it is
                                                                                            // the only way to reach the wiring and the return
                                                                                            // below.
                                                                                            ImageView backgroundView = (ImageView) ViewBindings.findChildViewById(root, id);
                                                                                            if (backgroundView != null) {
                                                                                                // Arguments go in the order layout one, layout
                                                                                                // three, layout two, then the background view; the
                                                                                                // three sub-bindings are also kept in their own
                                                                                                // fields for showAlarmState.
                                                                                                layoutBinding = new AlarmLayoutBinding(alarm_root, alarm_root, one, three, two, backgroundView);
                                                                                                oneBinding = one;
                                                                                                twoBinding = two;
                                                                                                threeBinding = three;

                                                                                                // Listeners are attached to all three layouts
                                                                                                // regardless of which one the preference later
                                                                                                // shows, so hidden layouts keep their listeners too.
                                                                                                dismissButton1.setOnClickListener(new AlarmSwipeBackClickListener(this));
                                                                                                ((MaterialButton) oneBinding.snoozeButton).setOnClickListener(new AlarmSnoozeClickListener(this));

                                                                                                ((SwipeButton) twoBinding.snoozeButton).setSwipeButtonListener(new AlarmSwipeButtonListener(this));
                                                                                                ((SwipeButton) twoBinding.dismissButton).setSwipeButtonListener(new AlarmSwipeButtonConfirmListener(this));
                                                                                                ((ArcSeekBar) twoBinding.seekBar).setOnProgressChangedListener(new AlarmArcProgressListener(this));
                                                                                                ((ArcSeekBar) twoBinding.seekBar).setProgress(0);

                                                                                                ((CircleSwipeButton) threeBinding.dismissButton).setSwipeButtonListener(new AlarmCircleSwipeListener(this));
                                                                                                ((CircleSwipeButton) threeBinding.snoozeButton).setSwipeButtonListener(new AlarmCircleSwipeStopListener(this));

                                                                                                // The root becomes the content view only after every
                                                                                                // required view was found and every listener
                                                                                                // attached.
                                                                                                switch (layoutBinding.mode) {
                                                                                                    case 0:
                                                                                                        setContentView((FrameLayout) layoutBinding.root);
                                                                                                        break;
                                                                                                    default:
                                                                                                        setContentView((FrameLayout) layoutBinding.root);
                                                                                                        break;
                                                                                                }

                                                                                                // Lock-screen handling, brightness and alarm loading
                                                                                                // happen only when the presenter holds a view and
                                                                                                // the intent names an action; an intent without
                                                                                                // action leaves the screen as inflated, with no
                                                                                                // alarm loaded and no timer running.
                                                                                                Intent intent = getIntent();
                                                                                                if (ringPresenter.view != null && intent.getAction() != null) {
                                                                                                    // From API 27 the activity asks to show over the
                                                                                                    // lock screen and wake the display itself, and
                                                                                                    // requests keyguard dismissal with no callback;
                                                                                                    // earlier versions use the window flags in the else
                                                                                                    // branch instead.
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
                                                                                                    // The brightness override is off by default. The
                                                                                                    // stored value is divided by 255 to set
                                                                                                    // screenBrightness: the default 100 gives about
                                                                                                    // 0.39, and a stored 255 gives 1.0.
                                                                                                    if (AppPreferences.instance.prefs.getBoolean("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", false)) {
                                                                                                        // The view's getActivity() returns this activity, so
                                                                                                        // this is this activity's own window.
                                                                                                        Window window = ringPresenter.view.getActivity().getWindow();
                                                                                                        WindowManager.LayoutParams attributes = window.getAttributes();
                                                                                                        attributes.screenBrightness = AppPreferences.instance.prefs.getInt("PREF_ALARM_SCREEN_BRIGHTNESS_VALUE", 100) / 255.0F;
                                                                                                        window.setAttributes(attributes);
                                                                                                    }
                                                                                                    // Both extras default to -1 when absent; with no
                                                                                                    // alarm ID the activity finishes, and onCreate still
                                                                                                    // returns normally afterwards.
                                                                                                    int alarmId = intent.getIntExtra("EXTRA_ALARM_ID", -1);
                                                                                                    int parentId = intent.getIntExtra("EXTRA_ALARM_PARENT_ID", -1);
                                                                                                    if (alarmId == -1) {
                                                                                                        ringPresenter.view.getActivity().finish();
                                                                                                    } else {
                                                                                                        // parentId serves only as a flag: -1 means a
                                                                                                        // top-level alarm and any other value a child alarm,
                                                                                                        // and either way the lookup key is alarmId.
                                                                                                        if (parentId == -1) {
                                                                                                            ringPresenter.alarm = AlarmRepository.instance.findAlarm(alarmId);
                                                                                                        } else {
                                                                                                            ringPresenter.alarm = AlarmRepository.instance.findChildAlarm(alarmId);
                                                                                                        }
                                                                                                        // An ID that matches no stored alarm also finishes
                                                                                                        // the screen, so no layout is filled and no timer
                                                                                                        // starts.
                                                                                                        if (ringPresenter.alarm == null) {
                                                                                                            ringPresenter.view.getActivity().finish();
                                                                                                        } else {
                                                                                                            String action = intent.getAction();
                                                                                                            Objects.requireNonNull(action);
                                                                                                            // The action decides whether the screen rings
                                                                                                            // visibly or acts at once; any other action loads
                                                                                                            // the alarm but shows nothing and starts no timer.
                                                                                                            switch (action) {
                                                                                                                case "ru.quavilio.alarmclock.SET_ALARM": {
                                                                                                                    // The stored disable type, default 0, picks the
                                                                                                                    // layout: showAlarmState shows layout one for 0, two
                                                                                                                    // for 1, three for 2, and hides all three for any
                                                                                                                    // other value.
                                                                                                                    int disableType = AppPreferences.instance.prefs.getInt("PREF_CURRENT_DISABLE_TYPE", 0);
                                                                                                                    ringPresenter.view.showAlarmState(ringPresenter.alarm, disableType);
                                                                                                                    // The background is decoded at screen width and
                                                                                                                    // height; when the bitmap comes back null, the image
                                                                                                                    // view keeps whatever the layout set.
                                                                                                                    Background background = AppPreferences.instance.loadBackground(ringPresenter.view.getContext());
                                                                                                                    Bitmap bitmap = BitmapLoader.loadBackground(ringPresenter.view.getContext(), background,
                                                                                                                            AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
                                                                                                                    if (bitmap != null) {
                                                                                                                        ringPresenter.view.setBackgroundImage(bitmap);
                                                                                                                    }
                                                                                                                    // turns the alarm off after the configured number of minutes
                                                                                                                    ringPresenter.snoozeTimer = new SnoozeTimer(ringPresenter,
                                                                                                                            AppPreferences.instance.prefs.getInt("PREF_TURN_OFF_ALARMS", 10) * 60L * 1000L, 1000L);
                                                                                                                    // The limit is the PREF_TURN_OFF_ALARMS minutes
                                                                                                                    // converted to milliseconds with long arithmetic,
                                                                                                                    // ticking every second: the default 10 gives 10 × 60
                                                                                                                    // × 1000 = 600000 ms. onDestroy cancels it through
                                                                                                                    // this field.
                                                                                                                    ringPresenter.snoozeTimer.start();
                                                                                                                    break;
                                                                                                                }
                                                                                                                // A dismiss intent acts at once: no layout is shown,
                                                                                                                // no background loaded and no timer started.
                                                                                                                case "ru.quavilio.alarmclock.ACTION_DISMISS_ALARM":
                                                                                                                    ringPresenter.dismissAlarm();
                                                                                                                    break;
                                                                                                                // Snooze from the intent passes 0 to the presenter,
                                                                                                                // as the volume-key and new-intent snooze paths also
                                                                                                                // do.
                                                                                                                case "ru.quavilio.alarmclock.ACTION_SNOOZE_ALARM":
                                                                                                                    ringPresenter.snooze(0);
                                                                                                                    break;
                                                                                                                default:
                                                                                                                    break;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                // Normal exit: returning here skips the missing-view
                                                                                                // exception after the labeled block.
                                                                                                return;
                                                                                            }
                                                                                            // Reached when the background image view is missing;
                                                                                            // id already holds R.id.ivAlarmBackground.
                                                                                            break missingId;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Reached when layout two exists but one of its
                                                                // children is missing; id names that child.
                                                                break missingId;
                                                            }
                                                            // Layout two itself is missing; id is reassigned
                                                            // because its lookup did not store the ID first.
                                                            id = R.id.alarmTwo;
                                                            break missingId;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when layout three exists but one of its children
                                        // is missing; id names that child.
                                        break missingId;
                                    }
                                    // Layout three itself is missing; id is reassigned for the
                                    // same reason as for layout two.
                                    id = R.id.alarmThree;
                                    break missingId;
                                }
                            }
                        }
                    }
                }
                // Layout one exists but one of its children is missing; if layout one itself is
                // missing, control instead falls out of the block with id still R.id.alarmOne.
                break missingId;
            }
        }
        // getResourceName gives the package-qualified name of whichever view id last named, and
        // that name ends the exception message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Handles intents delivered to the running screen. The presenter is re-attached to this
        // activity first; a dismiss or snooze intent then acts on the alarm already loaded, and an
        // intent with no action or another action only re-attaches.
        super.onNewIntent(intent);
        ((AlarmRingPresenter) presenter).attach(this);
        if (intent.getAction() != null) {
            String action = intent.getAction();
            Objects.requireNonNull(action);
            switch (action) {
                // A new alarm arriving while this screen is up restarts the activity with a copy
                // of the intent, so onCreate loads the new alarm. This instance's alarm is dropped
                // here (a snooze copy leaves activeAlarms), so its onDestroy cancels the current
                // timer but stops no service: the service already plays the new alarm.
                case "ru.quavilio.alarmclock.SET_ALARM":
                    ((AlarmRingPresenter) presenter).dropAlarm();
                    finish();
                    // The copy is a new Intent with the same action and extras, so its onCreate
                    // sees SET_ALARM together with the new alarm's IDs.
                    startActivity(new Intent(intent));
                    break;
                case "ru.quavilio.alarmclock.ACTION_DISMISS_ALARM":
                    ((AlarmRingPresenter) presenter).dismissAlarm();
                    break;
                case "ru.quavilio.alarmclock.ACTION_SNOOZE_ALARM":
                    ((AlarmRingPresenter) presenter).snooze(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-attaches the presenter and, when the device has the sensor, registers flipListener on
     * every resume with delay setting 3; onStop removes it, so the listener is active from resume
     * until stop.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AlarmRingPresenter) presenter).attach(this);
        AlarmRingPresenter ringPresenter = (AlarmRingPresenter) presenter;
        if (ringPresenter.hasSensor) {
            ringPresenter.sensorManager.registerListener(ringPresenter.flipListener, ringPresenter.sensor, 3);
        }
    }

    @Override
    public void onStop() {
        // Removes the sensor listener before the superclass stop; hasSensor guards both
        // registration and removal, so devices without the sensor never touch sensorManager.
        AlarmRingPresenter ringPresenter = (AlarmRingPresenter) presenter;
        if (ringPresenter.hasSensor) {
            ringPresenter.sensorManager.unregisterListener(ringPresenter.flipListener);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Destroying the screen dismisses the alarm whenever the presenter still holds a view,
        // whatever led here. The ring timer is cancelled and cleared first so it cannot fire after
        // the dismissal; then the view is cleared so the presenter no longer refers to this
        // activity.
        AlarmRingPresenter ringPresenter = (AlarmRingPresenter) presenter;
        if (ringPresenter.view != null) {
            CountDownTimer timer = ringPresenter.snoozeTimer;
            if (timer != null) {
                timer.cancel();
                ringPresenter.snoozeTimer = null;
            }
            ringPresenter.dismissAlarm();
        }
        ((AlarmRingPresenter) presenter).view = null;

        // Bindings are cleared after the presenter drops the view; showAlarmState or
        // setBackgroundImage called after this point would throw NullPointerException.
        threeBinding = null;
        twoBinding = null;
        oneBinding = null;
        layoutBinding = null;

        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are mapped through preferences: on key-down, a stored 1 dismisses, 2
        // snoozes, and any other value (default 0) passes the event to the superclass so the key
        // behaves normally. Volume key-ups and other volume actions keep handled true and are
        // consumed; every other key goes to the superclass. For example, with PREF_VOLUME_DECREASE
        // set to 2, pressing volume down snoozes and its release is swallowed.
        AlarmRingPresenter ringPresenter = (AlarmRingPresenter) presenter;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (action == KeyEvent.ACTION_DOWN) {
                // Volume up reads PREF_VOLUME_INCREASE and volume down reads PREF_VOLUME_DECREASE.
                int volumeAction = AppPreferences.instance.prefs.getInt(
                        keyCode == KeyEvent.KEYCODE_VOLUME_UP ? "PREF_VOLUME_INCREASE" : "PREF_VOLUME_DECREASE", 0);
                if (volumeAction == 1) {
                    ringPresenter.dismissAlarm();
                } else if (volumeAction == 2) {
                    ringPresenter.snooze(0);
                } else {
                    handled = false;
                }
            }
        } else {
            handled = false;
        }
        // The superclass sees the event only when handled is false.
        return handled || super.dispatchKeyEvent(event);
    }

    /**
     * Left empty, so the back key does not finish this screen and therefore never reaches the
     * dismissal in onDestroy.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The presenter reaches the window and context through these two methods, and both return this
     * activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setBackgroundImage(Bitmap bitmap) {
        ((ImageView) layoutBinding.backgroundView).setImageBitmap(bitmap);
    }

    /**
     * Shows exactly one of the three layouts for state 0, 1 or 2 and fills its name, time and
     * AM/PM views; any other state hides all three and fills nothing, because the switch has no
     * default.
     */
    @Override
    public void showAlarmState(Alarm alarm, int state) {
        oneBinding.getRoot().setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        ((RelativeLayout) twoBinding.root).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        threeBinding.getRoot().setVisibility(state == 2 ? View.VISIBLE : View.GONE);

        // 24-hour format is the default; the formatted time is computed once and used by whichever
        // case runs.
        boolean is24 = AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true);
        String time = alarm.getFormattedTime(is24);

        switch (state) {
            case 0:
                // A name that is empty or only spaces, such as "   ", hides the name view;
                // otherwise the untrimmed name is shown. getName() must not return null, since
                // trim() is called on it directly.
                if(TextUtils.isEmpty(alarm.getName().trim())) {
                    oneBinding.nameView.setVisibility(View.GONE);
                } else {
                    oneBinding.nameView.setVisibility(View.VISIBLE);
                    oneBinding.nameView.setText(alarm.getName());
                }
                oneBinding.timeView.setText(time);
                // In 24-hour mode the AM/PM view is hidden; in 12-hour mode it shows
                // alarm.getAmPm().
                if(is24) {
                    oneBinding.amPmView.setVisibility(View.GONE);
                } else {
                    oneBinding.amPmView.setVisibility(View.VISIBLE);
                    oneBinding.amPmView.setText(alarm.getAmPm());
                }
                break;
            // Same rules as case 0, with layout two's views cast to TextView.
            case 1:
                if(TextUtils.isEmpty(alarm.getName().trim())) {
                    ((TextView) twoBinding.nameView).setVisibility(View.GONE);
                } else {
                    ((TextView) twoBinding.nameView).setVisibility(View.VISIBLE);
                    ((TextView) twoBinding.nameView).setText(alarm.getName());
                }
                ((TextView) twoBinding.timeView).setText(time);
                if(is24) {
                    ((TextView) twoBinding.amPmView).setVisibility(View.GONE);
                } else {
                    ((TextView) twoBinding.amPmView).setVisibility(View.VISIBLE);
                    ((TextView) twoBinding.amPmView).setText(alarm.getAmPm());
                }
                break;
            // Same rules again for layout three.
            case 2:
                if(TextUtils.isEmpty(alarm.getName().trim())) {
                    threeBinding.nameView.setVisibility(View.GONE);
                } else {
                    threeBinding.nameView.setVisibility(View.VISIBLE);
                    threeBinding.nameView.setText(alarm.getName());
                }
                threeBinding.timeView.setText(time);
                if(is24) {
                    threeBinding.amPmView.setVisibility(View.GONE);
                } else {
                    threeBinding.amPmView.setVisibility(View.VISIBLE);
                    threeBinding.amPmView.setText(alarm.getAmPm());
                }
                break;
        }
    }
}
