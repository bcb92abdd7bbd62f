package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewQ: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewQClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewQClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewQ.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewQ.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewQ.setVisibility(View.VISIBLE);
        }
    }
}
