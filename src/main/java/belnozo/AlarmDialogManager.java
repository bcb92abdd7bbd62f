/*
 * Singleton that holds the app's single open dialog, the MediaPlayer used for sound previews, and
 * three action codes read from preferences when it is created. The codes are 0 for none, 1 for
 * dismiss and 2 for snooze. Each show method first calls dismissDialog and inflates its layout. It
 * then looks up the required children in order and throws NullPointerException naming the first
 * one that is absent. Finally it wires the click listeners and calls showDialog. Choices reach the
 * host through the nullable callback field. The listener classes in this package read and write
 * the same public fields, so they all see one shared state.
 */
package belnozo;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.IOException;
import java.util.List;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.ListPreAlarm;
import ru.quavilio.alarmclock.model.PreAlarm;
import ru.quavilio.alarmclock.model.SoundAlarm;

import alarms.ui.PreAlarmAdapter;
import alarms.ui.SoundAlarmAdapter;
import app.alarm.util.AppUtils;
import androidx.viewbinding.ViewBindings;
import contract.DialogCallback;
import contract.PreAlarmCallback;
import contract.SoundSelectionListener;
import binding.SelectDialogViews;

public class AlarmDialogManager {
    /**
     * Created on the first getInstance call and reused afterwards, so every listener handed this
     * manager shares one dialog and one player.
     */
    public static AlarmDialogManager instance;
    /**
     * Null when no dialog is open; both showDialog's dismiss listener and dismissDialog reset it.
     */
    public Dialog dialog = null;
    /**
     * releasePlayer swaps in a new instance after every stop, so a new MediaPlayer always starts
     * in the idle state, ready for setDataSource.
     */
    public MediaPlayer player = new MediaPlayer();
    /**
     * Stays -1 until a picker row is opened; -1 matches no row id, so the action listeners then
     * only switch panels.
     */
    public int selectedViewId = -1;
    public DialogCallback callback = null;
    /**
     * AppPreferences.instance must already be set before the first getInstance call, because these
     * initializers read its prefs. Values are read only once, so edits persist in these fields
     * until SaveVolumeSettingsClickListener writes them back.
     */
    public int volumeIncreaseAction = AppPreferences.instance.prefs.getInt("PREF_VOLUME_INCREASE", 0);
    public int volumeDecreaseAction = AppPreferences.instance.prefs.getInt("PREF_VOLUME_DECREASE", 0);
    public int phoneFlipAction = AppPreferences.instance.prefs.getInt("PREF_PHONE_FLIP", 0);

    /**
     * Shows a long snackbar on the accent colour with the Luxe message, wrapped to at most five
     * lines, and a Luxe action handled by ApplyClickListener.
     */
    public static void showLuxeSnackbar(AlarmDialogManager manager, Context context, View root) {
        Snackbar snackbar = Snackbar.make(root, root.getResources().getText(R.string.luxe_message), Snackbar.LENGTH_LONG);
        @ColorInt int color = ContextCompat.getColor(context, R.color.colorAccent);
        snackbar.getView().setBackgroundColor(color);
        // The message and action text colours are reached by assuming the snackbar view's first
        // child is a SnackbarContentLayout; if that cast fails, the snackbar is never shown.
        color = ContextCompat.getColor(context, R.color.blackAlways);
        ((TextView) ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView())
                .setTextColor(color);
        color = ContextCompat.getColor(context, R.color.whiteAlways);
        ((TextView) ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView())
                .setTextColor(color);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        snackbar.setAction(snackbar.getContext().getText(R.string.luxe), new ApplyClickListener(manager));
        snackbar.show();
    }

