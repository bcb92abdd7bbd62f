/*
 * Lists the alarm sounds a user can choose from as radio-button rows in a RecyclerView. The
 * constructor builds the whole list once: the bundled sounds, then any files found in a private
 * directory, then a final entry with no path, and each entry copies the volume settings of the
 * current sound. Rows are rebound either fully or, with the UPDATE_ITEM payload, only for their
 * checked state. A click on a row is passed to the selection listener with the sound and its
 * adapter position, and selectedPosition decides which row shows as checked.
 */
package alarms.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import binding.SoundAlarmItemViews;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.SoundAlarm;

import contract.SoundSelectionListener;

public class SoundAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled only in the constructor and read by position in the bind methods, so a list position
     * and a row position always match.
     */
    public final List<SoundAlarm> alarms;
    public final SoundSelectionListener listener;
    // position of the checked sound; the selection listener updates it
    public int selectedPosition = 0;

    /**
     * currentSound only supplies the volume, smooth-volume flag and smooth-volume rate, which
     * every entry copies. It does not set selectedPosition, so the first row shows as checked
     * until the caller changes that field.
     */
    public SoundAlarmAdapter(Context context, SoundAlarm currentSound, SoundSelectionListener listener) {
        this.listener = listener;
        this.alarms = new ArrayList<>();

        // The bundled entries get ids 0 to 16, equal to their list positions. The last argument is
        // false for ids 0 to 8 and true for ids 9 to 16.
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_space), 0, "ring_space.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_jingle_bells), 1, "ring_jingle_bells.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_piano), 2, "ring_piano.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_guitar_melancholic), 3, "ring_guitar_melancholic.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_farewell), 4, "ring_farewell.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_calm), 5, "ring_calm.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_rooster), 6, "ring_rooster.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_mechanical_alarm), 7, "ring_mechanical_alarm.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_electronic_alarm), 8, "ring_electronic_alarm.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), false));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_panic_alarm), 9, "ring_panic_alarm.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_relax_morning), 10, "ring_relax_morning.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_sky), 11, "ring_sky.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_inspiration), 12, "ring_inspiration.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_piano_space), 13, "ring_piano_space.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_meeting), 14, "ring_meeting.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_relax_guitar), 15, "ring_relax_guitar.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_forest), 16, "ring_forest.ogg", currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));

        // The directory lives under the app's internal files directory. listFiles returns null
        // when the path is not a directory or cannot be read, and the loop is skipped in that
        // case.
        File customDir = new File(context.getFilesDir(), "My Alarms");
        if (customDir.exists() && (customDir.listFiles() != null)) {
            // Each file becomes an entry with id -1, its file name (extension included) as the
            // label, and its file URI string as the path. File.listFiles gives no order guarantee,
            // so these rows may appear in any order.
            for (File file : customDir.listFiles())
                this.alarms.add(new SoundAlarm(file.getName(), -1, Uri.fromFile(file).toString(), currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
        }

        // Added after the custom files, so its position is 17 plus their count while its id stays
        // 17. With three custom files it sits at position 20 in a list of 21.
        this.alarms.add(new SoundAlarm(context.getString(R.string.ring_my_selection), 17, null, currentSound.getVolume(), currentSound.isSmoothVolume(), currentSound.getSmoothVolumeRate(), true));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * The two-argument bind passes null payloads, which makes the holder redraw text, checked
     * state and click handler.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SoundAlarmHolder) holder).bind(alarms.get(position), selectedPosition, null, listener);
    }

    /**
     * RecyclerView calls this overload when a change was notified with payloads. With an empty
     * payload list it behaves like a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ((SoundAlarmHolder) holder).bind(alarms.get(position), selectedPosition, payloads, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_sound_alarm, parent, false);
        RadioButton button = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbSoundAlarm);
        // Fails fast with the resource name if the layout lacks the radio button, because the
        // holder needs it in every bind.
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.rbSoundAlarm)));
        }
        // The layout root must be a LinearLayout or the cast throws. It fills two of the three
        // binding slots, and the radio button fills the other.
        LinearLayout layout = (LinearLayout) view;
        return new SoundAlarmHolder(new SoundAlarmItemViews(layout, button, layout));
    }

    public static class SoundAlarmHolder extends RecyclerView.ViewHolder {
        public final SoundAlarmItemViews binding;

        public SoundAlarmHolder(SoundAlarmItemViews binding) {
            super(binding.root);
            this.binding = binding;
        }

        /**
         * The payload string that asks for a checked-state-only refresh.
         */
        public static final String UPDATE_ITEM = "UPDATE_ITEM";

        public void bind(final SoundAlarm sound, int selectedPosition, List<Object> payloads, final SoundSelectionListener listener) {
            // Compares against the holder's current adapter position rather than the bound index,
            // so a moved row is judged by where it is now.
            boolean isSelected = (selectedPosition == getAdapterPosition());
            // Every payload is cast to String, so a payload of any other type throws
            // ClassCastException. Strings other than UPDATE_ITEM are ignored.
            if (payloads != null && payloads.size() > 0) {
                for (Object payload : payloads) {
                    switch ((String) payload){
                        case UPDATE_ITEM:
                            // Only the checked state changes here. The label and click handler set
                            // by the last full bind stay in place, so a row must have had a full
                            // bind before a payload bind.
                            binding.radioButton.setChecked(selectedPosition == getAdapterPosition());
                    }
                }
            } else {
                binding.radioButton.setChecked(isSelected);
                binding.radioButton.setText(sound.getName());
                // The position is read when the click happens, not when the row is bound, so it
                // follows later moves. It is RecyclerView.NO_POSITION (-1) if the row is no longer
                // in the adapter.
                binding.clickArea.setOnClickListener(view -> {
                    listener.onSoundAlarmSelected(sound, getAdapterPosition(), view.getContext());
                });
            }
        }
    }

}
