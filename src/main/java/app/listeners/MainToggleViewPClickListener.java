package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewP: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewPClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewPClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewP.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewP.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewP.setVisibility(View.VISIBLE);
        }
    }
}
