/*
 * Sends feedback by email. It builds a mailto intent with a fixed subject and an HTML body that
 * leaves blank lines for the message, followed by device, app and locale details in small text. It
 * then opens a chooser, or shows a toast if no app can handle the intent.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class FeedbackClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public FeedbackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainPresenter presenter = (MainPresenter) activity.presenter;

        if (presenter.view != null) {
            final Context context = presenter.view.getContext();

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
            // addresses.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "feedback@mail.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Alarm clock feedback");

            final String appId = context.getPackageName();
            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;
            final String androidVersionName = Build.VERSION.RELEASE;
            final int androidVersionCode = Build.VERSION.SDK_INT;
            final String apkVersion = "1.0.11 - 11";

            // The leading line breaks leave room to type above the separator and the diagnostics
            // block.
            String mailBody = "<br><br><br><br><br><small>" +
                    "------------------------------------------------------------------------" + "<br>" +
                    " App ID: " + appId + "<br>" +
                    "Manufacturer: " + manufacturer + " Model: " + model + "<br>" +
                    "Android version: " + androidVersionName + " - " + androidVersionCode + "<br>" +
                    "App version: " + apkVersion + "<br>" +
                    "Locale: " + Locale.getDefault() + " - " + Locale.getDefault().getDisplayLanguage() + "<br>" +
                    "</small>";

            // From API 24, fromHtml takes a mode flag, and FROM_HTML_MODE_LEGACY keeps the older
            // rendering. Earlier releases use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody, Html.FROM_HTML_MODE_LEGACY));
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
            }

            try {
                // startActivity throws ActivityNotFoundException when nothing can receive the
                // intent; that case is answered with the toast.
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_mail)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.error_no_mail, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
