/*
 * Runs on the UI thread after the purchase is activated. It marks the upgrade as active the first
 * time, with a toast, and redraws every background tile so that the upgrade-dependent parts
 * refresh. It does nothing once the screen has no view or is finishing.
 */
package app.alarm.screen;

import ru.quavilio.alarmclock.R;

import belnozo.AppPreferences;

import alarms.ui.BackgroundAdapter;

public class LuxeActivateTask implements Runnable {

    public final MainPresenter presenter;

    public LuxeActivateTask(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view == null || presenter.view.getActivity().isFinishing() || presenter.view == null)
            return;

        // The toast appears only when the stored flag is still false, so repeated activation
        // callbacks show it only once. The flag is written asynchronously.
        if (!AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
            AppPreferences.instance.putBooleanAsync("PREF_LUXE_ACTIVE", true);
            presenter.view.showToast(R.string.luxe_version_activated);
        }

        BackgroundAdapter adapter = presenter.backgroundAdapter;
        // Each row is rebound with the "UPDATE_LUXE" payload rather than being fully redrawn. Rows
        // from 0 up to the current size of the backgrounds list are covered.
        for (int i = 0; i < adapter.backgrounds.size(); i++)
            adapter.notifyItemChanged(i, "UPDATE_LUXE");
    }
}
