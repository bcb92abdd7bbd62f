/*
 * Animator listener that sets the thumb's layout width to the stored animator's current value on
 * every frame. It then reapplies the parameters so the view is laid out again.
 */
package app.alarm.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import ru.quavilio.alarmclock.customviews.SwipeButton;

public class SwipeButtonLayoutUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeButton button;
    public final ValueAnimator animator;

    public SwipeButtonLayoutUpdater(SwipeButton button, ValueAnimator animator) {
        this.button = button;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = button.thumb.getLayoutParams();
        // The animator must produce Integers, as ValueAnimator.ofInt does, or this cast fails.
        layoutParams.width = (Integer) animator.getAnimatedValue();
        button.thumb.setLayoutParams(layoutParams);
    }
}
