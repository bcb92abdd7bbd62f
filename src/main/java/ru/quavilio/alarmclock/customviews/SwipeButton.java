/*
 * Builds a slide-to-confirm control in code: a tinted bar carrying a centred label, with a square
 * thumb at its left edge. The thumb's side equals the bar's measured height plus 16dp. Touch
 * events drag the thumb along the bar and fade the label. On release the thumb either springs back
 * to the left or, past 85% of the width, slides to x 0 while widening to cover the whole bar. Once
 * swipeCompleted is true, the next release shrinks the thumb back to initialWidth and restores the
 * label.
 */
package ru.quavilio.alarmclock.customviews;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import app.alarm.util.AppUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ru.quavilio.alarmclock.R;

import app.alarm.ui.SwipeButtonAnimationEndListener;
import app.alarm.ui.SwipeButtonLayoutUpdater;
import app.alarm.ui.SwipeButtonOffsetUpdater;
import app.alarm.ui.SwipeButtonSlideUpdater;
import app.alarm.ui.SwipeButtonWidthUpdater;



public class SwipeButton extends RelativeLayout {

    /**
     * Stays a separate child of this layout above the bar, so moving it with setX never shifts the
     * label.
     */
    public AppCompatImageView thumb;
    public AppCompatTextView label;
    public OnSwipeListener listener;
    /**
     * Thumb width captured at a release that doesn't complete the swipe; a release after
     * completion shrinks the thumb back to this width.
     */
    public int initialWidth;
    /**
     * The thumb's x on the first drag move, or 0 until then; the drag starts moving the thumb only
     * once the finger is half a thumb beyond it.
     */
    public float startX;
    public boolean swipeCompleted;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices follow the entry order in R.styleable.SwipeButton: 0 typeface resource, 1 bar
        // color, 2 thumb color, 3 label text, 4 text color. Reordering that array changes what
        // each read returns.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton);
        String text = a.getString(3);
        int btnColor = a.getColor(2,
                ContextCompat.getColor(context, R.color.swipeBtnColorOne));
        int bgColor = a.getColor(1,
                ContextCompat.getColor(context, R.color.swipeBgColorOne));
        int textColor = a.getColor(4,
                ContextCompat.getColor(context, R.color.swipeTextColorOne));
        int typefaceRecId = a.getResourceId(0, 0);
        a.recycle();

