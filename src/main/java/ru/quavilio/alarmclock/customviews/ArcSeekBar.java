/*
 * An arc-shaped seek bar draws a track arc, a progress arc over the start of it, and a thumb at
 * the progress end. onMeasure builds an ArcGeometry from the padded view size, and that object
 * holds the circle, angles and thumb position used by onDraw and by touch mapping; until the first
 * measure it is null and both are skipped. Touches become a value from 0 to max in
 * updateProgressFromTouch, which goes through setProgress, where the geometry is recalculated and
 * the view redrawn. Callbacks fire when a touch starts, on each setProgress, and when the touch
 * ends or is cancelled.
 */
package ru.quavilio.alarmclock.customviews;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.alarm.util.AppUtils;

import app.listeners.AlarmArcProgressListener;



import ru.quavilio.alarmclock.R;

public class ArcSeekBar extends View
{
	public interface OnProgressListener {
		void onProgressChanged(int progress);
	}
	public boolean enabled;
	public ArcGeometry geometry;
	public Drawable thumb;
	public int max, progress;
	public float strokeWidth;
	public Paint progressPaint, trackPaint;
	public OnProgressListener progressListener = null;
	public OnProgressListener startTouchListener = null;
	public OnProgressListener stopTouchListener = null;

	public ArcSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		//------------------------------------------------//
		//--------------------ATTRIBUTES------------------//
		//------------------------------------------------//
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
		// The numeric indices are positions in R.styleable.ArcSeekBar and must follow its
		// order.
		this.enabled = a.getBoolean(0, true);
		// When this attribute is true, which is the default, both paints get round caps.
		boolean disableRoundedProgressCap = a.getBoolean(7, true);
		this.max = a.getInt(1, 100);
		this.progress = a.getInt(2, 0);
		this.strokeWidth = a.getDimension(6, context.getResources().getDisplayMetrics().density * 4);
		float progressWidth = a.getDimension(4, 2);

		//PROGRESS PAINT
		this.progressPaint = new Paint();
		this.progressPaint.setColor(a.getColor(
				5,
				ContextCompat.getColor(context, R.color.colorAccent)));
		this.progressPaint.setAntiAlias(true);
		this.progressPaint.setStyle(Paint.Style.STROKE);
		this.progressPaint.setStrokeWidth(this.strokeWidth);
		if (disableRoundedProgressCap)
			this.progressPaint.setStrokeCap(Paint.Cap.ROUND);

		//TRACK PAINT
		this.trackPaint = new Paint();
		this.trackPaint.setColor(a.getColor(
				3,
				ContextCompat.getColor(context, R.color.secondaryText)));
		this.trackPaint.setAntiAlias(true);
		this.trackPaint.setStyle(Paint.Style.STROKE);
		this.trackPaint.setStrokeWidth(progressWidth);
		if (disableRoundedProgressCap)
			this.trackPaint.setStrokeCap(Paint.Cap.ROUND);

