package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewM: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewMClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewMClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewM.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewM.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewM.setVisibility(View.VISIBLE);
        }
    }
}
