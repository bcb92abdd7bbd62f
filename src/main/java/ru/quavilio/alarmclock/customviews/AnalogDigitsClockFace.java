/*
 * Draws a dial of 60 tick marks with a two-digit hour number just inside each of the 12 main
 * ticks, and no hands. It keeps no time state, so every draw produces the same face at the current
 * size.
 */
package ru.quavilio.alarmclock.customviews;

import androidx.core.content.ContextCompat;
import app.alarm.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import ru.quavilio.alarmclock.R;


public class AnalogDigitsClockFace extends View {

    public final Paint paint = new Paint();
    public final TextPaint textPaint = new TextPaint();
    public int mainLength;
    public int secondaryLength;

    /**
     * mainWidth becomes the stroke of every tick, main and minor alike. Labels use a separate 14
     * dp TextPaint.
     */
    public AnalogDigitsClockFace(Context context, AttributeSet attrs) {
        super(context, attrs);
        int mainWidth = getResources().getInteger(R.integer.alarm_clockface_digits_main_width);
        mainLength = getResources().getInteger(R.integer.alarm_clockface_digits_main_length);
        secondaryLength = getResources().getInteger(R.integer.alarm_clockface_digits_secondary_length);

        paint.reset();
        paint.setColor(ContextCompat.getColor(context, R.color.clockMain));
        paint.setStrokeWidth(mainWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        textPaint.reset();
        textPaint.setTextSize(AppUtils.dpToPx(14));
        textPaint.setColor(ContextCompat.getColor(context, R.color.clockMain));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ticks start at half the height from the centre and point inward. Angle 0 points right
        // and y grows downward.
        int top = (getHeight() / 2);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        boolean main;
        for (int angle = 0; angle < 360; angle += 6) {
            main = (angle % 30) == 0;
            double radAngle = Math.toRadians(angle);

            float startLen = top;
            float endLen = startLen - (main ? mainLength : secondaryLength);

            float sx = (float) (cx + (startLen * Math.cos(radAngle)));
            float ex = (float) (cx + (endLen * Math.cos(radAngle)));
            float sy = (float) (cy + (startLen * Math.sin(radAngle)));
            float ey = (float) (cy + (endLen * Math.sin(radAngle)));

            canvas.drawLine(sx, sy, ex, ey, paint);

            if (main) {
                double textAngle = Math.toRadians(angle);
                // Each label sits one main-tick length further in than the inner end of a main
                // tick, that is top - 2 * mainLength from the centre.
                double textPad = endLen - mainLength;
                float tx = (float) (cx + (textPad * Math.cos(textAngle)));
                float ty = (float) (cy + (textPad * Math.sin(textAngle)));

                // Angle 0 points to the right, so the label there is 03
                int angle_ = (int) (angle / 30);
                // angle / 30 yields 0 to 11, clockwise from the right. Adding 3 up to 9 and
                // subtracting 9 from 10 and 11 maps 3 (bottom) to 6, 9 (top) to 12, 10 to 1 and 11
                // to 2.
                if (angle_ == 0) {
                    angle_ = 3;
                } else if (angle_ < 10) {
                    angle_ += 3;
                } else {
                    angle_ -= 9;
                }
                // %02d pads single digits, so the label for 6 prints as 06.
                final String text = String.format(Locale.getDefault(), "%02d", angle_);
                Rect size = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), size);
                // drawText takes the left end of the baseline, so shifting left by half the bounds
                // width and down by half their height centres the label on the computed point.
                tx -= size.width() / 2.f;
                ty += size.height() / 2.f;
                canvas.drawText(text, tx, ty, textPaint);
            }

        }
    }
}
