package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpLenovoDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleLenovoHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleLenovoHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpLenovoDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpLenovoDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpLenovoDesc.setVisibility(View.VISIBLE);
        }
    }
}
