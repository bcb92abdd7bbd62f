/*
 * A swipe button made of a background image, a text label and a circle image that the user
 * stretches from one edge of the background to the other. The constructor inflates the layout,
 * checks that its three child views exist and throws naming the first one not found, then applies
 * tint colours, text, font and which edge the circle sits on. The touch listener starts a drag
 * only inside a band at that edge and sets the circle's layout width from the finger's distance
 * while moving. On release the circle either fills the whole background, with the SwipeListener
 * called, or animates back to buttonWidth.
 */
package ru.quavilio.alarmclock.customviews;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import app.alarm.util.AppUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;


import androidx.viewbinding.ViewBindings;


import binding.CircleSwipeButtonBinding;



import app.alarm.ui.CircleSwipeButtonSizeUpdater;

import ru.quavilio.alarmclock.R;

public class CircleSwipeButton extends RelativeLayout
{
    /**
     * Resting width of the circle; half of it is the start band and a quarter of it the finish
     * band in the touch listener.
     */
    public final static int buttonWidth = AppUtils.dpToPx(64);
	public interface SwipeListener
	{
		void onSwipeComplete();
	}
    public SwipeListener swipeListener;
	public CircleSwipeButtonBinding views;
    /**
     * fromBottom picks the edge the circle starts on; dragging is true only between an accepted
     * ACTION_DOWN and the next up or cancel.
     */
    public boolean fromBottom, dragging;

