/*
 * Drives the alarm volume slider through the main presenter and its shared MediaPlayer. Each
 * progress change goes to setVolume. Touching the slider stops any sound, loads the alarm melody
 * from assets or a URI and plays it at the stored volume. Releasing it stops playback, writes the
 * final position into the sound settings and calls dismissCurrent.
 */
package app.listeners;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.widget.SeekBar;

import java.io.IOException;

import app.alarm.screen.MainPresenter;
import ru.quavilio.alarmclock.activity.MainActivity;
import ru.quavilio.alarmclock.model.Alarm;
import ru.quavilio.alarmclock.model.SoundAlarm;
import contract.ActionRouter;

/**
 * Обрабатывает изменение громкости будильника во вью настройки будильника.
 */
public class MainSoundVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;

    public MainSoundVolumeSeekListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * fromUser is not checked, so changes made in code reach setVolume too.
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

        // With no alarm or no view, the touch loads and plays nothing.
        if (currentAlarm != null && view != null) {
            SoundAlarm sound = currentAlarm.getSoundAlarm();
            // The shared player is stopped before it is given a new data source.
            presenter.stopAlarmSound();

            try {
                // Встроенные мелодии (id 0..16) лежат в ассетах, остальные задаются URI
                if (sound.getDefaultId() < 0 || sound.getDefaultId() > 16) {
                    presenter.mediaPlayer.setDataSource(view.getContext(),
                            Uri.parse(sound.getResName()));
                } else {
                    // Built-in melodies are split by isLuxe into deluxe/ and free/ folders. For
                    // example, defaultId 3 with isLuxe false and resName "a.mp3" opens
                    // "alarms/free/a.mp3", while defaultId -1 takes the URI branch.
                    String assetName = "alarms/"
                            + (sound.isLuxe() ? "deluxe/" : "free/")
                            + sound.getResName();

                    AssetFileDescriptor afd = view.getContext().getAssets().openFd(assetName);

                    // The offset and length are needed because the asset descriptor points into
                    // the packaged APK rather than a separate file.
                    presenter.mediaPlayer.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength()
                    );

                    // Closed after setDataSource has taken the descriptor; an exception above
                    // skips this close.
                    afd.close();
                }

                // Playback uses the stored alarm volume, not the slider position at touch time.
                presenter.startAlarmSound(presenter.currentAlarm.getSoundAlarm().getVolume());
            } catch (IOException e) {
                // If the asset or URI cannot be opened, the failure is printed and nothing plays
                // for this drag.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ((MainPresenter) activity.presenter).stopAlarmSound();
        MainPresenter presenter = (MainPresenter) activity.presenter;
        // The final value is taken from the SeekBar when the finger lifts, not from the last
        // change event.
        int progress = seekBar.getProgress();

        // The sound is stopped above in every case; only the volume write and dismissCurrent need
        // a view and an alarm.
        if (presenter.view != null) {
            Alarm currentAlarm = presenter.currentAlarm;
            if (currentAlarm != null) {
                currentAlarm.getSoundAlarm().setVolume(progress);
                presenter.dismissCurrent();
            }
        }
    }
}
