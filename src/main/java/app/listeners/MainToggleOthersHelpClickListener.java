package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpOthersDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleOthersHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleOthersHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpOthersDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpOthersDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpOthersDesc.setVisibility(View.VISIBLE);
        }
    }
}
