/*
 * Lists the pre-alarm sounds in a dialog's RecyclerView and, on a tap, previews or picks a sound.
 * A row's click handler moves the checked mark by updating the adapter's selectedPosition and
 * notifying the old and new rows with "UPDATE_ITEM". It then either plays the entry through the
 * dialog manager's player or, for the custom entry, opens a document picker or requests storage
 * permission. The listener must be an AlarmDialogManager.PrealarmListener, because the click
 * handler casts it to reach the dialog binding, manager, player and alarm volume.
 */
package alarms.ui;

import androidx.core.app.ActivityCompat;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.ListPreAlarm;

import binding.ItemPrealarmBinding;

import belnozo.AppPreferences;
import belnozo.AlarmDialogManager;

import app.alarm.util.AppUtils;


import contract.ActivityContext;

import contract.DialogCallback;
import contract.PreAlarmCallback;

import app.alarm.screen.MainPresenter;

import androidx.viewbinding.ViewBindings;

/**
 * Lists three built-in pre-alarm sounds, then files imported from "My Prealarms", then the custom
 * entry last. Entry ids are fixed and are not list positions.
 */
public class PreAlarmAdapter extends RecyclerView.Adapter {

    /**
     * List position of the checked row, not an entry id. It starts at 0, the first built-in sound.
     */
    public int selectedPosition = 0;
    public final PreAlarmCallback listener;
    public final List<ListPreAlarm> prealarms;

