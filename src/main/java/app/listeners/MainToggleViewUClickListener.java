package app.listeners;

import android.view.View;

import ru.quavilio.alarmclock.activity.MainActivity;

/**
 * Each click toggles viewU: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
 * VISIBLE.
 */
public class MainToggleViewUClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    public MainToggleViewUClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.helpBinding.viewU.getVisibility() == View.VISIBLE)
        {
            activity.helpBinding.viewU.setVisibility(View.GONE);
        }
        else
        {
            activity.helpBinding.viewU.setVisibility(View.VISIBLE);
        }
    }
}
