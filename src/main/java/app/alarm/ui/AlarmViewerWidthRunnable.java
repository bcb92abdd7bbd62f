/*
 * Runnable that sets only the width of the viewer's split digital container and leaves its height
 * unchanged.
 */
package app.alarm.ui;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.quavilio.alarmclock.customviews.AlarmViewer;

public class AlarmViewerWidthRunnable implements Runnable {
    public final AlarmViewer viewer;
    public final int width;

    public AlarmViewerWidthRunnable(AlarmViewer viewer, int width) {
        this.viewer = viewer;
        this.width = width;
    }

    @Override
    public void run() {
        // splitDigitalBinding must be set before this runs, because it is used without a check.
        // The container's parent must also be a RelativeLayout for this cast to succeed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                ((LinearLayout) viewer.splitDigitalBinding.container).getLayoutParams();
        params.width = width;
        ((LinearLayout) viewer.splitDigitalBinding.container).setLayoutParams(params);
    }
}
