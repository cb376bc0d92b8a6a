package com.bradetro.ebusiness.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expand animation: grows the view's height to targetHeight, then sets it to WRAP_CONTENT and
 * calls the callback (if any) once.
 */
public class Animations$6 extends Animation {
    public final View view;
    public final int targetHeight;
    public final Animations.AnimationCallback callback;
    public boolean finished;

    public Animations$6(View view, int targetHeight, Animations.AnimationCallback callback) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.callback = callback;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            Animations.setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!finished) {
                finished = true;
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        } else {
            Animations.setHeight(view, (int) (targetHeight * interpolatedTime));
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
