/*
 * Marks a SwipeButton's swipe as finished once its animation ends, then notifies the button's
 * listener if one is set.
 */
package ru.quavilio.alarmclock.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SwipeEndListener extends AnimatorListenerAdapter {
    public final SwipeButton button;

    public SwipeEndListener(SwipeButton button) {
        this.button = button;
    }

    /**
     * The flag is set before the callback, so onSwiped already sees swipeCompleted as true; with
     * no listener only the flag changes.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        button.swipeCompleted = true;
        if (button.listener != null) {
            button.listener.onSwiped();
        }
    }
}
