/*
 * Draws an analog dial with 60 tick marks and hour and minute hands for a time given through
 * setTime. Tick lengths and stroke widths come from integer resources read once in the
 * constructor. setTime stores fractional hand positions and invalidates, and onDraw turns them
 * into angles on each draw, reusing one Paint whose width, color and style it changes between
 * strokes.
 */
package ru.quavilio.alarmclock.customviews;

import androidx.core.content.ContextCompat;
import app.alarm.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.quavilio.alarmclock.R;


public class AnalogClockFace extends View {

    public final Paint paint = new Paint();
    public float hourValue = 0;
    public float minuteValue = 0;

    /**
     * Pixel gap between the view's half-height and the outer end of the minor ticks.
     */
    public static final int edgeMargin = AppUtils.dpToPx(4);

    public int mainWidth, secondaryWidth;
    public int mainLength, secondaryLength;
    public int hourHandWidth, minuteHandWidth;

    public AnalogClockFace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainWidth = getResources().getInteger(R.integer.alarm_clockface_main_width);
        secondaryWidth = getResources().getInteger(R.integer.alarm_clockface_secondary_width);

        mainLength = getResources().getInteger(R.integer.alarm_clockface_main_length);
        secondaryLength = getResources().getInteger(R.integer.alarm_clockface_secondary_length);

        hourHandWidth = getResources().getInteger(R.integer.alarm_clockface_hands_hour_width);
        minuteHandWidth = getResources().getInteger(R.integer.alarm_clockface_hands_minute_width);

        paint.reset();
        paint.setColor(ContextCompat.getColor(context, R.color.clockMain));
        paint.setStrokeWidth(mainWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // Starts both hands at zero, pointing straight up.
        setTime(0, 0);
    }

    /**
     * Hours 13 to 23 fold to 1 to 11, while 0 and 12 both end up pointing up. The hour hand moves
     * with the minutes: 14:30 gives hourValue 2.5, which onDraw turns into 2.5 * 30 - 90 = -15
     * degrees, just above the three o'clock direction.
     */
    public void setTime(int hour, int minute) {
        if (hour > 12) {
            hour -= 12;
        }

        minuteValue = minute;
        hourValue = hour + ((float) minute / 60f);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The dial radius comes from the height alone. Angle 0 points right and y grows downward,
        // so -90 degrees is twelve o'clock.
        int top = (getHeight() / 2) - edgeMargin;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        boolean main;
        // Draws sixty ticks, one every 6 degrees. Every fifth tick, at a multiple of 30, is a main
        // hour tick: it starts 5 px further out, is longer and wider, and is drawn in clockBlack.
        for (int angle = 0; angle < 360; angle += 6) {
            main = (angle % 30) == 0;
            double radAngle = Math.toRadians(angle);

            float startLen = top + (main ? 5 : 0);
            float endLen = startLen - (main ? mainLength : secondaryLength);

            float sx = (float) (cx + (startLen * Math.cos(radAngle)));
            float ex = (float) (cx + (endLen * Math.cos(radAngle)));
            float sy = (float) (cy + (startLen * Math.sin(radAngle)));
            float ey = (float) (cy + (endLen * Math.sin(radAngle)));

            paint.setStrokeWidth(main ? mainWidth : secondaryWidth);
            paint.setColor(ContextCompat.getColor(getContext(), main ? R.color.clockBlack : R.color.clockMain));

            canvas.drawLine(sx, sy, ex, ey, paint);
        }

        paint.setColor(ContextCompat.getColor(getContext(), R.color.clockMain));

        double angleHour = Math.toRadians(hourValue * 30f - 90f);

        // Each hand is drawn from a point on its angle inward to the centre. The hour hand reaches
        // 60 percent of the radius and the minute hand 90 percent.
        double startHr = 0.6f * top;
        float startXHr = (float) (cx + (startHr * Math.cos(angleHour)));
        float startYHr = (float) (cy + (startHr * Math.sin(angleHour)));

        paint.setStrokeWidth(hourHandWidth);
        canvas.drawLine(startXHr, startYHr, cx, cy, paint);

        double angleMinute = Math.toRadians(minuteValue * 6f - 90f);

        double startMin = top * 0.9f;
        float startXMin = (float) (cx + (startMin * Math.cos(angleMinute)));
        float startYMin = (float) (cy + (startMin * Math.sin(angleMinute)));

        paint.setStrokeWidth(minuteHandWidth);
        canvas.drawLine(startXMin, startYMin, cx, cy, paint);

        // Fills the hub with radius hourHandWidth, then resets the style to STROKE because the
        // next onDraw draws its ticks with this same Paint.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, hourHandWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
    }
}
