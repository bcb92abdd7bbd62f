package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewS: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewSClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewSClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewS.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewS.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewS.setVisibility(View.VISIBLE);
        }
    }
}
