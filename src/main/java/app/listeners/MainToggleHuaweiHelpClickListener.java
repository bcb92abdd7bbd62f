package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles tvHelpHuaweiDesc: VISIBLE becomes GONE, and any other state, INVISIBLE
 * included, becomes VISIBLE.
 */
public class MainToggleHuaweiHelpClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleHuaweiHelpClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.tvHelpHuaweiDesc.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.tvHelpHuaweiDesc.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.tvHelpHuaweiDesc.setVisibility(View.VISIBLE);
        }
    }
}
