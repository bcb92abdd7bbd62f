/*
 * Animator listener that clears the button's swipeCompleted flag when an animation ends, after the
 * adapter's default end handling.
 */
package app.alarm.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ru.quavilio.alarmclock.customviews.SwipeButton;

public class SwipeButtonAnimationEndListener extends AnimatorListenerAdapter {

    public final SwipeButton button;

    public SwipeButtonAnimationEndListener(SwipeButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android animators call onAnimationEnd after a cancel too, so the flag is cleared in that
        // case as well.
        button.swipeCompleted = false;
    }
}
