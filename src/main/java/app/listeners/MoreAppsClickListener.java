/*
 * Builds one search query from the package name and launches it as an ACTION_VIEW intent,
 * switching schemes when the first launch throws.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Opens the store's search for this app's own package name; without a store app, the web page.
 */
public class MoreAppsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MoreAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String query = "search?q=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            // This second launch is not caught, so if nothing handles the web link either,
            // ActivityNotFoundException leaves onClick.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/" + query)));
        }
    }
}
