package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewT: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewTClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewTClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewT.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewT.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewT.setVisibility(View.VISIBLE);
        }
    }
}
