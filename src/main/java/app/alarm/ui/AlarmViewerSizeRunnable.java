/*
 * Runnable that makes the viewer's content view a square of the given size by rewriting its
 * RelativeLayout parameters. It skips the work when the viewer has no binding yet.
 */
package app.alarm.ui;

import android.widget.RelativeLayout;

import ru.quavilio.alarmclock.customviews.AlarmViewer;

public class AlarmViewerSizeRunnable implements Runnable {
    public final AlarmViewer viewer;
    public final int size;

    public AlarmViewerSizeRunnable(AlarmViewer viewer, int size) {
        this.viewer = viewer;
        this.size = size;
    }

    @Override
    public void run() {
        if (viewer.viewBinding == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                viewer.viewBinding.content.getLayoutParams();
        // One value sets both sides, so size 300 gives a 300 by 300 box.
        params.width = params.height = size;
        viewer.viewBinding.content.setLayoutParams(params);
    }
}
