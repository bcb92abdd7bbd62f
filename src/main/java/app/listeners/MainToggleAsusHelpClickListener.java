package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpAsusDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleAsusHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleAsusHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpAsusDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpAsusDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpAsusDesc.setVisibility(View.VISIBLE);
        }
    }
}