    public PreAlarmAdapter(Context context, PreAlarmCallback listener) {
        super();
        this.listener = listener;
        this.prealarms = new ArrayList<>();
        // Built-in entries store an asset file name, played from the assets folder "prealarms/".
        prealarms.add(new ListPreAlarm(0, context.getString(R.string.prealarm_default), "pre_default_signal.ogg", true, false));
        prealarms.add(new ListPreAlarm(1, context.getString(R.string.prealarm_birds), "pre_bird.ogg", true, false));
        prealarms.add(new ListPreAlarm(2, context.getString(R.string.prealarm_cave), "pre_cave.ogg", true, false));
        final File importDir = new File(context.getFilesDir(), "My Prealarms");
        if (importDir.exists() && importDir.listFiles() != null) {
            // Imported ids start at 4 because 0 to 2 are the built-ins and 3 is the custom entry.
            // For example, two imported files get ids 4 and 5 at positions 3 and 4, and the custom
            // entry lands at position 5 with id 3.
            int i = 4;
            for (final File file : importDir.listFiles()) {
                // resName holds a file Uri string, which is parsed back with Uri.parse at
                // playback.
                prealarms.add(new ListPreAlarm(i, file.getName(), Uri.fromFile(file).toString(), false, true));
                i++;
            }
        }
        // The custom entry has a null resName. The id 3 branch below never reads it.
        prealarms.add(new ListPreAlarm(3, context.getString(R.string.prealarm_custom), null, true, true));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PreAlarmViewHolder) holder).bind(prealarms.get(position), selectedPosition, null, listener);
    }

    /**
     * An empty payload list from RecyclerView falls through to a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ((PreAlarmViewHolder) holder).bind(prealarms.get(position), selectedPosition, payloads, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_prealarm, parent, false);
        // missingId always names the view being looked up next, so the exception reports the first
        // one absent.
        int missingId = R.id.ivPrealarmLuxe;
        AppCompatImageView luxe = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPrealarmLuxe);
        if (luxe != null) {
            missingId = R.id.rbPrealarm;
            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbPrealarm);
            if (radioButton != null) {
                LinearLayout root = (LinearLayout) view;
                missingId = R.id.tvPrealarmText;
                TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.tvPrealarmText);
                if (text != null) {
                    // The root is passed both as root and as the click area, so a tap anywhere on
                    // the row triggers the handler.
                    return new PreAlarmViewHolder(new ItemPrealarmBinding(root, luxe, radioButton, root, text));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public int getItemCount() {
        return prealarms.size();
    }

    public static class PreAlarmViewHolder extends RecyclerView.ViewHolder {

        public final ItemPrealarmBinding binding;

        public PreAlarmViewHolder(@NonNull ItemPrealarmBinding binding) {
            super((LinearLayout) binding.root);
            this.binding = binding;
        }

        /**
         * Only the UPDATE_ITEM payload is handled here. Any other payload string leaves the row
         * unchanged.
         */
        public void bind(final ListPreAlarm prealarm, final int selectedPosition, List<Object> payloads, final PreAlarmCallback listener) {
            if (payloads != null && payloads.size() > 0) {
                for (final Object payload : payloads) {
                    switch ((String) payload) {
                        case "UPDATE_ITEM":
                            ((RadioButton) binding.radioButton).setChecked(selectedPosition == getAdapterPosition());
                            break;
                    }
                }
            } else {
                ((AppCompatImageView) binding.luxe).setVisibility(prealarm.isLuxe() && !AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false) ? View.VISIBLE : View.GONE);
                ((RadioButton) binding.radioButton).setChecked(selectedPosition == getAdapterPosition());
                ((TextView) binding.text).setText(prealarm.getName());
                ((LinearLayout) binding.clickArea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it reflects moves since bind.
                        int position = getAdapterPosition();
                        Context context = view.getContext();
                        AlarmDialogManager.PrealarmListener handler = (AlarmDialogManager.PrealarmListener) listener;
                        // The holder is static and has no link to its adapter, so it reaches the
                        // adapter through the dialog's RecyclerView, skipping the update when none
                        // is attached.
                        if (handler.binding.recyclerView.getAdapter() != null) {
                            PreAlarmAdapter adapter = (PreAlarmAdapter) handler.binding.recyclerView.getAdapter();
                            int oldSelectedPosition = adapter.selectedPosition;
                            adapter.selectedPosition = position;
                            adapter.notifyItemChanged(oldSelectedPosition, "UPDATE_ITEM");
                            adapter.notifyItemChanged(adapter.selectedPosition, "UPDATE_ITEM");
                        }
                        // Id 3 is the entry for picking a custom sound
                        if (prealarm.getId() == 3) {
                            // Without Luxe only the snackbar is shown, and the dialog stays open.
                            // The checked mark has already moved to this entry.
                            if (!AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
                                AlarmDialogManager.showLuxeSnackbar(handler.manager, context, handler.binding.getRoot());
                            } else {
                                DialogCallback callback = handler.manager.callback;
                                if (callback != null) {
                                    MainPresenter.AlarmDialogListener dialogListener = (MainPresenter.AlarmDialogListener) callback;
                                    ActivityContext screen = dialogListener.presenter.view;
                                    if (screen != null) {
                                        // From Android 10 (API 29) the picker opens directly with
                                        // request code 106. Below that, WRITE_EXTERNAL_STORAGE
                                        // must already be granted; otherwise it is requested with
                                        // code 105.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            AppUtils.openDocumentPicker(screen.getActivity(), "audio/*", 106);
                                        } else if (AppUtils.hasPermission(screen.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            // presenter.view is read again here, and the picker is
                                            // skipped if it has become null.
                                            ActivityContext current = dialogListener.presenter.view;
                                            if (current != null) {
                                                AppUtils.openDocumentPicker(current.getActivity(), "audio/*", 106);
                                            }
                                        } else {
                                            ActivityCompat.requestPermissions(dialogListener.presenter.view.getActivity(),
                                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 105);
                                        }
                                    }
                                }
                                // The dialog is dismissed once the picker or permission request
                                // has been started, and also when callback or screen is null.
                                Dialog dialog = handler.manager.dialog;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            // The previous preview is released before the new data source is set
                            // on handler.manager.player.
                            handler.manager.releasePlayer();
                            try {
                                if (prealarm.isDefault()) {
                                    // For example, the birds entry resolves to
                                    // "prealarms/pre_bird.ogg". openFd works only for assets
                                    // stored uncompressed; otherwise it throws an IOException
                                    // caught below.
                                    String assetPath = "prealarms/" + prealarm.getResName();
                                    AssetFileDescriptor descriptor = context.getAssets().openFd(assetPath);
                                    handler.manager.player.setDataSource(descriptor.getFileDescriptor(),
                                            descriptor.getStartOffset(), descriptor.getLength());
                                    // The descriptor is closed only after setDataSource has used
                                    // it.
                                    descriptor.close();
                                } else {
                                    // Other entries are files in filesDir/My Prealarms/, named by
                                    // their file Uri.
                                    handler.manager.player.setDataSource(context, Uri.parse(prealarm.getResName()));
                                }
                                // The preview plays at the volume from the edited alarm's sound
                                // data.
                                AlarmDialogManager.playSound(handler.manager, handler.alarm.getSoundData().getVolume());
                            } catch (IOException e) {
                                // A failed load is only logged. No sound plays, but the selection
                                // has already moved.
                                e.printStackTrace();
                            }
                            // A locked Luxe sound still plays its preview, then the snackbar
                            // offers Luxe.
                            if (prealarm.isLuxe() && !AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
                                AlarmDialogManager.showLuxeSnackbar(handler.manager, context, handler.binding.getRoot());
                            }
                        }
                    }
                });
            }
        }
    }
}
