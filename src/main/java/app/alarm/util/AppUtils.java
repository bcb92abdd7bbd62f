/*
 * Static helpers for the UI and file handling: permission checks, numeric clamping, dp-to-pixel
 * and screen-size lookups from the system display metrics, launching the store page, and importing
 * a user-picked document. openDocumentPicker starts a picker under a request code, and
 * copyUriToFiles is meant to receive the returned Uri and copy its content into a subfolder of the
 * app's private files directory. The helpers keep no shared state.
 */
package app.alarm.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    public static boolean hasPermission(Context context, String permission) {
        // Before Android M, permissions are granted at install time, so the method reports true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static float clamp(float value, float min, float max) {
        // When the bounds are inverted, max wins. For example, clamp(1, 4, 2) gives 2, while
        // clamp(5, 0, 3) gives 3.
        return min > max ? max : Math.min(max, Math.max(min, value));
    }

    public static int dpToPx(int dp) {
        // Uses the system's display metrics rather than an activity's, and the cast truncates: at
        // density 2.75, 10 dp gives 27 px.
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void openAppStore(Context c) {
        final Uri market = Uri.parse("market://details?id=" + c.getPackageName());
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, market);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Opens the store app if one handles market links; otherwise it falls back to the web page
        // for the same package id.
        try {
            c.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            c.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + c.getPackageName())));
        }
    }

    /**
     * Returns true only after the whole stream has been copied. A file with the same display name
     * in the subfolder is overwritten.
     */
    public static boolean copyUriToFiles(Context c, Uri uri, String subFolder) {
        File f = new File(c.getFilesDir(), subFolder);
        if (!f.exists()) {
            if(!f.mkdirs()) {
                return false;
            }
        }

        Cursor cursor = c.getContentResolver()
                .query(uri, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        cursor.moveToFirst();
        String name = cursor.getString(cursor.getColumnIndex
                (OpenableColumns.DISPLAY_NAME));
        cursor.close();

        if (name != null) {
            // Keeps only the last path component, so a provider name such as "a/b/song.mp3"
            // becomes "song.mp3". Names that would point at the folder itself or its parent are
            // refused.
            name = new File(name).getName();
            if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                return false;
            }
        } else {
            return false;
        }

        File file = new File(f, name);
        try {
            // The separator is appended so that a sibling such as "ringtones2" cannot pass as
            // being inside "ringtones".
            if (!file.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            inputStream = c.getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; each chunk of up to 1024 bytes is written as read.
            while ((read = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * If no app handles ACTION_OPEN_DOCUMENT, it retries with ACTION_GET_CONTENT under the same
     * MIME type and request code, so one onActivityResult branch handles both pickers.
     */
    public static void openDocumentPicker(Activity activity, String MIME_Type, int requestCode) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_OPEN_DOCUMENT);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(MIME_Type);
        try {
            activity.startActivityForResult(i, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType(MIME_Type);
            activity.startActivityForResult(getContentIntent, requestCode);
        }
    }

}
