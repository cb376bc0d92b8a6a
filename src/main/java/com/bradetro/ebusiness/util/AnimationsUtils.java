/*
 * Drives expand/collapse sections and a floating action button menu, using animated vector icons
 * and circular reveals. The expand toggle keeps its state in the toggle view's tag: a null tag
 * means the section is expanded, so the next click collapses it and sets the tag.
 * onFabClickAnimation morphs the button icon and grows or shrinks hoverView from the button's
 * centre. It makes hoverView visible when opening starts and hides it when closing ends, so the
 * view stays visible for the whole animation.
 */
package com.bradetro.ebusiness.util;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.Animations;

public final class AnimationsUtils {



    public static void onExpandViewClicked(TextView expandView, View v) {
        if (expandView.getTag() == null) {
            expandView.setTag("collapse");
            Animations.collapse(v);
            applyExpandIcon(expandView);
        } else {
            expandView.setTag(null);
            Animations.expand(v);
            applyCollapseIcon(expandView);
        }
    }//end onExpandViewClicked()

    /**
     * The cast requires the resource to be an animated vector; start() plays the morph once after
     * the icon is placed on the end side.
     */
    public static void applyExpandIcon(TextView expandView) {
        final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(expandView.getContext(), R.drawable.collapse_to_expand);
        expandView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        drawable.start();
    }//end applyExpandIcon()

    public static void applyCollapseIcon(TextView expandView) {
        final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(expandView.getContext(), R.drawable.expand_to_collpase);
        expandView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        drawable.start();
    }//end applyCollapseIcon()

    public static void onFabClickAnimation(boolean isOpen, Context context, FloatingActionButton fab, View menu, View hoverView) {
        // cx and cy are the button's centre in its parent's coordinates; for example, right 300
        // and width 56 give cx 272. The reveal reads them in hoverView's own coordinates, so the
        // two origins are assumed to match.
        int cx = fab.getRight() - (fab.getWidth() / 2);
        int cy = fab.getBottom() - (fab.getHeight() / 2);
        if (isOpen) {
            // Opening uses the menu's diagonal so the circle reaches every corner; for example,
            // 300 by 400 gives a radius of 500.
            int radius = (int) Math.hypot(menu.getWidth(), menu.getHeight());
            final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.fab_list_to_close);
            fab.setImageDrawable(drawable);
            drawable.start();
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(hoverView, cx, cy, 0, radius);
            // Both directions share one duration, taken from an integer resource.
            circularReveal.setDuration(context.getResources().getInteger(R.integer.fab_anim_time));
            circularReveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // hoverView is made visible as the reveal starts, because a gone view would
                    // not show the growing circle.
                    hoverView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            circularReveal.start();
        } else {
            // Closing starts from the longer side only; for example, 300 by 400 gives 400, smaller
            // than the 500 used when opening.
            int radius = Math.max(menu.getWidth(), menu.getHeight());
            final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.fab_close_to_list);
            fab.setImageDrawable(drawable);
            drawable.start();
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(hoverView, cx, cy, radius, 0);
            circularReveal.setDuration(context.getResources().getInteger(R.integer.fab_anim_time));
            circularReveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // hoverView is hidden only at the end, so the shrinking circle stays visible
                    // while it runs.
                    hoverView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            circularReveal.start();
        }
    }//end onFabClickAnimation()
}
