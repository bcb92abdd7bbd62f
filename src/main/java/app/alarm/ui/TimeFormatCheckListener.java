/*
 * Saves the 12- or 24-hour choice from the time-format radio group and redraws the times that
 * depend on it. The new value goes into shared preferences. Each alarm row is then notified with a
 * partial-update payload, and the presenter refreshes its current alarm.
 */
package app.alarm.ui;

import android.widget.RadioGroup;

import belnozo.AppPreferences;
import alarms.ui.AlarmListAdapter;
import app.alarm.screen.MainPresenter;
import contract.PresenterRef;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

public class TimeFormatCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsLayout settingsLayout;

    public TimeFormatCheckListener(SettingsLayout layout) {
        this.settingsLayout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only rbSettingsTimeFormat24 yields true; any other checked id stores false.
        boolean checked = (i == R.id.rbSettingsTimeFormat24);
        PresenterRef ref = settingsLayout.mainBinding;
        // With no binding, nothing is stored, so the choice is lost until the group changes again.
        if (ref != null) {
            MainPresenter.BrightnessCallbackImpl callback = (MainPresenter.BrightnessCallbackImpl) ref;
            // Stored at once, so the rows and the viewer below redraw in the new format.
            AppPreferences.instance.prefs.edit().putBoolean("PREF_TIME_FORMAT_24H", checked).apply();
            AlarmListAdapter alarmListAdapter = callback.presenter.alarmList;
            // Rows get the "UPDATE_TIME_FORMAT" payload instead of a full rebind. The count comes
            // from the adapter's alarms list, so every current row from 0 to size minus 1 is
            // notified.
            for (int index = 0; index < alarmListAdapter.alarms.size(); index++) {
                alarmListAdapter.notifyItemChanged(index, "UPDATE_TIME_FORMAT");
            }
            callback.presenter.updateCurrentAlarm();
        }
    }

}
