/*
 * Shows alarms in a RecyclerView, one row per Alarm, with a switch to start or stop it, a name,
 * repeat days, the time and an optional AM/PM label. Each row inflates the alarm item layout and
 * checks every required child view, and creation fails as soon as one is absent. A full bind fills
 * every view and installs click listeners that report to the AlarmActionHandler. A bind with
 * String payloads refreshes only the part each payload names. The selectionMode and
 * selectedPosition fields drive a radio button on each row, and the 24-hour preference is read
 * again on every time refresh.
 */
package alarms.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.AlarmItemViews;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import belnozo.AppPreferences;
import androidx.viewbinding.ViewBindings;
import contract.AlarmActionHandler;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.Alarm;

public class AlarmListAdapter extends RecyclerView.Adapter {

    public final AlarmActionHandler clickHandler;
    /**
     * Only updateAlarm changes this list here; any other edit to this public list needs a matching
     * notify call before rows show it.
     */
    public final List<Alarm> alarms;
    public boolean selectionMode;
    /**
     * Row index whose radio button is checked in selection mode; assigning it repaints nothing, so
     * callers must notify rows, for example with the UPDATE_ITEM payload.
     */
    public int selectedPosition;

    public AlarmListAdapter(AlarmActionHandler clickHandler) {
        alarms = new ArrayList<>();
        this.clickHandler = clickHandler;

        selectionMode = false;
        selectedPosition = 0;
    }

