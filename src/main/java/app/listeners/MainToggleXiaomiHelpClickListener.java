package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpXiaomiDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleXiaomiHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleXiaomiHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpXiaomiDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpXiaomiDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpXiaomiDesc.setVisibility(View.VISIBLE);
        }
    }
}
