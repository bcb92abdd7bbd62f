/*
 * Draws a static clock face: sixty tick marks on a circle centred in the view, every fifth one
 * longer, with two-digit hour labels beside the long ticks. onDraw walks the ticks in 6-degree
 * steps, starting at the 3 o'clock position and moving clockwise, because canvas y grows downward.
 * The type field, changed through setType, decides whether a second ring of labels for hours 13 to
 * 24 is drawn outside the ticks; any other value draws only the 1 to 12 ring inside them.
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


public class AnalogDigitsTimePicker extends View
{

	/**
	 * Ticks start at radius - clockInset and grow inward from there, toward the centre.
	 */
	public final static int clockInset = AppUtils.dpToPx(36);//отступ от центра
	public final Paint linePaint = new Paint();
	public final TextPaint textPaint = new TextPaint();
	public int mainLength;
	public int secondaryLength;
	public int type = 0; // 0 also draws the 13-24 hour digits

	public AnalogDigitsTimePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		int mainWidth = getResources().getInteger(R.integer.alarm_clockface_digits_main_width);
		mainLength = getResources().getInteger(R.integer.alarm_clockface_digits_main_length);
		secondaryLength = getResources().getInteger(R.integer.alarm_clockface_digits_secondary_length);

		//LINES PAINT
		linePaint.reset();
		linePaint.setColor(ContextCompat.getColor(context, R.color.timePickerColor));
		linePaint.setStrokeWidth(mainWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);

		//TEXT PAINT
		textPaint.reset();
		textPaint.setTextSize(AppUtils.dpToPx(18));
		textPaint.setColor(ContextCompat.getColor(context, R.color.timePickerColor));
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The circle is centred in the view, but its radius comes from the height alone, so the
		// width only sets the centre's x.
		int height = (getHeight() / 2),
		width = (getWidth() / 2),
		radius = (getHeight() / 2),
		angle = 0,
		angleEnd = 60;
		for (int tick = 0; tick < angleEnd; tick++, angle += 6)
		{
			//DRAW LINES
			final boolean isMainTick = (tick % 5 == 0);
			final double angleRadians = angle * (Math.PI / 180);
			final int tickStart = radius - clockInset;
			final float tickEnd = tickStart - (isMainTick ? mainLength : secondaryLength);
			final double
				sin = Math.sin(angleRadians),
				cos = Math.cos(angleRadians);
			float
				xStart = (float) (cos * tickStart + width),
				yStart = (float) (sin * tickStart + height),
				xEnd = (float) (cos * tickEnd + width),
				yEnd = (float) (sin * tickEnd + height);
			canvas.drawLine(xStart, yStart, xEnd, yEnd, linePaint);

			//DRAW TEXT
			if (isMainTick)
			{
				if (type == 0)
				{
					// Inner labels sit one mainLength further in than the tick's inner end.
					xStart = (float) (cos * (tickEnd - mainLength) + width);
					yStart = (float) (sin * (tickEnd - mainLength) + height);
					int hourIndex = (tick / 5);
					// Maps the tick's hour slot to the 12-hour label for that direction: slot 0 is
					// 3 o'clock, slot 9 (270 degrees, the top) gives 12, slot 10 wraps to 1 and
					// slot 11 to 2.
					int temp = hourIndex == 0 ? 3 : (hourIndex < 10) ? hourIndex + 3 : hourIndex - 9;
					String hourDisp = String.format(Locale.getDefault(), "%02d", temp);
					Rect textBounds = new Rect();
					textPaint.getTextBounds(hourDisp, 0, hourDisp.length(), textBounds);
					// drawText takes the left end of the baseline, so shifting by half the text
					// bounds roughly centres the label on its anchor point.
					canvas.drawText(
						hourDisp,
						xStart - (textBounds.width() / 2f),
						yStart + (textBounds.height() / 2f),
						textPaint);

					// tickEnd + 2 * mainLength equals tickStart + mainLength, so the 13 to 24
					// labels sit one mainLength outside the ticks' outer end.
					xStart = (float) (cos * (mainLength * 2f + tickEnd) + width);
					yStart = (float) (sin * (mainLength * 2f + tickEnd) + height);
					// Same slot mapping plus 12: slot 0 gives 15, slot 9 gives 24, slot 10 gives
					// 13.
					hourDisp = String.format(Locale.getDefault(), "%02d", (hourIndex == 0 ? 15 : hourIndex < 10 ? hourIndex + 15 : hourIndex + 3));
					textPaint.getTextBounds(hourDisp, 0, hourDisp.length(), textBounds);
					canvas.drawText(
						hourDisp,
						xStart - (textBounds.width() / 2f),
						yStart + (textBounds.height() / 2f),
						textPaint);
				} else
				{
					xStart = (float) (cos * (tickEnd - mainLength) + width);
					yStart = (float) (sin * (tickEnd - mainLength) + height);
					int temp = (tick / 5);
					temp = temp == 0 ? 3 : (temp < 10) ? temp + 3 : temp - 9;
					String hourDisp = String.format(Locale.getDefault(), "%02d", temp);
					Rect textBounds = new Rect();
					textPaint.getTextBounds(hourDisp, 0, hourDisp.length(), textBounds);
					canvas.drawText(
						hourDisp,
						xStart - (textBounds.width() / 2f),
						yStart + (textBounds.height() / 2f),
						textPaint);
				}
			}
		}
	}

	public void setType(int type)
	{
		this.type = type;
		// invalidate makes onDraw run again with the new ring choice.
		invalidate();
	}
}
