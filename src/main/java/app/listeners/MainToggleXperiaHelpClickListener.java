package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpXperiaDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleXperiaHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleXperiaHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpXperiaDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpXperiaDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpXperiaDesc.setVisibility(View.VISIBLE);
        }
    }
}
