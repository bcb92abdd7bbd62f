package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpOppoDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleOppoHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleOppoHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpOppoDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpOppoDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpOppoDesc.setVisibility(View.VISIBLE);
        }
    }
}