        RelativeLayout container = new RelativeLayout(context);
        LayoutParams lpPrimary =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value addRule expects for rules without an anchor view.
        lpPrimary.addRule(CENTER_IN_PARENT, -1);
        Drawable bgDrawable = ContextCompat.getDrawable(context, R.drawable.swipe_btn_bg);
        if (bgDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(bgDrawable, bgColor);
            } else {
                // mutate gives this view its own drawable state, so the colour filter doesn't
                // reach other users of the same drawable resource.
                bgDrawable.mutate().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
            }
            container.setBackground(bgDrawable);
        }
        addView(container, lpPrimary);

        /* Create label */
        label = new AppCompatTextView(context);
        LayoutParams lpLabel =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        lpLabel.addRule(CENTER_IN_PARENT, -1);
        label.setText(text);
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        label.setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(4), AppUtils.dpToPx(8), AppUtils.dpToPx(4));
        label.setTypeface(ResourcesCompat.getFont(getContext(), typefaceRecId));
        container.addView(label, lpLabel);

        // Both specs as 0 mean UNSPECIFIED, so the bar reports its natural height (label plus
        // padding) before any layout pass has run.
        container.measure(0, 0);
        int btnHeight = container.getMeasuredHeight();
        // For example a measured height of 100px on a screen where 16dp is 32px gives a thumb
        // 132px square, taller than the bar it sits on.
        int viewHeight = btnHeight + AppUtils.dpToPx(16);

        /* Create thumb */
        thumb = new AppCompatImageView(context);
        LayoutParams lpButton =
                new LayoutParams(viewHeight,
                        viewHeight);
        // The thumb is added after the bar, so it is drawn above the bar and the label.
        lpButton.addRule(ALIGN_PARENT_LEFT, -1);
        lpButton.addRule(CENTER_VERTICAL, -1);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.swipe_btn_shape);
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(drawable, btnColor);
            } else {
                drawable.mutate().setColorFilter(btnColor, PorterDuff.Mode.SRC_IN);
            }
            thumb.setBackground(drawable);
        }
        addView(thumb, lpButton);

        // The listener sits on the whole layout, so event x values are in this view's coordinates,
        // the same ones that thumb.getX and getWidth use.
        setOnTouchListener(getButtonTouchListener());
    }

    private View.OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true for ACTION_DOWN is what makes the later MOVE and UP events of
                    // the gesture reach this listener.
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (swipeCompleted) {
                            // Animates from the thumb's current, full width back to initialWidth
                            // while the label fades back in.
                            final ValueAnimator slideAnimator = ValueAnimator.ofInt(thumb.getWidth(),
                                    initialWidth);
                            slideAnimator.addUpdateListener(new SwipeButtonLayoutUpdater(SwipeButton.this, slideAnimator));
                            slideAnimator.addListener(new SwipeButtonAnimationEndListener(SwipeButton.this));
                            ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(label,
                                    "alpha", 1);
                            final AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(opacityAnimator, slideAnimator);
                            animatorSet.start();
                        } else {
                            // Recorded before the expand animation changes the width, so a later
                            // shrink returns to the thumb's size before the swipe.
                            initialWidth = thumb.getWidth();
                            // With a bar 1000px wide and a 120px thumb at x 750, the right edge is
                            // at 870, past 850, so the swipe completes; at x 700 the edge is at
                            // 820 and the thumb springs back.
                            if ((thumb.getX() + thumb.getWidth()) >
                                    getWidth() * 0.85) { /* The button is slid 85%. */
                                // Both animators run together at the default duration: one moves
                                // the thumb to x 0 and the other widens it to the full bar width,
                                // so it ends up covering the bar.
                                ValueAnimator slideAnimator = ValueAnimator.ofFloat(thumb.getX(), 0);
                                slideAnimator.addUpdateListener(new SwipeButtonSlideUpdater(SwipeButton.this, slideAnimator));
                                ValueAnimator slideAnimator2 = ValueAnimator.ofInt(thumb.getWidth(), getWidth());
                                slideAnimator2.addUpdateListener(new SwipeButtonWidthUpdater(SwipeButton.this, slideAnimator2));
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.addListener(new SwipeEndListener(SwipeButton.this));
                                animatorSet.playTogether(slideAnimator, slideAnimator2);
                                animatorSet.start();
                            } else {
                                // Springs back over 200ms with an ease-in and ease-out curve while
                                // the label returns to full opacity.
                                ValueAnimator slideAnimator = ValueAnimator.ofFloat(thumb.getX(), 0);
                                slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                slideAnimator.addUpdateListener(new SwipeButtonOffsetUpdater(SwipeButton.this, slideAnimator));
                                ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(label,
                                        "alpha", 1);
                                slideAnimator.setDuration(200);
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(opacityAnimator, slideAnimator);
                                animatorSet.start();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The thumb rests at x 0, so this usually stays 0 and is read again on
                        // each move.
                        if (startX == 0) {
                            startX = thumb.getX();
                        }

                        // The thumb is centred under the finger only while it stays inside the
                        // bar. Example: bar 1000, thumb 120, finger at 440 gives x 380 and right
                        // edge 500, so alpha is 1 - 500 × 1.3 / 1000 = 0.35; alpha reaches 0 when
                        // the right edge is near 769.
                        if (event.getX() > startX + (thumb.getWidth() / 2f) &&
                                event.getX() + (thumb.getWidth() / 2f) < getWidth()) {
                            thumb.setX(event.getX() - (thumb.getWidth() / 2f));
                            label.setAlpha(1 - (thumb.getX() + thumb.getWidth()) * 1.3f / getWidth());
                        }

                        // A finger beyond the right end pins the thumb flush with the right edge
                        // instead of leaving it wherever the last in-range move put it.
                        if (event.getX() + (thumb.getWidth() / 2f) > getWidth()) {
                            if (thumb.getX() + (thumb.getWidth() / 2f) < getWidth()) {
                                thumb.setX(getWidth() - thumb.getWidth());
                            }
                        }

                        // Likewise, a finger near the left end pins the thumb at x 0.
                        if (event.getX() < thumb.getWidth() / 2f && thumb.getX() > 0) {
                            thumb.setX(0);
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A parent that takes the gesture over ends it here: the thumb goes back to
                        // the start, so the next release can't complete the swipe.
                        thumb.setX(0);
                        label.setAlpha(1);
                        break;
                    default:
                        // Other actions are not consumed.
                        return false;
                }
                // Handled actions are consumed, so the view receives the rest of the gesture.
                return true;
            }
        };
    }


    /**
     * Replaces any earlier callback; the field is public, so code that holds this view can read
     * it.
     */
    public void setSwipeButtonListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * A single callback with no arguments, so a receiver learns only that a swipe happened.
     */
    public interface OnSwipeListener {
        void onSwiped();
    }

}
