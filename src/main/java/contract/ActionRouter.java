/*
 * Lists what the main screen must offer its presenter on top of ActivityContext's context and
 * activity access. This covers showing alarms and their settings, the background and the time
 * left, switching visible sub-screens by name, messages, drawer control, and installing adapters
 * and decoration for the background and alarm lists.
 */
package contract;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import alarms.ui.AlarmListAdapter;
import alarms.ui.BackgroundAdapter;
import ru.quavilio.alarmclock.model.Alarm;

/** The main screen as MainPresenter drives it. */
public interface ActionRouter extends ActivityContext {
    void showBackground(Bitmap bitmap);

    void updateTimeLeft(long timeLeftMillis);

    void setAlarmSettings(AlarmSettings settings);

    void selectAlarm(int alarmClockMode);

    void showAlarmSettings(Alarm alarm);

    void showAlarm(Alarm alarm);

    void showView(String viewName);

    void showSnackbar(String message, String actionText, View.OnClickListener listener);

    void closeDrawer();

    void refreshSettings();

    void setSnoozeTime(int snooze);

    void setPreAlarmDuration(int duration);

    void setMainVisibility(String visibility);

    /**
     * The screen receives a PresenterRef here, which its brightness control reports back to.
     */
    void setPresenterRef(PresenterRef listener);

    void setNavigationVisible(boolean navigationVisible);

    void showToast(int message);

    void setBackgroundAdapter(BackgroundAdapter adapter);

    void setAlarmAdapter(AlarmListAdapter adapter);

    void setItemDecoration(RecyclerView.ItemDecoration decoration);

    void performSettingsClick();
}
