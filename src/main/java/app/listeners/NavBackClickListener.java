/*
 * Closes the navigation drawer held in the main activity's root binding when the bound view is
 * clicked.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Обращается к боковой панели DrawerLayout для края START (8388611).
 */
public class NavBackClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public NavBackClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * GravityCompat.START picks the left or right edge from the layout direction, so the same call
     * closes the drawer in right-to-left layouts.
     */
    @Override
    public void onClick(View v) {
        ((DrawerLayout) activity.rootBinding.drawerLayout).closeDrawer(GravityCompat.START);
    }
}
