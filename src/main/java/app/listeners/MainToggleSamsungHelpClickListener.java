package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpSamsungDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleSamsungHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleSamsungHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpSamsungDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpSamsungDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpSamsungDesc.setVisibility(View.VISIBLE);
        }
    }
}
