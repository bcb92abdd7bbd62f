/*
 * Abstract view that, once attached, pushes its own visibility and elevation onto other views
 * inside a ConstraintLayout parent. Two flags read from XML attributes in e decide which of the
 * two is pushed. The views are looked up through the parent's d for each of the first b entries of
 * a. Later visibility or elevation changes update this view and then call c.
 */
package app.widget;

import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintGroup extends androidx.constraintlayout.widget.a_2 {

    public boolean applyVisibility;
    public boolean applyElevation;

    protected ConstraintGroup() {
        super(null);
    }

    @Override
    public void e(AttributeSet attrs) {
        super.e(attrs);
        if(attrs == null) {
            return;
        }
        // The TypedArray must be recycled once read, which happens after the loop.
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, Styleable.helperAttrs);
        int indexCount = array.getIndexCount();

        // Only attributes present in the XML are visited, so a flag not set there stays false.
        for(int i = 0; i < indexCount; ++i) {
            int index = array.getIndex(i);
            // attributes that pass the helper's visibility / elevation on to the referenced views
            if(index == 6) {
                this.applyVisibility = true;
            } else if(index == 13) {
                this.applyElevation = true;
            }
        }
        array.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.applyVisibility || this.applyElevation) {
            ViewParent parent = this.getParent();
            // Without a ConstraintLayout parent nothing is changed.
            if(parent != null && parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout)parent;
                int visibility = this.getVisibility();
                float elevation = 0.0F;
                // getElevation exists from API 21; below that elevation stays 0 and nothing is
                // added.
                if(Build.VERSION.SDK_INT >= 21) {
                    elevation = this.getElevation();
                }

                for(int i = 0; i < this.b; ++i) {
                    View view = layout.d(this.a[i]);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        if (this.applyElevation && elevation > 0.0F && Build.VERSION.SDK_INT >= 21) {
                            // Adds to the view's current translationZ rather than replacing it;
                            // e.g. a view at 2 under a group with elevation 4 ends at 6, and each
                            // further attach adds 4 again.
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(final float elevation) {
        super.setElevation(elevation);
        this.c();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.c();
    }
}
