/*
 * Shares a plain-text invitation with a store link through the system chooser. The intent carries
 * the calling package and activity under both the androidx and the older support-library extra
 * keys. Any stream, clip data and read-URI grant is then removed, so only text is sent.
 */
package app.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import java.util.Objects;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class ShareClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        if (presenter.view != null) {
            Activity launchingActivity = presenter.view.getActivity();
            // requireNonNull fails at once with a NullPointerException if the view has no
            // activity, instead of failing later in the method.
            Objects.requireNonNull(launchingActivity);

            Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", launchingActivity.getPackageName());
            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", launchingActivity.getPackageName());
            // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own entry in recents.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            // The calling-activity extras are added only when unwrapping finds an Activity.
            Activity activity = getActivity(launchingActivity);
            if (activity != null) {
                ComponentName callingActivityInfo = activity.getComponentName();
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivityInfo);
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivityInfo);
            }

            shareIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) (launchingActivity.getString(R.string.share_message) +
                    " https://play.google.com/store/apps/details?id=ru.quavilio.alarmclock"));
            shareIntent.setType("text/plain");
            CharSequence title = launchingActivity.getText(R.string.share_title);
            shareIntent.setAction(Intent.ACTION_SEND);
            // Removing the stream and clip data and clearing FLAG_GRANT_READ_URI_PERMISSION leaves
            // a text-only share that grants access to no content URI.
            shareIntent.removeExtra(Intent.EXTRA_STREAM);
            shareIntent.setClipData(null);
            int flags = shareIntent.getFlags();
            shareIntent.setFlags(flags & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
            launchingActivity.startActivity(Intent.createChooser(shareIntent, title));
        }
    }

    // Unwraps context wrappers until an Activity is found
    private Activity getActivity(Context context) {
        // Returns as soon as an Activity is met. A context that is not a ContextWrapper ends the
        // walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
