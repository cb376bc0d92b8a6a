package com.bradetro.ebusiness.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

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
        Animation a = new Animations$6(v, targetHeight, null);
        a.setDuration(durationFor(v, targetHeight));
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its current height to nothing and then hides it (GONE).
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animations$8(v, null, initialHeight);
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
}
