/*
 * Click handler that shows or hides the app list in the settings layout and swaps its arrow icon
 * to match. Before toggling, it collapses the expand container if that container is visible and
 * resets the container's icon to the right arrow. As a result, the expand container always ends up
 * hidden after a click, whichever way the app list goes.
 */
package app.alarm.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.customviews.SettingsLayout;

public class SettingsExpandClickListener implements View.OnClickListener {
    public final SettingsLayout layout;
    public final Context context;

    public SettingsExpandClickListener(SettingsLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (layout.mainSettingsBinding.expandContainer.getVisibility() == View.VISIBLE) {
            layout.mainSettingsBinding.expandContainer.setVisibility(View.GONE);
            ((AppCompatImageView) layout.settingsBinding.expandIcon)
                    .setImageDrawable(ResourcesCompat.getDrawable(layout.getResources(),
                            R.drawable.ic_settings_arrow_right, layout.getContext().getTheme()));
        }

        // The app list flips between VISIBLE and GONE, and any other visibility state is treated
        // as hidden and becomes VISIBLE.
        if (((LinearLayout) layout.appBinding.appList).getVisibility() == View.VISIBLE) {
            ((LinearLayout) layout.appBinding.appList).setVisibility(View.GONE);
        } else {
            ((LinearLayout) layout.appBinding.appList).setVisibility(View.VISIBLE);
        }

        // The icon is chosen after the toggle: a visible list gets the down arrow and a hidden
        // list gets the right arrow. The theme here comes from the stored context, while the
        // expand icon above uses the layout's own context theme.
        layout.settingsBinding.arrowIcon.setImageDrawable(ResourcesCompat.getDrawable(layout.getResources(),
                ((LinearLayout) layout.appBinding.appList).getVisibility() == View.VISIBLE ?
                        R.drawable.ic_settings_arrow_down : R.drawable.ic_settings_arrow_right,
                context.getTheme()));
    }
}
