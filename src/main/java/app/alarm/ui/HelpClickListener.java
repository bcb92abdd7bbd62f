/*
 * Opens the help screen when clicked. It pushes "VIEW_HELP" onto the presenter's view stack and
 * asks the attached view to show that entry; it does nothing without a binding or a view.
 */
package app.alarm.ui;

import android.view.View;

import app.alarm.screen.MainPresenter;
import contract.PresenterRef;

import ru.quavilio.alarmclock.customviews.SettingsLayout;

public class HelpClickListener implements View.OnClickListener {

    public final SettingsLayout settingsLayout;

    public HelpClickListener(SettingsLayout layout) {
        this.settingsLayout = layout;
    }

    @Override
    public void onClick(View view) {
        PresenterRef ref = settingsLayout.mainBinding;
        if (ref != null) {
            MainPresenter callback = ((MainPresenter.BrightnessCallbackImpl) ref).presenter;
            if (callback.view != null) {
                callback.viewStack.add("VIEW_HELP");
                // The last stack entry is the one just added, so the view shows "VIEW_HELP".
                callback.view.showView(callback.viewStack.get(callback.viewStack.size() - 1));
            }
        }
    }

}
