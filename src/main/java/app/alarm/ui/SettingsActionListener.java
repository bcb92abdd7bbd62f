/*
 * Handles the settings screen's action button. It refreshes the settings layout and then asks the
 * presenter to go back, through the same binding the other listeners use.
 */
package app.alarm.ui;

import android.view.View;

import app.alarm.screen.MainPresenter;
import contract.PresenterRef;

import ru.quavilio.alarmclock.customviews.SettingsLayout;

public class SettingsActionListener implements View.OnClickListener {

    public final SettingsLayout settingsLayout;

    public SettingsActionListener(SettingsLayout layout) {
        this.settingsLayout = layout;
    }

    @Override
    public void onClick(View view) {
        // The refresh runs even when the binding is null; only the back step needs a presenter.
        settingsLayout.refreshSettings();
        PresenterRef ref = settingsLayout.mainBinding;
        if (ref != null) {
            ((MainPresenter.BrightnessCallbackImpl) ref).presenter.onBack();
        }
    }

}