		//THUMB
		this.thumb = a.getDrawable(8);
		// onMeasure and the touch path read the thumb's size without a null check, so attribute 8
		// must supply a drawable.
		a.recycle();
	}

	@Override
	public void drawableStateChanged()
	{
		super.drawableStateChanged();
		Drawable d = this.thumb;
		// Pushes pressed and other view states into a stateful thumb so it can change its look.
		if (d != null && d.isStateful())
			d.setState(getDrawableState());
		invalidate();
	}

	public int getProgress()
	{
		return this.progress;
	}

	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (this.geometry != null)
		{
			//TRACK
			canvas.drawArc(
					this.geometry.arcBounds,
					this.geometry.trackStartAngle,
					this.geometry.trackSweepAngle,
					false,
					this.trackPaint);
			//PROGRESS
			canvas.drawArc(
					this.geometry.arcBounds,
					this.geometry.trackStartAngle,
					this.geometry.progressSweepAngle,
					false,
					this.progressPaint);

			if (this.enabled)
			{
				ArcGeometry geometry = this.geometry;
				int
						heightThumb = this.thumb.getIntrinsicHeight() / 2,
						widthThumb = this.thumb.getIntrinsicWidth() / 2;
				// Centres the thumb on the geometry's point, using half its intrinsic size on each
				// side.
				this.thumb.setBounds(
						geometry.thumbX - widthThumb,
						geometry.thumbY - heightThumb,
						geometry.thumbX + widthThumb,
						geometry.thumbY + heightThumb);
				this.thumb.draw(canvas);
			}
		}
	}

	@Override
	public void onMeasure(int widthMesureSpec, int heightMesureSpec)
	{
		int viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMesureSpec),
			viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMesureSpec);
		float
				thumbMarginH = Math.max(this.thumb.getIntrinsicWidth() / 2f, strokeWidth) + 2f,
				thumbMarginV = Math.max(this.thumb.getIntrinsicHeight() / 2f, strokeWidth) + 2f;
		float
				boundWidth = viewWidth - thumbMarginH * 2f - getPaddingLeft() - getPaddingRight(),
				boundHeight = viewHeight - thumbMarginV * 2f - getPaddingTop() - getPaddingBottom(),
				left = thumbMarginH + (float) getPaddingLeft(),
				top = thumbMarginV + (float) getPaddingTop();
		// Limits the arc's rise to half its width, which caps it at a semicircle: with height =
		// width / 2 the radius is width / 2 and the half angle is 90 degrees.
		boundHeight = Math.min(boundHeight, boundWidth / 2f);
		this.geometry = new ArcGeometry(left, top, boundWidth, boundHeight, this.progress, this.max);
		super.onMeasure(widthMesureSpec, heightMesureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (enabled)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					// The start listener gets the value before this touch moves it; the listeners
					// are cast to AlarmArcProgressListener, so registered listeners must be of
					// that type.
					if (this.startTouchListener != null) ((AlarmArcProgressListener) this.startTouchListener).onProgressChanged(progress);
					this.updateProgressFromTouch(event);
					break;
				}
				case MotionEvent.ACTION_MOVE:
					this.updateProgressFromTouch(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					if (this.stopTouchListener != null) ((AlarmArcProgressListener) this.stopTouchListener).onProgressChanged(progress);
					break;
				}
			}
		}
		// When disabled, no events are consumed, so they pass on to other views.
		return this.enabled;
	}

	public final void updateProgressFromTouch(MotionEvent event)
	{
		if (this.geometry != null)
		{
			float
					touchX = event.getX(),
					touchY = event.getY();
			// -1 marks a touch off the arc, in which case progress stays unchanged.
			int
					newProgress = -1,
					heightThumb = this.thumb.getIntrinsicHeight();

			// Only touches above the arc's lower bound and close to the arc line count
			if (!(touchY > (this.geometry.top * 2f) + this.geometry.height))
			{
				double distance = Math.sqrt(Math.pow(this.geometry.centerX - touchX, 2f) + Math.pow(this.geometry.centerY - touchY, 2f));
				// The touch must lie within one thumb height of the arc line, measured radially
				// from the circle's centre.
				if (!(Math.abs(distance - this.geometry.radius) > heightThumb))
				{
					float boundWidth = this.geometry.width / 2f;

					// The x offset from the centre is clamped to half the arc width, then acos(dx
					// / radius) gives the touch's angle, and touchRatio maps the left end to 1 and
					// the right end to 0. Example: width 400 and height 100 give radius 250 and
					// half angle about 0.927; dx = 0 gives pi/2 and ratio 0.5.
					double
							angleRadians = Math.acos(
									(double) AppUtils.clamp(-boundWidth,
											touchX - this.geometry.centerX,
											boundWidth) /
											this.geometry.radius),
							touchRatio = (this.geometry.sweepAngle +
									angleRadians -
									1.5707963267948966) / (this.geometry.sweepAngle * 2f);
					// Multiplying by max + 1 gives each value an equal slice; the right end yields
					// max + 1, which is cut back to max below. With max 100, the top centre gives
					// 50.
					newProgress = (int) ((this.geometry.max + 1) * (1.0 - touchRatio));
					if (newProgress > this.geometry.max)
						newProgress = this.geometry.max;
					else
						newProgress = Math.max(newProgress, 0);
				}
			}

			if (newProgress != -1)
				setProgress(newProgress);
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Only the local flag changes; the redraw shows or hides the thumb.
		this.enabled = enabled;
		invalidate();
	}

	public void setOnProgressChangedListener(OnProgressListener paramOnProgressChangedListener)
	{
		this.progressListener = paramOnProgressChangedListener;
	}

	public void setOnStartTrackingTouch(OnProgressListener paramOnStartTrackingTouch)
	{
		this.startTouchListener = paramOnStartTrackingTouch;
	}

	public void setOnStopTrackingTouch(OnProgressListener paramOnStopTrackingTouch)
	{
		this.stopTouchListener = paramOnStopTrackingTouch;
	}

	public void setProgress(int progress)
	{
		// Values above max become max and negatives become 0 before being stored.
		int clamped = this.max;
		if (progress <= this.max)
			clamped = Math.max(progress, 0);
		this.progress = clamped;
		if (this.progressListener != null)
		{
			((AlarmArcProgressListener) this.progressListener).onProgressChanged(progress);
		}
		if (geometry != null)
		{
			this.geometry.progress = progress;
			this.geometry.recalculate();
		}
		invalidate();
	}

	/**
	 * Geometry of a circular arc whose chord is width and whose rise above the chord is height,
	 * with its highest point at (left + width / 2, top); sweepAngle is in radians, the canvas
	 * angles in degrees.
	 */
	public static class ArcGeometry extends Object
	{
		public float
				centerX,
				centerY,
				height,
				left,
				progressSweepAngle,
				radius,
				sweepAngle,
				top,
				trackStartAngle,
				trackSweepAngle,
				width;
		public int max, progress, thumbX, thumbY;
		public RectF arcBounds;

		public ArcGeometry(float left, float top, float width, float height, int progress, int max)
		{
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
			this.progress = progress;
			this.max = max;
			recalculate();
		}

		public final void recalculate()
		{
			// Circle through a chord w with rise h: r = w² / (8h) + h / 2. With w = 400 and h =
			// 100, r = 200 + 50 = 250, so the centre lies 250 below top.
			this.radius = this.width * this.width / 8.0F / this.height + this.height / 2.0F;
			this.centerX = (this.width / 2.0F + this.left);
			this.centerY = (this.top + this.radius);
			// sweepAngle is half the arc's angle, acos((r - h) / r); for the example acos(0.6) is
			// about 0.927 rad, or 53.1 degrees.
			this.sweepAngle = ((float) Math.acos((this.radius - this.height) / this.radius));
			this.sweepAngle = AppUtils.clamp(0.0001F, this.sweepAngle, 6.2831855F);
			this.arcBounds = new RectF(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
			// Canvas angles run clockwise from 3 o'clock, so 270 is straight up; the track starts
			// half the arc before it (about 216.9 degrees) and sweeps the whole arc (about 106.3
			// degrees).
			this.trackStartAngle = ((float) (270.0D - (this.sweepAngle / 2.0D) / 3.141592653589793D * 360.0D));
			this.trackStartAngle = AppUtils.clamp(180.0F, this.trackStartAngle, 360.0F);
			this.trackSweepAngle = ((float) ((this.sweepAngle * 2.0D) / 2.0D / 3.141592653589793D * 360.0D));
			this.trackSweepAngle = AppUtils.clamp(0.0001F, this.trackSweepAngle, 180.0F);
			float f = 0.0001F;
			// With max 0 the division is skipped and the progress arc keeps its tiny minimum.
			if (this.max != 0) {
				// f is the progress angle in radians: progress / max of the full arc 2 *
				// sweepAngle.
				f = AppUtils.clamp(0.0001F, (float) this.progress / this.max * 2.0F * this.sweepAngle, 6.2831855F);
			}
			this.progressSweepAngle = ((float) (f / 2.0F / 3.141592653589793D * 360.0D));
			// The thumb angle runs from pi/2 + sweepAngle (left end, progress 0) down to pi/2 -
			// sweepAngle (right end, progress max); y is negated because screen y grows downward.
			this.thumbX = ((int) (this.radius * (float) Math.cos(this.sweepAngle + 1.5707963267948966D - f) + this.centerX));
			this.thumbY = ((int) (-this.radius * (float) Math.sin(this.sweepAngle + 1.5707963267948966D - f) + this.centerY));
		}
	}
}
