/*
 * Decodes alarm background images at a reduced size for the requested view dimensions.
 * loadBackground maps the names of built-in backgrounds to bundled drawables and otherwise treats
 * the name as a file path. Both routes use a two-pass decode: first bounds only, then a real
 * decode with a sample size from calculateInSampleSize. Files get an extra rotation from their
 * EXIF orientation through readExifRotation. An OutOfMemoryError is turned into a null result
 * rather than propagated.
 */
package app.alarm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;

import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.model.Background;

import android.media.ExifInterface;

public class BitmapLoader {

    public static Bitmap loadBackground(Context context,
                                        Background background,
                                        int reqWidth, int reqHeight) {

        if (background.isDefault()) {
            int resId;
            // Any name not listed, including BG_MOUNTAINS, resolves to the mountains drawable, so
            // a built-in background always yields a resource id.
            switch (background.getResName()) {
                case "BG_COSMOS":
                    resId = R.drawable.bg_cosmos;
                    break;
                case "BG_WINTER":
                    resId = R.drawable.bg_winter;
                    break;
                case "BG_FOREST":
                    resId = R.drawable.bg_forest_luxe;
                    break;
                case "BG_CAR":
                    resId = R.drawable.bg_car_luxe;
                    break;
                case "BG_COFFEE":
                    resId = R.drawable.bg_coffee;
                    break;
                case "BG_ROAD":
                    resId = R.drawable.bg_road_luxe;
                    break;
                case "BG_REFLECTION":
                    resId = R.drawable.bg_reflection;
                    break;
                case "BG_APPLES":
                    resId = R.drawable.bg_apples;
                    break;
                case "BG_DAWN":
                    resId = R.drawable.bg_dawn_luxe;
                    break;
                case "BG_SUNFLOWER":
                    resId = R.drawable.bg_sunflower_luxe;
                    break;
                case "BG_TREE":
                    resId = R.drawable.bg_tree;
                    break;
                case "BG_SEA":
                    resId = R.drawable.bg_sea_luxe;
                    break;
                case "BG_MOUNTAINS":
                default:
                    resId = R.drawable.bg_mountains;
                    break;
            }
            return decodeResourceSampled(context, resId, reqWidth, reqHeight);
        }

        // For a user background, the stored name is a file path; if the file is gone, null is
        // returned.
        final File imgFile = new File(background.getResName());
        if (!imgFile.exists()) {
            return null;
        }

        final String path = imgFile.getAbsolutePath();
        Bitmap bitmap = null;

        try {
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels; the
            // sample size is then computed from those dimensions.
            decodeOptions.inJustDecodeBounds = true;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(path, decodeOptions);

            decodeOptions.inSampleSize =
                    calculateInSampleSize(decodeOptions, reqWidth, reqHeight);
            decodeOptions.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, decodeOptions);

            final int angle = readExifRotation(path);
            if (angle > 0) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                final Bitmap rotated;
                try {
                    rotated = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(),
                            bitmap.getHeight(),
                            matrix, true);
                } catch (OutOfMemoryError e) {
                    // keep the unrotated image
                    return bitmap;
                }
                // createBitmap may return the same instance, so the source is recycled only when a
                // new bitmap was produced.
                if (bitmap != rotated) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
        } catch (OutOfMemoryError e) {
            return null;
        }

        return bitmap;
    }

    public static Bitmap decodeResourceSampled(Context context, int resId,
                                                int reqWidth, int reqHeight) {
        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeResource(context.getResources(), resId, opts);
            opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(context.getResources(), resId, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // Rotation in degrees taken from the image's EXIF orientation tag
    public static int readExifRotation(String path) {
        if (path == null) return 0;
        int orientation = 1;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int rotate = 0;
        // Only the EXIF values 3, 6 and 8 map to 180, 90 and 270 degrees. Normal and mirrored
        // orientations, an unreadable file (orientation stays 1) and a null path all give 0.
        switch (orientation) {
            case 3:
                rotate = 180;
                break;
            case 6:
                rotate = 90;
                break;
            case 8:
                rotate = 270;
                break;
        }
        System.out.println("degree = " + rotate);
        return rotate;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the factor while both halved sides, divided by it, still exceed the request, so
        // the decoded image stays at least roughly the requested size. For example, a 4000x3000
        // image with a 500x500 request gives factor 4 (1000x750); an image already within the
        // request keeps factor 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize > reqHeight) &&
                    (halfWidth / inSampleSize > reqWidth)) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
