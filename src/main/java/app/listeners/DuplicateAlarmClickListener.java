/*
 * Copies the alarm selected in the list into a new alarm and adds it through the presenter.
 * Selection mode is left before the copy is made.
 */
package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.PreAlarm;
import ru.quavilio.alarmclock.model.SoundAlarm;
import app.alarm.screen.MainPresenter;

public class DuplicateAlarmClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DuplicateAlarmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        if (presenter.view != null) {
            // Selection mode and navigation are turned off before the lookup, so the list leaves
            // selection even if the copy fails.
            presenter.alarmList.setSelectionMode(false);
            presenter.view.setNavigationVisible(false);

            try {
                // A selectedPosition outside the list (for example -1, or one past the end) throws
                // IndexOutOfBoundsException. It is caught below, so nothing is added.
                Alarm alarm = presenter.alarmList.alarms.get(presenter.alarmList.selectedPosition);
                // The copy is built from the listed fields only, so no other state of the selected
                // alarm carries over; it gets its own days, sound and pre-alarm (with its own id).
                SoundAlarm sound = alarm.getSoundAlarm();
                PreAlarm pre = alarm.getPreAlarm();
                // The pre-alarm copy takes the name, resource name, volume and default flag from
                // the source's sound data, plus its time and duration. Its enabled state is copied
                // by a separate setEnabled call.
                PreAlarm preAlarm = new PreAlarm(pre.getSoundData().getName(), pre.getSoundData().getResName(),
                        pre.getTime(), pre.getDuration(), pre.getSoundData().getVolume(), pre.getSoundData().isDefault());
                preAlarm.setEnabled(pre.isEnabled());
                Alarm item = new Alarm(
                        alarm.getParentId(),
                        alarm.getHour(),
                        alarm.getMinute(),
                        alarm.getName(),
                        alarm.isVibrate(),
                        alarm.getDays().clone(),
                        alarm.getSnoozeTime(),
                        new SoundAlarm(sound.getName(), sound.getDefaultId(), sound.getResName(), sound.getVolume(),
                                sound.isSmoothVolume(), sound.getSmoothVolumeRate(), sound.isLuxe()),
                        preAlarm
                );
                // The copy goes through the presenter's addAlarm, the same path used for any new
                // alarm.
                presenter.addAlarm(item);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }
}
