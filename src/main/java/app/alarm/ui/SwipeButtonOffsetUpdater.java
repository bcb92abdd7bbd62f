/*
 * Animator listener that moves the thumb horizontally to the stored animator's current value on
 * every frame.
 */
package app.alarm.ui;

import android.animation.ValueAnimator;

import ru.quavilio.alarmclock.customviews.SwipeButton;

public class SwipeButtonOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeButton button;
    public final ValueAnimator animator;

    public SwipeButtonOffsetUpdater(SwipeButton button, ValueAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Floats, as ValueAnimator.ofFloat does. setX repositions the
        // view without a new layout pass.
        float value = (float) animator.getAnimatedValue();
        button.thumb.setX(value);
    }
}