    /**
     * Every row gets a full rebind because the click listeners capture selectionMode when they are
     * bound, so refreshing the radio button alone would not be enough.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // refresh all rows
        notifyDataSetChanged();
    }

    /**
     * Finds the first element that equals alarm, puts the given instance in its place and
     * refreshes that row without a payload, so the row is fully rebound; an alarm not in the list
     * is ignored.
     */
    public void updateAlarm(Alarm alarm) {
        if (!alarms.contains(alarm)) {
            return;
        }
        int index = alarms.indexOf(alarm);
        alarms.set(index, alarm);
        // refresh the changed row
        notifyItemChanged(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_alarm_item, parent, false);
        // missingId holds the ID of the view about to be looked up, so if a lookup returns null
        // the exception below names exactly that view; lookups stop at the first missing one.
        int missingId = R.id.rbAlarmItemSet;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.rbAlarmItemSet);
        if (radioButton != null) {
            // The inflated root must be a LinearLayout; it serves as both the binding root and the
            // row's click area.
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.switchAlarmItem;
            SwitchMaterial switchView = (SwitchMaterial) ViewBindings.findChildViewById(view, R.id.switchAlarmItem);
            if (switchView != null) {
                missingId = R.id.tvAlarmItemAmPm;
                TextView amPmView = (TextView) ViewBindings.findChildViewById(view, R.id.tvAlarmItemAmPm);
                if (amPmView != null) {
                    missingId = R.id.tvAlarmItemDays;
                    TextView daysView = (TextView) ViewBindings.findChildViewById(view, R.id.tvAlarmItemDays);
                    if (daysView != null) {
                        missingId = R.id.tvAlarmItemName;
                        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.tvAlarmItemName);
                        if (nameView != null) {
                            missingId = R.id.tvAlarmItemTime;
                            TextView timeView = (TextView) ViewBindings.findChildViewById(view, R.id.tvAlarmItemTime);
                            if (timeView != null) {
                                AlarmItemViews binding = new AlarmItemViews(root,
                                        radioButton, root, switchView, amPmView, daysView, nameView, timeView);
                                return new AlarmViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * This bind passes null payloads, which takes the full-bind branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AlarmViewHolder) holder).bind(alarms.get(position),
                selectedPosition, selectionMode, null, clickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ((AlarmViewHolder) holder).bind(alarms.get(position),
                selectedPosition, selectionMode, payloads, clickHandler);
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public static class AlarmViewHolder extends RecyclerView.ViewHolder {
        public final AlarmItemViews binding;

        public AlarmViewHolder(AlarmItemViews binding) {
            super(binding.root);
            this.binding = binding;
        }

        /**
         * selectedIndex and selectionMode are passed in at bind time, and the listeners below keep
         * the values from the last full bind.
         */
        public void bind(Alarm alarm, int selectedIndex,
                         boolean selectionMode, List<Object> payloads, AlarmActionHandler handler) {

            if ((payloads != null) && (payloads.size() > 0)) {
                // Payloads are treated as Strings: a payload of any other type makes this loop
                // throw ClassCastException, and unknown strings are skipped. When several payloads
                // arrive, they are applied in order.
                for (String payload : (List<String>) (List<?>) payloads) {
                    switch (payload) {
                        // UPDATE_TICK redraws only the days text from the alarm.
                        case "UPDATE_TICK":
                            binding.daysView.setText(
                                    alarm.getFormattedDays(binding.daysView.getContext())
                            );
                            break;

                        case "UPDATE_TIME_FORMAT":
                            updateTime(alarm);
                            break;

                        // UPDATE_ITEM updates only the radio button; the listeners and other views
                        // stay as they were last bound.
                        case "UPDATE_ITEM":
                            updateSelection(selectedIndex, selectionMode);
                            break;
                    }
                }
            } else {
                updateSelection(selectedIndex, selectionMode);
                binding.switchView.setChecked(alarm.isStarted());

                // A name made only of whitespace counts as empty and hides the name view.
                if (TextUtils.isEmpty(alarm.getName().trim())) {
                    binding.nameView.setVisibility(View.GONE);
                } else {
                    binding.nameView.setVisibility(View.VISIBLE);
                    binding.nameView.setText(alarm.getName());
                }

                binding.daysView.setText(
                        alarm.getFormattedDays(binding.daysView.getContext())
                );

                updateTime(alarm);

                // Listeners are set again on each full bind because holders are recycled and the
                // captured alarm must match the row's current alarm.
                binding.switchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.onAlarmSwitchClick(alarm);
                        // The days text is read again after the handler call, so any change the
                        // handler made to the alarm shows at once.
                        binding.daysView.setText(
                                alarm.getFormattedDays(binding.daysView.getContext()));
                    }
                });

                binding.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectionMode) {
                            // The adapter position is read at click time, not bind time, so it
                            // reflects moves since the last bind; it can be -1 (NO_POSITION) while
                            // the holder is being removed.
                            handler.onItemSelected(getAdapterPosition());
                        } else {
                            handler.onAlarmClick(alarm);
                        }
                    }
                });

                binding.clickArea.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press asks to flip selection mode and passes the pressed row;
                        // returning true consumes the press, so no normal click follows.
                        handler.onSelectionModeChanged(!selectionMode, getAdapterPosition());
                        return true;
                    }
                });
            }
        }

        public final void updateSelection(int selectedIndex, boolean selectionMode) {
            if (selectionMode) {
                binding.radioButton.setVisibility(View.VISIBLE);
                // Only the row whose current adapter position equals selectedIndex is checked; for
                // example, selectedIndex 2 checks the third row.
                binding.radioButton.setChecked(selectedIndex == getAdapterPosition());
            } else {
                binding.radioButton.setVisibility(View.GONE);
            }
        }

        public final void updateTime(Alarm alarm) {
            // Read on each call, with 24-hour as the default when the preference was never set, so
            // an UPDATE_TIME_FORMAT payload picks up a changed setting.
            boolean isTimeFormat24H = AppPreferences
                    .instance
                    .prefs.getBoolean("PREF_TIME_FORMAT_24H", true);

            String formattedTime = alarm.getFormattedTime(isTimeFormat24H);
            binding.timeView.setText(formattedTime);

            if (isTimeFormat24H) {
                binding.amPmView.setVisibility(View.GONE);
            } else {
                binding.amPmView.setVisibility(View.VISIBLE);
                binding.amPmView.setText(alarm.getAmPm());
            }
        }
    }
}
