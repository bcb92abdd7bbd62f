/*
 * Previews and saves the alarm-screen brightness from a seek bar. While the user drags and the
 * brightness option is enabled, each position, raised to at least 20, is applied through the
 * MainPresenter callback behind settingsLayout.mainBinding. On release the clamped value is stored
 * and the screen is set back to the system brightness setting.
 */
package app.alarm.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;

import ru.quavilio.alarmclock.customviews.SettingsLayout;

import belnozo.AppPreferences;

import app.alarm.screen.MainPresenter;

public class BrightnessSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    public final SettingsLayout settingsLayout;
    public final Context context;

    public BrightnessSeekBarListener(SettingsLayout settingsLayout, Context context) {
        this.settingsLayout = settingsLayout;
        this.context = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && AppPreferences.instance.prefs.getBoolean("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", false)) {
            // Example: progress 5 becomes 20, progress 60 stays 60.
            int newProgress = Math.max(seekBar.getProgress(), 20);

            if (settingsLayout.mainBinding != null)
                ((MainPresenter.BrightnessCallbackImpl) settingsLayout.mainBinding).setBrightness(newProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int newProgress = Math.max(seekBar.getProgress(), 20);

        // Saved on release even when the brightness option is off, unlike the live preview.
        AppPreferences.instance.putIntAsync("PREF_ALARM_SCREEN_BRIGHTNESS_VALUE", newProgress);

        int brightness;

        ContentResolver cResolver = context.getContentResolver();
        // Returns the default -1 when the system setting cannot be read, and that -1 is passed on
        // unchanged.
        brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, -1);

        if (settingsLayout.mainBinding != null)
            ((MainPresenter.BrightnessCallbackImpl) settingsLayout.mainBinding).setBrightness(brightness);
    }

}
