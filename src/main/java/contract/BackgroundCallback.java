package contract;

import ru.quavilio.alarmclock.model.Background;

/** The background list reports a choice, or asks for an image of the user's own. */
public interface BackgroundCallback {
    void onBackgroundSelected(Background background, int position);

    void onPickImage();
}
