package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewR: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewRClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewRClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewR.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewR.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewR.setVisibility(View.VISIBLE);
        }
    }
}
