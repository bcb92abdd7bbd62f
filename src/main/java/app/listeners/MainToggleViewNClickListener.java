package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewN: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewNClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewNClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewN.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewN.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewN.setVisibility(View.VISIBLE);
        }
    }
}
