/*
 * Expands or collapses the details section of the settings screen. A click first collapses the app
 * container if it is open and resets its arrow. It then flips the details container between shown
 * and gone, and points the toggle arrow down or right to match the new state.
 */
package app.alarm.ui;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;


import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

public class ArrowToggleClickListener implements View.OnClickListener {

    public final SettingsLayout settingsLayout;
    public final Context context;

    public ArrowToggleClickListener(SettingsLayout layout, Context context) {
        this.settingsLayout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only the VISIBLE state counts as open here, so an INVISIBLE container is left as it is.
        if (((LinearLayout) settingsLayout.appBinding.container).getVisibility() == View.VISIBLE) {
            ((LinearLayout) settingsLayout.appBinding.container).setVisibility(View.GONE);
            settingsLayout.settingsBinding.arrowImage.setImageDrawable((ResourcesCompat.getDrawable(settingsLayout.getResources(), R.drawable.ic_settings_arrow_right,
                    settingsLayout.getContext().getTheme())));
        }

        // The toggle arrow set below reads visibility after this flip, so it points down exactly
        // when the details are now shown. An INVISIBLE container counts as hidden and becomes
        // VISIBLE.
        if (settingsLayout.mainSettingsBinding.detailsContainer.getVisibility() == View.VISIBLE) {
            settingsLayout.mainSettingsBinding.detailsContainer.setVisibility(View.GONE);
        } else {
            settingsLayout.mainSettingsBinding.detailsContainer.setVisibility(View.VISIBLE);
        }

        ((AppCompatImageView) settingsLayout.settingsBinding.toggleArrow).setImageDrawable((ResourcesCompat.getDrawable(settingsLayout.getResources(), settingsLayout.mainSettingsBinding.detailsContainer.getVisibility() == View.VISIBLE ? R.drawable.ic_settings_arrow_down : R.drawable.ic_settings_arrow_right,
                this.context.getTheme())));
    }

}
