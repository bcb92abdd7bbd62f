/*
 * Opens the luxe screen when clicked. It reaches the presenter through the settings layout's
 * binding and calls openLuxe only if the presenter has a view attached.
 */
package app.alarm.ui;

import android.view.View;

import app.alarm.screen.MainPresenter;
import contract.PresenterRef;

import ru.quavilio.alarmclock.customviews.SettingsLayout;

public class StateClickListener implements View.OnClickListener {

    public final SettingsLayout settingsLayout;

    public StateClickListener(SettingsLayout layout) {
        this.settingsLayout = layout;
    }

    @Override
    public void onClick(View view) {
        PresenterRef ref = settingsLayout.mainBinding;
        if (ref != null) {
            MainPresenter callback = ((MainPresenter.BrightnessCallbackImpl) ref).presenter;
            if (callback.view != null) {
                callback.openLuxe();
            }
        }
    }

}
