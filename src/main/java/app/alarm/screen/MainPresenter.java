/*
 * Runs the main alarm screen. It owns the alarm list adapter, the background adapter, a preview
 * thread for background bitmaps, a media player for sound previews and a stack of screen names
 * that onBack pops. Inner handlers take list, settings, dialog, brightness, billing and background
 * events and route them to shared helpers. addAlarm, selectAlarm, dismissCurrent and
 * updateCurrentAlarm keep the alarm repository, saved preferences, list rows and the shown current
 * alarm in step. The receiver refreshes rows and the countdown on alarm broadcasts and clock
 * ticks. attach must run before most calls do anything, because nearly every path returns early
 * while view is null.
 */
package app.alarm.screen;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBindings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.Background;
import ru.quavilio.alarmclock.model.PreAlarm;
import ru.quavilio.alarmclock.model.SoundAlarm;

import belnozo.AlarmDialogManager;
import belnozo.AppPreferences;
import belnozo.CloseDialogListener;
import belnozo.RateDismissListener;
import belnozo.RateLaterListener;
import belnozo.RateNowListener;

import alarms.ui.AlarmListAdapter;
import alarms.ui.BackgroundAdapter;

import app.alarm.util.AlarmNotifications;
import app.alarm.util.AppUtils;
import app.alarm.util.BitmapLoader;
import app.billing.BillingManager;
import app.cache.BitmapCache;
import app.cache.PreviewThread;

import contract.ActivityContext;

import data.AlarmRepository;

import contract.ActionRouter;
import contract.AlarmActionHandler;
import contract.AlarmPresenterBase;
import contract.AlarmSettings;
import contract.BackgroundCallback;
import contract.DialogCallback;
import contract.PresenterRef;

public class MainPresenter implements AlarmPresenterBase {

    public final AlarmListAdapter alarmList;
    public final BackgroundAdapter backgroundAdapter;
    public ActionRouter view;
    /**
     * The alarm shown and edited on the main screen; most editing callbacks return early while it
     * is null.
     */
    public Alarm currentAlarm = null;
    public final IntentFilter intentFilter = new IntentFilter();

    public PreviewThread<BackgroundAdapter.BackgroundViewHolder> imageLoader;

    /**
     * Set when an update for the current alarm arrives while no view is attached.
     */
    public boolean pendingShow = false;

    public BillingManager billingManager = null;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Held so that a second request does not open another picker while one is showing, and so that
     * onDestroy can dismiss it.
     */
    public TimePickerDialog timePicker = null;

    /**
     * Names of the screens that are open, with "VIEW_MAIN" at index 0. The last entry is the
     * visible screen.
     */
    public final List<String> viewStack;