    // Volume is a percentage (0-100)
    public static void playSound(AlarmDialogManager manager, int volume) {
        // Requires the player to already have a data source. An IOException from prepare is
        // printed and swallowed, so an unreadable sound simply stays silent.
        try {
            // API 26 and later use alarm-usage attributes, while older versions use the alarm
            // stream, so in both cases the preview follows the alarm volume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
            } else {
                manager.player.setAudioStreamType(AudioManager.STREAM_ALARM);
            }
            // Converts the percentage to the 0.0 to 1.0 scale that setVolume takes; for example,
            // 75 becomes 0.75 on both channels.
            float level = volume / 100.0F;
            manager.player.setVolume(level, level);
            // The preview loops until releasePlayer stops it, which happens on dismissal or when
            // another ringtone row is picked.
            manager.player.setLooping(true);
            manager.player.prepare();
            manager.player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static AlarmDialogManager getInstance() {
        if (instance == null) {
            instance = new AlarmDialogManager();
        }

        return instance;
    }

    /**
     * Confirms deletion, showing the alarm time formatted by the 24-hour preference, which
     * defaults to true. Delete hands the alarm to the callback before dismissing, and Cancel only
     * dismisses.
     */
    public void showDeleteAlarmDialog(Context context, Alarm alarm) {
        dismissDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_alarm, null, false);
        LinearLayout root = (LinearLayout) view;
        // missingId always holds the id currently being looked up, so the exception below names
        // the first child that is absent.
        int missingId = R.id.tvDeleteAlarmCancel;
        TextView cancelView = (TextView) ViewBindings.findChildViewById(view, R.id.tvDeleteAlarmCancel);
        if (cancelView != null) {
            missingId = R.id.tvDeleteAlarmDelete;
            TextView deleteView = (TextView) ViewBindings.findChildViewById(view, R.id.tvDeleteAlarmDelete);
            if (deleteView != null) {
                missingId = R.id.tvDeleteAlarmMsg;
                TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.tvDeleteAlarmMsg);
                if (messageView != null) {
                    dialog = new Dialog(context, R.style.Theme_Dialog);
                    dialog.setContentView(root);
                    messageView.setText(context.getString(R.string.delete_alarm_msg,
                            alarm.getFormattedTime(AppPreferences.instance.prefs
                                    .getBoolean("PREF_TIME_FORMAT_24H", true))));

                    cancelView.setOnClickListener(v -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
                    deleteView.setOnClickListener(v -> {
                        if (callback != null) {
                            callback.onDeleteAlarmInDialog(alarm);
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
                    showDialog();
                    return;
                }
            }
        }
        // Reached only when one of the required children is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Lists pre-alarm sounds with the one named like preAlarm's sound data preselected. OK reports
     * the chosen row to the callback unless it is a Luxe row and Luxe is inactive.
     */
    public void showPreAlarmDialog(Context context, PreAlarm preAlarm) {
        dismissDialog();
        int pos;

        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_select_prealarm, null, false);
        RelativeLayout root = (RelativeLayout) view;
        int missingId = R.id.dialogSelectPrealarmBg;
        ImageView background = (ImageView) ViewBindings.findChildViewById(view, R.id.dialogSelectPrealarmBg);
        if (background != null) {
            missingId = R.id.rvDialogSelectPrealarm;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvDialogSelectPrealarm);
            if (recyclerView != null) {
                missingId = R.id.tvSelectPrealarmCancel;
                TextView cancelView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSelectPrealarmCancel);
                if (cancelView != null) {
                    missingId = R.id.tvSelectPrealarmOk;
                    TextView okView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSelectPrealarmOk);
                    if (okView != null) {
                        final SelectDialogViews binding =
                                new SelectDialogViews(root, root, background, recyclerView, cancelView, okView, 0);
                        dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialog.setContentView(binding.getRoot());

                        // PrealarmListener gives the adapter's rows access to this manager, the
                        // view binding and the alarm being edited.
                        final PreAlarmAdapter adapter = new PreAlarmAdapter(context, new PrealarmListener(this, binding, preAlarm));
                        List<ListPreAlarm> prealarms = adapter.prealarms;

                        // Every row whose name matches moves the selection there, so when several
                        // rows share a name the last match wins. With no match, the adapter's own
                        // initial selectedPosition is kept. For example, a selection of 0 with a
                        // match at 3 notifies rows 0 and 3.
                        for (int i = 0; i < prealarms.size(); i++) {
                            ListPreAlarm alarm = prealarms.get(i);
                            if (preAlarm.getSoundData().getName().equals(alarm.getName())) {
                                pos = adapter.selectedPosition;
                                adapter.selectedPosition = i;
                                // The adapter is not attached yet, so these notifications reach no
                                // observer; the rows show selectedPosition when they are first
                                // bound after setAdapter.
                                adapter.notifyItemChanged(pos, "UPDATE_ITEM");
                                adapter.notifyItemChanged(adapter.selectedPosition, "UPDATE_ITEM");
                            }
                        }

                        binding.recyclerView.setAdapter(adapter);

                        binding.cancelView.setOnClickListener(v -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });

                        binding.background.setOnClickListener(v -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });

                        binding.okView.setOnClickListener(v -> {
                            // Without an adapter there is nothing to choose, so OK just closes the
                            // dialog.
                            if (binding.recyclerView.getAdapter() == null) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                return;
                            }

                            PreAlarmAdapter listAdapter = (PreAlarmAdapter) binding.recyclerView.getAdapter();
                            // adapter.selectedPosition must be a valid index into prealarms here.
                            ListPreAlarm selected = listAdapter.prealarms.get(listAdapter.selectedPosition);

                            // A Luxe row without an active Luxe status keeps the dialog open and
                            // shows the snackbar instead of reporting the choice.
                            if (selected.isLuxe() && !AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
                                showLuxeSnackbar(this, context, binding.getRoot());
                            } else {
                                if (callback != null) {
                                    callback.onPreAlarmSelectInDialog(
                                            selected.getResName(),
                                            selected.isDefault(),
                                            selected.getName());
                                }

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });

                        showDialog();
                        // The layout is set only after show and makes the window fill the screen;
                        // taps on the background image then close the dialog, as the background
                        // listener above does.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Lists ringtones with the current sound preselected. Tapping a row previews it through
     * RingtoneListener, and OK passes the selected SoundAlarm to the callback unless it needs
     * Luxe.
     */
    public void showRingtoneDialog(Context context, SoundAlarm alarm) {
        dismissDialog();
        int pos;

        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_select_ringtone, null, false);
        RelativeLayout root = (RelativeLayout) view;
        int missingId = R.id.dialogSelectRingtoneBg;
        ImageView background = (ImageView) ViewBindings.findChildViewById(view, R.id.dialogSelectRingtoneBg);
        if (background != null) {
            missingId = R.id.rvDialogSelectRingtone;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvDialogSelectRingtone);
            if (recyclerView != null) {
                missingId = R.id.tvSelectRingtoneCancel;
                TextView cancelView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSelectRingtoneCancel);
                if (cancelView != null) {
                    missingId = R.id.tvSelectRingtoneOk;
                    TextView okView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSelectRingtoneOk);
                    if (okView != null) {
                        final SelectDialogViews binding =
                                new SelectDialogViews(root, root, background, recyclerView, cancelView, okView, 1);
                        dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialog.setContentView(binding.getRoot());

                        // The adapter receives the current alarm plus a RingtoneListener bound to
                        // this context, which is later cast to Activity for the document picker.
                        final SoundAlarmAdapter adapter = new SoundAlarmAdapter(context, alarm, new RingtoneListener(this, binding, context));

                        // The current sound is located with equals. If it is not in the list, the
                        // adapter's initial selectedPosition is kept, and as above these
                        // notifications come before the adapter is attached.
                        if (adapter.alarms.contains(alarm)) {
                            int index = adapter.alarms.indexOf(alarm);
                            pos = adapter.selectedPosition;
                            adapter.selectedPosition = index;
                            adapter.notifyItemChanged(pos, "UPDATE_ITEM");
                            adapter.notifyItemChanged(adapter.selectedPosition, "UPDATE_ITEM");
                        }

                        binding.background.setOnClickListener(v -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });

                        binding.recyclerView.setAdapter(adapter);

                        binding.cancelView.setOnClickListener(v -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                        binding.okView.setOnClickListener(v -> {
                            if (binding.recyclerView.getAdapter() == null) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                return;
                            }

                            SoundAlarmAdapter listAdapter = (SoundAlarmAdapter) binding.recyclerView.getAdapter();
                            // adapter.selectedPosition must be a valid index into alarms here.
                            SoundAlarm alm = listAdapter.alarms.get(listAdapter.selectedPosition);

                            // Same Luxe rule as the pre-alarm dialog: the snackbar is shown and
                            // the dialog stays open.
                            if (alm.isLuxe() && !AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
                                showLuxeSnackbar(this, context, binding.getRoot());
                            } else {
                                if (callback != null) {
                                    // Unlike the pre-alarm dialog, the whole SoundAlarm object is
                                    // passed to the callback.
                                    callback.onRingtoneEditInDialog(alm);
                                }

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        showDialog();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    /** Row listener of the pre-alarm sound list; PreAlarmAdapter plays and selects through it. */
    public static class PrealarmListener implements PreAlarmCallback {
        public final AlarmDialogManager manager;
        public final SelectDialogViews binding;
        public final PreAlarm alarm;

        public PrealarmListener(AlarmDialogManager manager, SelectDialogViews binding, PreAlarm alarm) {
            this.manager = manager;
            this.binding = binding;
            this.alarm = alarm;
        }
    }

    /**
     * Row listener of the ringtone list: selects the row and plays its preview. "My selection"
     * opens the audio picker (result 101, or the storage permission 102 below Android Q) and needs
     * Luxe, as do the deluxe sounds.
     */
    public static class RingtoneListener implements SoundSelectionListener {
        public final AlarmDialogManager manager;
        public final SelectDialogViews binding;
        public final Context activity;

        public RingtoneListener(AlarmDialogManager manager, SelectDialogViews binding, Context activity) {
            this.manager = manager;
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void onSoundAlarmSelected(SoundAlarm sound, int position, Context context) {
            // The highlight moves before the Luxe checks, so even a blocked row shows as selected
            // and OK then repeats the Luxe check.
            SoundAlarmAdapter adapter = (SoundAlarmAdapter) binding.recyclerView.getAdapter();
            if (adapter != null) {
                int oldSelectedPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(oldSelectedPosition, "UPDATE_ITEM");
                adapter.notifyItemChanged(position, "UPDATE_ITEM");
            }
            boolean luxe = AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false);
            // Id 17 is the row that opens a document picker instead of playing a preview.
            if (sound.getDefaultId() == 17) {
                if (!luxe) {
                    showLuxeSnackbar(manager, context, binding.getRoot());
                } else {
                    // From Android Q the picker opens without asking for the storage permission;
                    // below Q, if the permission is missing, it is requested with code 102, and
                    // the activity must handle that result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || AppUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        AppUtils.openDocumentPicker((Activity) activity, "audio/*", 101);
                    else
                        ActivityCompat.requestPermissions((Activity) activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    // Closes the dialog after launching the picker or the permission request,
                    // which also stops any preview.
                    manager.dismissDialog();
                }
                return;
            }
            // Gives a new idle player, since setDataSource is valid only on a player in the idle
            // state.
            manager.releasePlayer();
            try {
                // Non-negative ids are bundled assets; for example, a Luxe sound named x.mp3 opens
                // alarms/deluxe/x.mp3. Negative ids treat resName as a content URI.
                if (sound.getDefaultId() >= 0) {
                    AssetFileDescriptor descriptor = context.getAssets().openFd(
                            "alarms/" + (sound.isLuxe() ? "deluxe/" : "free/") + sound.getResName());
                    manager.player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    // The descriptor is closed only after setDataSource has been given its file
                    // descriptor, offset and length.
                    descriptor.close();
                } else {
                    manager.player.setDataSource(context, Uri.parse(sound.getResName()));
                }
                playSound(manager, sound.getVolume());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A non-Luxe user still hears the Luxe preview but sees the snackbar, and OK will
            // refuse the choice.
            if (sound.isLuxe() && !luxe)
                showLuxeSnackbar(manager, context, binding.getRoot());
        }
    }

    /**
     * Maps 1 to dismiss and 2 to snooze; every other code, including 0 and out-of-range values,
     * maps to none.
     */
    public final String actionName(Context context, int action) {
        switch (action) {
            case 1:
                return context.getString(R.string.action_dismiss_short);
            case 2:
                return context.getString(R.string.action_snooze_short);
            default:
                return context.getString(R.string.action_none_short);
        }
    }

    /**
     * Requires dialog to be set; the transparent window background lets the layout's own
     * background show.
     */
    public final void showDialog() {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Every way of closing, whether by button, back or outside tap, stops the preview and
        // clears the field. Dismissal arrives later, so a dialog that another has already
        // replaced leaves the newer one alone.
        dialog.setOnDismissListener(dialog -> {
            if (this.dialog == dialog) {
                releasePlayer();
                this.dialog = null;
            }
        });
    }

    /**
     * Stops the preview and clears the field at once instead of waiting for the dismiss listener,
     * and does nothing when no dialog exists.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            // dismiss is skipped when the dialog is not showing, but cleanup below runs either
            // way.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            releasePlayer();
            dialog = null;
        }
    }

    /**
     * Stops and releases the current player, then always installs a new one, so player is never
     * null after this call.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }

        player = new MediaPlayer();
    }
}
