/*
 * Drives the pre-alarm volume slider through the main presenter and its shared MediaPlayer. Each
 * progress change goes to setVolume. Touching the slider stops any sound, loads the pre-alarm's
 * sound into the player and plays it at the stored volume. Releasing it stops playback, writes the
 * final position into the pre-alarm's sound data and calls dismissCurrent. So each drag is framed
 * by start and stop calls around the change events.
 */
package app.listeners;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.widget.SeekBar;

import java.io.IOException;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.PreAlarm;
import contract.ActionRouter;

/**
 * Обрабатывает изменение громкости пре-будильника во вью настройки будильника.
 */
public class MainPreAlarmVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;

    public MainPreAlarmVolumeSeekListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * fromUser is ignored, so changes made in code are sent on to setVolume the same as drags.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((MainPresenter) activity.presenter).setVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MainPresenter presenter = ((MainPresenter) activity.presenter);

        Alarm currentAlarm = presenter.currentAlarm;
        ActionRouter view = presenter.view;

        // Without an alarm there is no sound to load, and without a view there is no Context for
        // assets or URIs, so the touch then only starts the drag.
        if (currentAlarm != null && view != null) {
            PreAlarm alarm = currentAlarm.getPreAlarm();
            // Any sound the presenter is playing is stopped before the same player is given a new
            // data source.
            presenter.stopAlarmSound();

            try {
                // Default sounds are read from the app's assets under prealarms/ by resource name;
                // otherwise getResName is parsed as a URI. For example, a default sound named
                // "x.mp3" opens "prealarms/x.mp3".
                if (alarm.getSoundData().isDefault()) {
                    String assetName = "prealarms/" + alarm.getSoundData().getResName();
                    AssetFileDescriptor afd = view.getContext().getAssets().openFd(assetName);

                    // The offset and length are passed because openFd returns a descriptor into
                    // the packaged APK, where the asset is only a slice of a larger file.
                    presenter.mediaPlayer.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength()
                    );

                    // The asset descriptor is closed once setDataSource has taken it; if openFd or
                    // setDataSource throws, this line is skipped.
                    afd.close();
                } else {
                    presenter.mediaPlayer.setDataSource(view.getContext(),
                            Uri.parse(alarm.getSoundData().getResName()));
                }

                // Playback starts at the stored pre-alarm volume, not at the slider's current
                // position.
                presenter.startAlarmSound(alarm.getSoundData().getVolume());
            } catch (IOException e) {
                // If opening or setting the source fails, the IOException is printed and nothing
                // plays for this drag, but the slider still works.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ((MainPresenter) activity.presenter).stopAlarmSound();
        // The final value is read from the SeekBar itself, not from the last onProgressChanged
        // call.
        MainPresenter presenter = (MainPresenter) activity.presenter;
        int progress = seekBar.getProgress();

        // The sound is stopped above even with no view or alarm; only the volume write and
        // dismissCurrent depend on them.
        if (presenter.view != null) {
            Alarm currentAlarm = presenter.currentAlarm;
            if (currentAlarm != null) {
                currentAlarm.getPreAlarm().getSoundData().setVolume(progress);
                presenter.dismissCurrent();
            }
        }
    }
}
