/*
 * Click handler that opens the time picker for the alarm being edited. It reaches MainPresenter
 * through the viewer's settings handler and does nothing when there are no settings, no current
 * alarm or no view.
 */
package app.alarm.ui;

import android.view.View;

import ru.quavilio.alarmclock.customviews.AlarmViewer;

import app.alarm.screen.MainPresenter;
import app.alarm.screen.MainPresenter.AlarmSettingsHandler;

public class AlarmRefreshClickListener implements View.OnClickListener {
    public final AlarmViewer viewer;

    public AlarmRefreshClickListener(AlarmViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View view) {
        if (viewer.settings == null) return;
        // The cast requires settings to be an AlarmSettingsHandler; any other type throws
        // ClassCastException here.
        MainPresenter presenter = ((AlarmSettingsHandler) viewer.settings).presenter;
        if (presenter.currentAlarm != null && presenter.view != null) {
            presenter.showTimePicker(true);
        }
    }
}
