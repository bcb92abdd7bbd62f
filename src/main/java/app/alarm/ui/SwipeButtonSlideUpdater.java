/*
 * Animator listener that places the thumb at the stored animator's current x position on each
 * frame.
 */
package app.alarm.ui;

import android.animation.ValueAnimator;

import ru.quavilio.alarmclock.customviews.SwipeButton;

public class SwipeButtonSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeButton button;
    public final ValueAnimator animator;

    public SwipeButtonSlideUpdater(SwipeButton button, ValueAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // This cast requires a float animator, and setX changes only the view's drawn position,
        // not its layout parameters.
        float value = (float) animator.getAnimatedValue();
        button.thumb.setX(value);
    }
}
