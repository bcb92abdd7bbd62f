package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpOnePlusDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleOnePlusHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleOnePlusHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpOnePlusDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpOnePlusDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpOnePlusDesc.setVisibility(View.VISIBLE);
        }
    }
}
