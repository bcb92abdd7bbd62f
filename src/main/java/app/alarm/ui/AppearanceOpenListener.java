/*
 * Opens the appearance screen: when the settings layout has a main binding, it reaches the owning
 * MainPresenter through it, pushes "VIEW_APPEARANCE" onto the presenter's view stack and shows the
 * stack's top entry, which is that string.
 */
package app.alarm.ui;

import android.view.View;

import ru.quavilio.alarmclock.customviews.SettingsLayout;

import app.alarm.screen.MainPresenter;

public class AppearanceOpenListener implements View.OnClickListener {

    public final SettingsLayout settingsLayout;

    public AppearanceOpenListener(SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public void onClick(View v) {
        if (settingsLayout.mainBinding != null) {
            MainPresenter presenter = ((MainPresenter.BrightnessCallbackImpl) settingsLayout.mainBinding).owner;

            // Nothing is pushed when the presenter has no view, so the stack is left unchanged.
            if (presenter.view != null) {
                presenter.viewStack.add("VIEW_APPEARANCE");
                presenter.view.showView(presenter.viewStack.get(presenter.viewStack.size() - 1));
            }
        }
    }

}
