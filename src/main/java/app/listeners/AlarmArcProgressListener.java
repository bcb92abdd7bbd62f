/*
 * Builds a label from each progress value the arc seek bar reports and writes it into the duration
 * text of the alarm screen's second binding, so the text follows the arc while it moves.
 */
package app.listeners;

import android.widget.TextView;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.customviews.ArcSeekBar;

/**
 * Обрабатывает изменение прогресса длительности отсрочки во вью будильника.
 */
public class AlarmArcProgressListener implements ArcSeekBar.OnProgressListener {

    private final AlarmActivity activity;

    public AlarmArcProgressListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress) {
        // The value is used as given, with no clamping or formatting: progress 5 gives "5 "
        // followed by the min_dialog string.
        String text = progress + " " + activity.getString(R.string.min_dialog);
        ((TextView) activity.twoBinding.durationText).setText(text);
    }
}
