/*
 * Opens the navigation drawer from its start edge when clicked.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ru.quavilio.alarmclock.activity.MainActivity;

public class OpenDrawerClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DrawerLayout mDrawerLayout = (DrawerLayout) activity.rootBinding.drawerLayout;
        // GravityCompat.START is the left edge in left-to-right layouts and the right edge in
        // right-to-left ones, so the drawer follows the layout direction.
        int gravity = GravityCompat.START;
        mDrawerLayout.openDrawer(gravity);
    }
}
