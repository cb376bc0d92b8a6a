package com.bradetro.ebusiness.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that open and close a view. The speed is 1dp per millisecond.
 */
public final class Animations {

    /**
     * Called once when an expand or collapse animation has finished.
     */
    public interface AnimationCallback {
        void onAnimationEnd();
    }

    private Animations() {
    }

    /**
     * Measures the view at its wrap-content height and grows it from 1px to that height, then
     * leaves it at WRAP_CONTENT.
     */
    public static void expand(final View v) {
        int parentWidth = v.getParent() instanceof View ? ((View) v.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts from a minimal height, since a height of 0 would skip the layout pass.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(v, targetHeight, null);
        a.setDuration(durationFor(v, targetHeight));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its current height to nothing and then hides it (GONE).
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new CollapseAnimation(v, null, initialHeight);
        a.setDuration(durationFor(v, initialHeight));
        v.startAnimation(a);
    }

    static int durationFor(View v, int heightPx) {
        return (int) (heightPx / v.getContext().getResources().getDisplayMetrics().density);
    }

    static void setHeight(View v, int height) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;
        v.requestLayout();
    }

    /**
     * Expand animation: grows the view's height to targetHeight, then sets it to WRAP_CONTENT and
     * calls the callback (if any) once.
     */
    public static class ExpandAnimation extends Animation {
        public final View view;
        public final int targetHeight;
        public final Animations.AnimationCallback callback;
        public boolean finished;

        public ExpandAnimation(View view, int targetHeight, Animations.AnimationCallback callback) {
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

    /**
     * Collapse animation: shrinks the view from initialHeight to nothing, then sets it GONE and calls
     * the callback (if any) once.
     */
    public static class CollapseAnimation extends Animation {
        public final View view;
        public final Animations.AnimationCallback callback;
        public final int initialHeight;
        public boolean finished;

        public CollapseAnimation(View view, Animations.AnimationCallback callback, int initialHeight) {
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
}
