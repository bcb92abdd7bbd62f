/*
 * Click handler for day index 1 that flips the clicked view's selected state and reports it to the
 * settings handler.
 */
package app.alarm.ui;

import android.view.View;

import ru.quavilio.alarmclock.customviews.AlarmViewer;

import app.alarm.screen.MainPresenter.AlarmSettingsHandler;

public class DaySelectClickListener1 implements View.OnClickListener {
    public final AlarmViewer viewer;

    public DaySelectClickListener1(AlarmViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        // The view is flipped first, so the handler receives the new state rather than the old
        // one.
        v.setSelected(!v.isSelected());
        // When no settings handler is attached, only the view changes.
        if (viewer.settings != null) {
            ((AlarmSettingsHandler) viewer.settings).setDaySelected(1, v.isSelected());
        }
    }
}
