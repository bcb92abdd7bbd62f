/*
 * A click handler that, while the main screen has a view, releases the dialog's media player,
 * closes the open dialog and pushes the upgrade screen.
 */
package app.alarm.screen;

import android.view.View;

import belnozo.AlarmDialogManager;

public class LuxeClickListener implements View.OnClickListener {

    public final MainPresenter presenter;

    public LuxeClickListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.view == null)
            return;

        AlarmDialogManager.getInstance().releasePlayer();
        AlarmDialogManager.getInstance().dismissDialog();
        presenter.openLuxe();
    }
}
