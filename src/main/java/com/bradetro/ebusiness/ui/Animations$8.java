package com.bradetro.ebusiness.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Collapse animation: shrinks the view from initialHeight to nothing, then sets it GONE and calls
 * the callback (if any) once.
 */
public class Animations$8 extends Animation {
    public final View view;
    public final Animations.AnimationCallback callback;
    public final int initialHeight;
    public boolean finished;

    public Animations$8(View view, Animations.AnimationCallback callback, int initialHeight) {
        this.view = view;
        this.callback = callback;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
            if (!finished) {
                finished = true;
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        } else {
            Animations.setHeight(view, initialHeight - (int) (initialHeight * interpolatedTime));
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
