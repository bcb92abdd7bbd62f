package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewO: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewOClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewOClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewO.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewO.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewO.setVisibility(View.VISIBLE);
        }
    }
}