	public CircleSwipeButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.circle_swipe_button, this, false);
        addView(root);
        RelativeLayout rootLayout = (RelativeLayout) root;
        // missingId tracks the first view not found yet, so the exception below names it.
        int missingId = R.id.ivCircleSwipeBg;
        AppCompatImageView bgView = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivCircleSwipeBg);
        if (bgView != null)
        {
            missingId = R.id.ivCircleSwipeBtn;
            AppCompatImageView btnView = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivCircleSwipeBtn);
            if (btnView != null)
            {
                missingId = R.id.tvCircleSwipeText;
                AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvCircleSwipeText);
                if (textView != null)
                {
                    // The root layout fills both the root slot and the first view slot of the
                    // binding.
                    views = new CircleSwipeButtonBinding(rootLayout, rootLayout, bgView, btnView, textView);

                    //GET ATTRIBUTES
                    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleSwipeButton);
                    // The numeric indices are positions in R.styleable.CircleSwipeButton and
                    // must follow its order.
                    int
                        color1 = a.getColor(3, ContextCompat.getColor(context, R.color.circleSwipeBtnColorOne)),
                        color2 = a.getColor(2, ContextCompat.getColor(context, R.color.circleSwipeBgColorOne)),
                        textColor = a.getColor(5, ContextCompat.getColor(context, R.color.circleSwipeTextColorOne)),
                        textFont = a.getResourceId(0, 0);
                    Drawable
                        background = a.getDrawable(6),
                        circle = a.getDrawable(7);
                    String text = a.getString(4);
                    // False, the default, puts the circle at the top so the swipe goes downward;
                    // true reverses it.
                    fromBottom = a.getBoolean(1, false);
                    a.recycle();

                    //SET PROPERTIES
                    if (background != null)
                    {
                        // On Lollipop and newer the drawable is tinted through DrawableCompat;
                        // older versions get a colour filter on a mutated drawable so other users
                        // of the same drawable state are not recoloured.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            DrawableCompat.setTint(background, color2);
                        }
                        else {
                            background.mutate().setColorFilter(color2, PorterDuff.Mode.SRC_IN);
                        }
                        ((AppCompatImageView) views.circleSwipeBg).setImageDrawable(background);
                    }
                    ((AppCompatTextView) views.circleSwipeText).setText(text);
                    ((AppCompatTextView) views.circleSwipeText).setTextColor(textColor);
                    ((AppCompatTextView) views.circleSwipeText).setTypeface(ResourcesCompat.getFont(getContext(), textFont));
                    RelativeLayout.LayoutParams
                        paramsBtn = (RelativeLayout.LayoutParams) ((AppCompatImageView) views.circleSwipeBtn).getLayoutParams();
                    paramsBtn.width = buttonWidth;
                    // Aligns the circle with the background's bottom or top edge to match the
                    // swipe direction.
                    paramsBtn.addRule(fromBottom
                            ? RelativeLayout.ALIGN_BOTTOM
                            : RelativeLayout.ALIGN_TOP,
                        ((AppCompatImageView) views.circleSwipeBg).getId());
                    ((AppCompatImageView) views.circleSwipeBtn).setLayoutParams(paramsBtn);
                    if (circle != null)
                    {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            DrawableCompat.setTint(circle, color1);
                        }
                        else {
                            circle.mutate().setColorFilter(color1, PorterDuff.Mode.SRC_IN);
                        }
                        ((AppCompatImageView) views.circleSwipeBtn).setImageDrawable(circle);
                    }

                    //SET LISTENERS
                    setOnTouchListener(getButtonTouchListener());
                    // Returning here skips the throw below, which is reached only when a child
                    // view was not found.
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

    private View.OnTouchListener getButtonTouchListener()
    {
        return new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // A drag starts only when the press lands within buttonWidth / 2 of the
                        // starting edge; with buttonWidth 128 px, a top start accepts y from 0 to
                        // 64.
                        if (fromBottom) {
                            if (event.getY() <= ((AppCompatImageView) views.circleSwipeBg).getHeight() && event.getY() >= ((AppCompatImageView) views.circleSwipeBg).getHeight() - buttonWidth / 2f) {
                                dragging = true;
                            }
                        } else {
                            if (event.getY() >= 0 && event.getY() <= (buttonWidth / 2f)) {
                                dragging = true;
                            }
                        }
                        // Consuming ACTION_DOWN even when no drag starts keeps the rest of the
                        // gesture coming to this listener.
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (dragging) {
                            if (fromBottom) {
                                // Swiping up from the bottom completes when the finger is released
                                // within buttonWidth / 4 of the top, or above the view.
                                if (event.getY() < 0 || (event.getY() >= 0 && event.getY() <= buttonWidth / 4f)) {
                                    setButtonWidth(CircleSwipeButton.this, ((AppCompatImageView) views.circleSwipeBg).getWidth());
                                    if (swipeListener != null) swipeListener.onSwipeComplete();
                                } else animateReset(CircleSwipeButton.this);
                            } else {
                                // Swiping down completes when released within buttonWidth / 4 of
                                // the bottom, or below the view; with a 600 px background and
                                // buttonWidth 128, any y from 568 counts.
                                if (event.getY() > ((AppCompatImageView) views.circleSwipeBg).getHeight() || (event.getY() <= ((AppCompatImageView) views.circleSwipeBg).getHeight() && event.getY() >= ((AppCompatImageView) views.circleSwipeBg).getHeight() - buttonWidth / 4f)) {
                                    // The circle fills the whole background width before the
                                    // listener is called; a release short of the band animates
                                    // back instead.
                                    setButtonWidth(CircleSwipeButton.this, ((AppCompatImageView) views.circleSwipeBg).getWidth());
                                    if (swipeListener != null) swipeListener.onSwipeComplete();
                                } else animateReset(CircleSwipeButton.this);
                            }
                        }
                        // Clears dragging after every release so the next gesture has to start in
                        // the band again.
                        dragging = false;
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (dragging) {
                            if (fromBottom) {
                                // y is the finger's distance from the starting edge, and the
                                // circle width is set to twice it: at y = 200 the width becomes
                                // 400 px.
                                int y = (int) (fromBottom ? ((AppCompatImageView) views.circleSwipeBg).getHeight() - event.getY() : event.getY());
                                setButtonWidth(CircleSwipeButton.this, y * 2);
                            } else {
                                int y = (int) (fromBottom ? ((AppCompatImageView) views.circleSwipeBg).getHeight() - event.getY() : event.getY());
                                setButtonWidth(CircleSwipeButton.this, y * 2);
                            }
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        // A parent that takes the gesture over ends it here: the button goes back
                        // and the next gesture must grab the edge band again.
                        if (dragging) animateReset(CircleSwipeButton.this);
                        dragging = false;
                        return true;
                    }
                }
                // Other actions are not consumed.
                return false;
            }
        };
    }

    public static void animateReset(final CircleSwipeButton btn) {
        // Animates from the circle's current width back to buttonWidth over 200 ms, easing in and
        // out; each frame goes to CircleSwipeButtonSizeUpdater with the button and this animator.
        final ValueAnimator swipeBackAnimator = ValueAnimator.ofInt(((AppCompatImageView) btn.views.circleSwipeBtn).getWidth(), buttonWidth);
        swipeBackAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        swipeBackAnimator.addUpdateListener(new CircleSwipeButtonSizeUpdater(btn, swipeBackAnimator));
        swipeBackAnimator.setDuration(200);
        AnimatorSet btnAnimatorSet = new AnimatorSet();
        btnAnimatorSet.playTogether(swipeBackAnimator);
        btnAnimatorSet.start();
    }

	public static void setButtonWidth(CircleSwipeButton btn, int size) {
        // Setting the layout params again makes the new width take effect through a layout pass;
        // invalidate also redraws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((AppCompatImageView) btn.views.circleSwipeBtn).getLayoutParams();
        layoutParams.width = size;
        ((AppCompatImageView) btn.views.circleSwipeBtn).setLayoutParams(layoutParams);
        btn.invalidate();
    }

	public void setSwipeButtonListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
