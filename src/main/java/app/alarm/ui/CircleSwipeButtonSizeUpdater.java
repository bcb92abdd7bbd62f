/*
 * Animator listener that, on each frame, passes the stored animator's current value to
 * CircleSwipeButton.setButtonWidth for the given button.
 */
package app.alarm.ui;

import android.animation.ValueAnimator;

import ru.quavilio.alarmclock.customviews.CircleSwipeButton;

public class CircleSwipeButtonSizeUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CircleSwipeButton button;
    public final ValueAnimator animator;

    public CircleSwipeButtonSizeUpdater(CircleSwipeButton button, ValueAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is read from the stored animator rather than the callback argument, and it
        // must be an Integer or the cast fails.
        int leftMargin = (int) animator.getAnimatedValue();
        CircleSwipeButton.setButtonWidth(button, leftMargin);
    }
}
