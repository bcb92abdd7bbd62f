/*
 * Takes the alarm list out of selection mode whenever the navigation drawer finishes closing. The
 * slide, open and state callbacks are left empty.
 */
package app.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class DrawerCloseListener implements DrawerLayout.DrawerListener {

    public final MainActivity activity;

    public DrawerCloseListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    // Leaves the alarm selection mode
    @Override
    public void onDrawerClosed(View drawerView) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        // Selection mode is cleared even with no view attached; only hiding the navigation needs
        // the view.
        presenter.alarmList.setSelectionMode(false);
        if (presenter.view != null) {
            presenter.view.setNavigationVisible(false);
        }
    }

    @Override
    public void onDrawerStateChanged(int newValue) {

    }
}