    public MainPresenter(Context context) {

        // The handlers are created before the adapters and listeners that use them further down,
        // so they are ready when those are built.
        BackgroundCallback backgroundCallback = new BackgroundSelector();

        AlarmActionHandler alarmActionHandler = new AlarmListHandler();

        dayListener = new AlarmSettingsHandler();

        brightnessListener = new BrightnessCallbackImpl();

        billingListener = new BillingManager.BillingCallback() {
            @Override
            public void onLuxeDeactivated() {
                AppPreferences.instance.putBooleanAsync("PREF_LUXE_ACTIVE", false);

                if (view == null)
                    return;

                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null || view.getActivity().isFinishing())
                            return;

                        for (int i = 0; i < backgroundAdapter.backgrounds.size(); i++)
                            backgroundAdapter.notifyItemChanged(i, "UPDATE_LUXE");
                    }
                });
            }

            @Override
            public void onLuxeActivated() {
                if (view != null)
                    view.getActivity().runOnUiThread(new LuxeActivateTask(MainPresenter.this));
            }

            @Override
            public void onMessage(final int messageId) {
                if (view == null)
                    return;

                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null || view.getActivity().isFinishing()) return;
                        view.showToast(messageId);
                    }
                });
            }
        };

        // An empty implementation, so the preview listener's default methods apply.
        cacheCallback = new PreviewThread.PreviewListener<BackgroundAdapter.BackgroundViewHolder>() {};

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        // an eighth of the app's memory class, in bytes
        int cacheSize = (1024 * 1024 * memClass) / 8;
        BitmapCache memoryCache = new BitmapCache(cacheSize);

        // Results are posted through a handler on the main looper, so listener callbacks run on
        // the UI thread. The thread is started here and quit in release.
        imageLoader = new PreviewThread<>(new Handler(Looper.getMainLooper()), memoryCache, context);
        imageLoader.listener = cacheCallback;
        imageLoader.start();
        imageLoader.getLooper();

        viewStack = new ArrayList<>();
        // The main screen is always the bottom entry, and onBack finishes the activity instead of
        // popping it.
        viewStack.add("VIEW_MAIN");

        alarmList = new AlarmListAdapter(alarmActionHandler);
        backgroundAdapter = new BackgroundAdapter(context, imageLoader, backgroundCallback);
        // The receiver reacts only to these two actions. Registering it with this filter is left
        // to the caller.
        intentFilter.addAction("ru.quavilio.alarmclock.ACTION_BROADCAST_UPDATE_ALARM");
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
    }

    @Override
    public void attach(ActivityContext activity) {
        ActionRouter mainView = (ActionRouter) activity;
        // Only the first view is kept; later attach calls are ignored while one is set.
        if (view == null)
            view = mainView;
    }

    public void onBack() {
        if (view == null)
            return;

        // With only the main screen left, back leaves the activity.
        if (viewStack.size() <= 1) {
            view.getActivity().finish();
            return;
        }

        // Sub-screens are popped and the screen beneath them is shown again. Settings refreshes
        // the view first, and an unknown name does nothing.
        switch (viewStack.get(viewStack.size() - 1)) {
            case "VIEW_ALARM_SETTINGS":
            case "VIEW_ABOUT":
            case "VIEW_TIMEPICKER":
            case "VIEW_LUXE":
            case "VIEW_HELP":
                viewStack.remove(viewStack.size() - 1);
                view.showView(viewStack.get(viewStack.size() - 1));
                return;
            case "VIEW_SETTINGS":
                // The view refreshes its settings before the settings entry is popped.
                view.refreshSettings();
                viewStack.remove(viewStack.size() - 1);
                view.showView(viewStack.get(viewStack.size() - 1));
                return;
            case "VIEW_APPEARANCE":
                viewStack.remove(viewStack.size() - 1);
                view.showView(viewStack.get(viewStack.size() - 1));
                return;
            case "VIEW_MAIN":
                view.getActivity().finish();
        }
    }

    public final void showTimePicker(final boolean changeAlarm) {
        if (view == null)
            return;

        // A second request while the picker is showing is ignored. A dismissed picker that was
        // never set can be replaced, because isShowing is false.
        if (timePicker == null || !timePicker.isShowing()) {
            Calendar calendar = Calendar.getInstance();
            timePicker = new TimePickerDialog(view.getContext(), R.style.Theme_Dialog, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    if (MainPresenter.this.view == null)
                        return;

                    if (changeAlarm) {
                        if (currentAlarm == null)
                            return;

                        currentAlarm.setHour(hour);
                        currentAlarm.setMinute(minute);
                        // A started alarm is cancelled and started again, so it is rescheduled for
                        // the new hour and minute.
                        if (currentAlarm.isStarted()) {
                            currentAlarm.cancelAlarm(MainPresenter.this.view.getContext().getApplicationContext());
                            currentAlarm.startAlarm(MainPresenter.this.view.getContext().getApplicationContext());
                        }

                        // The notification is refreshed only for a started alarm, so a stopped
                        // alarm gets none.
                        if (currentAlarm.isStarted())
                            AlarmNotifications.showAlarmNotification(MainPresenter.this.view.getContext(), currentAlarm);

                        // The edit is written to the repository and list row, and the shown alarm
                        // is updated.
                        dismissCurrent();
                    }
                    else {
                        // A new alarm gets id -1, a blank name, vibration on, no repeat days and a
                        // snooze time of 5. The alarm model decides its real id.
                        Alarm newAlarm = new Alarm(-1, hour, minute, "", true,
                                new boolean[] {false, false, false, false, false, false, false}, 5, new SoundAlarm(MainPresenter.this.view.getContext()), new PreAlarm(MainPresenter.this.view.getContext()));
                        addAlarm(newAlarm);
                    }

                    // Cleared only after a time is chosen, so a fresh picker is built next time.
                    timePicker = null;
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true));
            timePicker.show();
        }
    }

    public final void startAlarmSound(int volume) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                );
            }
            else
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

            // The percent is scaled to the player's 0 to 1 range; for example, 75 gives 0.75 on
            // both channels.
            mediaPlayer.setVolume((float) volume / 100, (float) volume / 100);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On an IOException the error is only printed and no sound plays.
            e.printStackTrace();
        }
    }

    public final void stopAlarmSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // A released player cannot be used again, so a new one takes its place right below.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
    }

    public void setVolume(int volume) {
        // Volume changes apply only while a preview is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.setVolume((float) volume / 100, (float) volume / 100);
        }
    }

    public final void addAlarm(Alarm alarm) {
        // Without a view, the alarm is still stored and listed below, but it is not scheduled and
        // no notification or snackbar appears.
        if (view != null) {
            alarm.startAlarm(view.getContext().getApplicationContext());
            view.showSnackbar(view.getContext().getString(R.string.alarm_clock_on, alarm.getFormattedTime(AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true))), null, null);
            AlarmNotifications.showAlarmNotification(view.getContext(), alarm);
        }
        AlarmRepository.instance.alarms.add(alarm);

        // The new alarm becomes the current one both in the repository and in preferences, so it
        // stays selected after a restart.
        AlarmRepository.instance.currentAlarmId = alarm.getId();

        AppPreferences.instance.saveAlarms(AlarmRepository.instance.alarms);
        AppPreferences.instance.putIntAsync("PREF_CURRENT_ALARM_ID", AlarmRepository.instance.currentAlarmId);

        alarmList.alarms.add(alarm);
        // The alarm was appended, so its row is the last index.
        alarmList.notifyItemInserted(alarmList.alarms.size() - 1);
        currentAlarm = alarm;
        // currentAlarm is set before this call so that the new alarm is the one shown.
        updateCurrentAlarm();
    }

    public final void updateCurrentAlarm() {
        if (view == null || currentAlarm == null)
            return;

        view.showAlarm(currentAlarm);
        if (currentAlarm.isStarted())  {
            // For example, with an alarm due at 7:00 and a current time of 6:30, diff is 1800000
            // ms. The view gets the raw milliseconds.
            long diff = currentAlarm.getAlarmTime() - System.currentTimeMillis();
            view.updateTimeLeft(diff);
        }
    }

    public final void dismissCurrent() {
        if (currentAlarm == null)
            return;

        // The repository copy is updated before the list row, then the shown alarm is refreshed.
        AlarmRepository.instance.updateAlarm(currentAlarm);
        alarmList.updateAlarm(currentAlarm);
        updateCurrentAlarm();
    }

    public void handleIntent(Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals("ru.quavilio.alarmclock.SET_ALARM")) {
            final int id = intent.getIntExtra("EXTRA_ALARM_ID", -1);
            // -1 means the extra was missing, so no alarm is selected.
            if (id == -1)
                return;

            selectAlarm(AlarmRepository.instance.findAlarm(id));
        }
        else if (intent.getBooleanExtra("EXTRA_NIGHT_MODE_OPEN_SETTINGS", false)) {
            // The extra is removed so that handling the same intent again does not reopen the
            // settings screen.
            intent.removeExtra("EXTRA_NIGHT_MODE_OPEN_SETTINGS");
            if (view == null)
                return;

            openSettings();
            // The settings view is pushed first, then the view simulates the click on its settings
            // control.
            view.performSettingsClick();
        }
    }

    public void openSettings() {
        if (view == null)
            return;

        viewStack.add("VIEW_SETTINGS");
        view.showView(viewStack.get(viewStack.size() - 1));
    }

    public void openLuxe() {
        if (view == null)
            return;

        viewStack.add("VIEW_LUXE");
        view.showView(viewStack.get(viewStack.size() - 1));
    }

    public final void showRateDialog() {
        if (view == null)
            return;

        int counter = AppPreferences.instance.prefs.getInt("PREF_ASK_RATE_COUNTER", 0);
        // The dialog appears only after the counter reaches 5 and while the show flag is still
        // true.
        if (counter < 5 || !AppPreferences.instance.prefs.getBoolean("PREF_ASK_RATE_SHOW", true))
            return;

        AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
        Context context = view.getContext();
        dialogManager.dismissDialog();
        // The dialog content is built from the layout by hand. Each required child is looked up in
        // turn, and missingId follows the first one not found.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ask_rate, null, false);

        // id of the first required view that is missing from the layout
        int missingId = R.id.btnAskRateDismiss;
        LinearLayout dismissButton = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btnAskRateDismiss);
        if (dismissButton != null) {
            missingId = R.id.btnAskRateLuxe;
            LinearLayout luxeButton = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.btnAskRateLuxe);
            if (luxeButton != null) {
                RelativeLayout root = (RelativeLayout) dialogView;
                ImageView background = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.dialogAskRateBg);
                if (background != null) {
                    ImageView rating = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.ivAskRateRating);
                    if (rating != null) {
                        // Only when all four views exist is a dialog built and each one wired to
                        // its own listener.
                        dialogManager.dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialogManager.dialog.setContentView(root);
                        background.setOnClickListener(new CloseDialogListener(dialogManager));
                        dismissButton.setOnClickListener(new RateDismissListener(dialogManager));
                        luxeButton.setOnClickListener(new RateLaterListener(dialogManager));
                        rating.setOnClickListener(new RateNowListener(dialogManager));
                        dialogManager.showDialog();
                        // The full-screen size is set after showDialog, once the dialog has a
                        // window.
                        dialogManager.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        return;
                    }
                    missingId = R.id.ivAskRateRating;
                }
                else {
                    missingId = R.id.dialogAskRateBg;
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        // Reaching this line means a required view was missing; the exception names its resource.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Detaches listeners and closes open dialogs so that late callbacks do not reach a destroyed
     * screen. An open dialog is dismissed, so its window does not outlive the screen.
     */
    public final void onDestroy() {
        // Clearing the listener stops bitmap results from reaching the adapter after the screen is
        // gone.
        if (imageLoader != null)
            imageLoader.listener = null;

        AlarmDialogManager.getInstance().callback = null;

        AlarmDialogManager dialogManager = AlarmDialogManager.getInstance();
        dialogManager.releasePlayer();
        if (dialogManager.dialog != null && dialogManager.dialog.isShowing())
            dialogManager.dialog.dismiss();

        if (billingManager != null) {
            // Billing callbacks check view before acting, and with the listener cleared they stop
            // arriving.
            billingManager.listener = null;
        }

        if (timePicker != null) {
            timePicker.dismiss();
            timePicker = null;
        }
    }

    public final DialogCallback dialogListener = new AlarmDialogListener();

    public final AlarmSettings dayListener;
    public final PresenterRef brightnessListener;
    public final BillingManager.BillingCallback billingListener;
    public final PreviewThread.PreviewListener<BackgroundAdapter.BackgroundViewHolder> cacheCallback;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action are ignored.
            if (intent == null || intent.getAction() == null)
                return;

            switch (intent.getAction()) {
                case "ru.quavilio.alarmclock.ACTION_BROADCAST_UPDATE_ALARM":
                    // A missing id extra reads as 0.
                    final int alarmId = intent.getIntExtra("EXTRA_ALARM_ID", 0);
                    // For the current alarm, both the row and the shown alarm are refreshed. With
                    // no view attached, pendingShow records that the shown alarm is out of date.
                    if (currentAlarm != null && currentAlarm.getId() == alarmId) {
                        alarmList.updateAlarm(currentAlarm);
                        if (view != null)
                            updateCurrentAlarm();
                        else
                            pendingShow = true;
                    }
                    else {
                        // For any other alarm, only its list row is refreshed.
                        Alarm thisAlarm = AlarmRepository.instance.findAlarm(alarmId);
                        alarmList.updateAlarm(thisAlarm);
                    }
                    // Each alarm update broadcast is a chance to show the rate dialog. The counter
                    // and flag checks inside decide whether it opens.
                    showRateDialog();
                    break;
                case Intent.ACTION_TIME_TICK:
                    for (Alarm alarm : alarmList.alarms) {
                        // Only rows of alarms that do not repeat are rebound each minute.
                        if (!alarm.isRecurring())
                            alarmList.notifyItemChanged(alarmList.alarms.indexOf(alarm), "UPDATE_TICK");
                    }

                    // The countdown is refreshed every minute while the current alarm is started.
                    if (view != null && currentAlarm != null && currentAlarm.isStarted()) {
                        long diff = currentAlarm.getAlarmTime() - System.currentTimeMillis();
                        view.updateTimeLeft(diff);
                    }
                    break;
            }
        }
    };

    public class BackgroundSelector implements BackgroundCallback {
        public final MainPresenter presenter = MainPresenter.this;

        @Override
        public void onBackgroundSelected(Background background, int position) {
            int oldSelectedPosition = backgroundAdapter.selectedPosition;
            backgroundAdapter.selectedPosition = position;
            // Both the previous and the new position are rebound, so the old highlight clears and
            // the new one appears.
            backgroundAdapter.notifyItemChanged(oldSelectedPosition, "UPDATE_ITEM");
            backgroundAdapter.notifyItemChanged(backgroundAdapter.selectedPosition, "UPDATE_ITEM");
            AppPreferences.instance.saveBackground(background);
            if (view != null) {
                // The background is loaded at half the screen width and height before being shown.
                Bitmap bitmap = BitmapLoader.loadBackground(view.getContext(), background, AppUtils.getScreenWidth() / 2, AppUtils.getScreenHeight() / 2);
                view.showBackground(bitmap);
            }
        }

        @Override
        public void onPickImage() {
            if (view == null)
                return;

            // On Android 10 and later the picker opens without a storage permission check. Below
            // that, the storage permission is asked for first if it is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppUtils.openDocumentPicker(view.getActivity(), "image/*", 104);
            }
            else {
                if (AppUtils.hasPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (view != null)
                        AppUtils.openDocumentPicker(view.getActivity(), "image/*", 104);
                }
                else {
                    // The result arrives in the activity under this request code, where the picker
                    // can be opened afterwards.
                    ActivityCompat.requestPermissions(view.getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 103);
                }
            }

        }
    }

    public class AlarmSettingsHandler implements AlarmSettings {
        public final MainPresenter presenter = MainPresenter.this;

        @Override
        public void setDaySelected(int day, boolean isOn) {
            if (currentAlarm == null || view == null)
                return;

            currentAlarm.setDay(day, isOn);

            // A started alarm is rescheduled for its new days and its notification refreshed. A
            // stopped alarm only has its days saved.
            if (currentAlarm.isStarted()) {
                currentAlarm.cancelAlarm(view.getContext().getApplicationContext());
                currentAlarm.startAlarm(view.getContext().getApplicationContext());
                AlarmNotifications.showAlarmNotification(view.getContext(), currentAlarm);
            }

            dismissCurrent();
        }
    }

    public class BrightnessCallbackImpl implements PresenterRef {
        public final MainPresenter presenter = MainPresenter.this;
        public final MainPresenter owner = MainPresenter.this;

        @Override
        public void setBrightness(int value) {
            if (view == null)
                return;

            Window window = view.getActivity().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Brightness arrives on a 0 to 255 scale and the window takes 0 to 1; for example, 128
            // gives about 0.502.
            layoutParams.screenBrightness = value / 255f;
            window.setAttributes(layoutParams);
        }
    }

    public class AlarmDialogListener implements DialogCallback {
        public final MainPresenter presenter = MainPresenter.this;

        @Override
        public void showError(int progress) {
            if (view == null) return; view.showToast(progress);
        }

        @Override
        public void onDeleteAlarmInDialog(Alarm alarm) {
            if (view == null)
                return;

            alarm.cancelAlarm(view.getContext().getApplicationContext());
            AlarmNotifications.cancelAlarmNotification(view.getContext(), alarm.getId());
            // The index is read before removal so that the adapter is told which row went.
            int index = alarmList.alarms.indexOf(alarm);
            alarmList.alarms.remove(alarm);
            alarmList.notifyItemRemoved(index);
            AlarmRepository.instance.alarms.remove(alarm);
            AppPreferences.instance.saveAlarms(AlarmRepository.instance.alarms);
            // When the deleted alarm was the current one, the first alarm left in the repository
            // is selected.
            if (alarm.equals(currentAlarm))
                selectAlarm(AlarmRepository.instance.alarms.get(0));
        }

        @Override
        public void onPreAlarmSelectInDialog(String resName, boolean isDefault, String name) {
            if (currentAlarm == null) return;
            currentAlarm.getPreAlarm().getSoundData().setResName(resName);
            currentAlarm.getPreAlarm().getSoundData().setDefault(isDefault);
            currentAlarm.getPreAlarm().getSoundData().setName(name);
            // Each dialog edit saves the alarm and shows its settings screen again.
            saveCurrentAlarm();
        }

        @Override
        public void onRingtoneEditInDialog(SoundAlarm soundAlarm) {
            if (currentAlarm == null) return;
            currentAlarm.setSoundAlarm(soundAlarm);
            saveCurrentAlarm();
        }

        @Override
        public void onNameChanged(String name) {
            if (currentAlarm == null) return;
            currentAlarm.setName(name);
            saveCurrentAlarm();
        }

        @Override
        public void onOpenOverlayPermissionFromDialog() {
            if (view == null) return;
            view.getActivity().startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + view.getContext().getPackageName())));
        }

        @Override
        public void onPreAlarmDurationChanged(int duration) {
            if (currentAlarm == null) return;
            currentAlarm.getPreAlarm().setDuration(duration);
            saveCurrentAlarm();
        }

        @Override
        public void onPreAlarmTimeChanged(int time) {
            if (currentAlarm == null || view == null) return;
            currentAlarm.getPreAlarm().setTime(time);
            // An armed pre-alarm moves with its new offset.
            if (currentAlarm.isStarted() && currentAlarm.getPreAlarm().isEnabled()) {
                currentAlarm.cancelPreAlarm(view.getContext().getApplicationContext());
                currentAlarm.startPreAlarm(view.getContext().getApplicationContext());
            }
            saveCurrentAlarm();
        }

        @Override
        public void onSmoothVolumeRateChanged(int rate) {
            if (currentAlarm == null) return;
            currentAlarm.getSoundAlarm().setSmoothVolumeRate(rate);
            saveCurrentAlarm();
        }

        @Override
        public void onSnoozeValueEntered(int snooze) {
            if (currentAlarm == null) return;
            currentAlarm.setSnoozeTime(snooze);
            saveCurrentAlarm();
        }

        @Override
        public void onThemeChanged(int theme) {
            AppPreferences.instance.putIntAsync("PREF_CURRENT_THEME", theme);
            // The activity is recreated in the new mode and reopens the settings screen.
            if (view != null)
                view.getActivity().getIntent().putExtra("EXTRA_NIGHT_MODE_OPEN_SETTINGS", true);
            // 1 selects night mode, 2 follows the system and any other value selects day mode.
            AppCompatDelegate.setDefaultNightMode(theme == 1 ? AppCompatDelegate.MODE_NIGHT_YES
                    : theme == 2 ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO);
        }

        @Override
        public void onTurnOffAlarmsValueEntered(int minutes) {
            AppPreferences.instance.putIntAsync(AppPreferences.PREF_TURN_OFF_ALARMS, minutes);
            // The turn-off minutes are saved and also shown by the view's pre-alarm duration
            // control.
            if (view != null) view.setPreAlarmDuration(minutes);
        }

        @Override
        public void onViewerChoiceInDialog(int viewer) {
            AppPreferences.instance.putIntAsync("PREF_CURRENT_ALARM_VIEWER", viewer);
            if (view == null) return;
            // The chosen viewer is saved even without a view, but it is only applied and shown
            // when one is attached.
            view.selectAlarm(viewer);
            updateCurrentAlarm();
        }

        @Override
        public void openLuxe() {
            MainPresenter.this.openLuxe();
        }

        @Override
        public void setSnoozeInterval(int interval) {
            AppPreferences.instance.putIntAsync("PREF_SNOOZE_INTERVAL", interval);
            // This interval is also what SnoozeTimer reads when it snoozes on its own.
            if (view != null) view.setSnoozeTime(interval);
        }
    }

    /**
     * Saves the current alarm after an edit on the alarm settings screen and shows the screen
     * again.
     */
    public final void saveCurrentAlarm() {
        // The save goes through dismissCurrent, which writes to the repository and the list row.
        dismissCurrent();
        if (view != null && currentAlarm != null)
            view.showAlarmSettings(currentAlarm);
    }

    /** Makes the alarm the current one, stores its id and shows it. */
    public final void selectAlarm(Alarm alarm) {
        currentAlarm = alarm;
        // The id goes to both the repository and preferences, so the choice survives a restart.
        AlarmRepository.instance.currentAlarmId = alarm.getId();
        AppPreferences.instance.putIntAsync("PREF_CURRENT_ALARM_ID", alarm.getId());
        updateCurrentAlarm();
    }

    /** Stops the preview sound and the background preview thread. */
    public final void release() {
        stopAlarmSound();
        // The preview thread is quit after the sound stops; it is not restarted by this presenter.
        if (imageLoader != null)
            imageLoader.quit();
    }

    /** Brings the countdown up to date after the screen comes back. */
    public final void resume() {
        updateCurrentAlarm();
    }

    public class AlarmListHandler implements AlarmActionHandler {
        @Override
        public void onAlarmSwitchClick(Alarm alarm) {
            if (view == null)
                return;

            Context context = view.getContext();
            String time = alarm.getFormattedTime(AppPreferences.instance.prefs.getBoolean("PREF_TIME_FORMAT_24H", true));
            // The switch toggles the alarm: a started alarm is cancelled with its notification
            // removed, and a stopped one is started with a notification. A snackbar shows the time
            // either way.
            if (alarm.isStarted()) {
                alarm.cancelAlarm(context.getApplicationContext());
                AlarmNotifications.cancelAlarmNotification(context, alarm.getId());
                view.showSnackbar(context.getString(R.string.alarm_clock_off, time), null, null);
            } else {
                alarm.startAlarm(context.getApplicationContext());
                AlarmNotifications.showAlarmNotification(context, alarm);
                view.showSnackbar(context.getString(R.string.alarm_clock_on, time), null, null);
            }
            // The repository is updated in both cases. The shown alarm refreshes only when this
            // alarm is the current one.
            AlarmRepository.instance.updateAlarm(alarm);
            if (alarm.equals(currentAlarm))
                updateCurrentAlarm();
        }

        @Override
        public void onItemSelected(int position) {
            int oldPosition = alarmList.selectedPosition;
            alarmList.selectedPosition = position;
            // The old and new rows are both rebound, so only one stays highlighted.
            alarmList.notifyItemChanged(oldPosition, "UPDATE_ITEM");
            alarmList.notifyItemChanged(position, "UPDATE_ITEM");
        }

        @Override
        public void onAlarmClick(Alarm alarm) {
            selectAlarm(alarm);
            if (view != null)
                view.closeDrawer();
        }

        @Override
        public void onSelectionModeChanged(boolean selectionMode, int position) {
            // The position is stored before selection mode changes, so the adapter knows which row
            // started the mode.
            alarmList.selectedPosition = position;
            alarmList.setSelectionMode(selectionMode);
            if (view != null)
                view.setNavigationVisible(selectionMode);
        }
    }
}
