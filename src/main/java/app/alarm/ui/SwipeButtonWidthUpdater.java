/*
 * Animator listener that resizes the thumb's width to the stored animator's current value on each
 * frame and reapplies the parameters.
 */
package app.alarm.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import ru.quavilio.alarmclock.customviews.SwipeButton;

public class SwipeButtonWidthUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeButton button;
    public final ValueAnimator animator;

    public SwipeButtonWidthUpdater(SwipeButton button, ValueAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = button.thumb.getLayoutParams();
        // The animator must yield Integers, because the cast to Integer fails on any other type.
        layoutParams.width = (Integer) animator.getAnimatedValue();
        button.thumb.setLayoutParams(layoutParams);
    }
}
