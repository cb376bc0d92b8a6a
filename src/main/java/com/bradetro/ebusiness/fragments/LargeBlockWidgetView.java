/*
 * Shows a circular progress ring with two stacked panels, face and seal, in the center; tapping
 * the center section swaps them. The swap is either an animated flip through two loaded
 * AnimatorSets or a plain visibility change, chosen by flipAnimation, and mIsBackVisible records
 * which panel is showing. Setters fill the header, amount and footer text of each panel. The
 * amount and ring values can count up from zero over two seconds using the shared decelerate
 * interpolator.
 */
package com.bradetro.ebusiness.fragments;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.CircularProgress;

public class LargeBlockWidgetView extends RelativeLayout {

    public CircularProgress circleProgress;
    public View faceView;
    public View sealView;
    public AnimatorSet mSetRightOut;
    public AnimatorSet mSetLeftIn;
    /**
     * Decelerate factor 2, shared by the ring and amount animations so both slow toward the end at
     * the same rate.
     */
    public Interpolator mInterpolator = new DecelerateInterpolator(2.0f);

    public boolean flipAnimation;

    /**
     * True while the seal panel is the one showing; both swap methods read this flag and flip it.
     */
    public boolean mIsBackVisible = false;
    public ValueAnimator mProgressAnimator;

    public LargeBlockWidgetView(Context context) {
        this(context, null);
    }

    public LargeBlockWidgetView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.item_large_block_widget, this, true);
        circleProgress = findViewById(R.id.circular);
        View centerSection = findViewById(R.id.center_section);
        faceView = findViewById(R.id.face);
        sealView = findViewById(R.id.seal);
        // Loaded once here and re-targeted on every flip.
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_out_animation);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_in_animation);

        centerSection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // flipAnimation is read on each tap, so a later change takes effect on the next
                // tap.
                if (flipAnimation) {
                    flipView();
                } else {
                    changeView();
                }
            }
        });

        // At construction flipAnimation still holds its default of false, so this step hides the
        // seal through visibility.
        if (flipAnimation) {
            sealView.setAlpha(0f);
        } else {
            sealView.setVisibility(View.INVISIBLE);
        }
    }

    public void changeView() {
        if (mIsBackVisible) {
            sealView.setVisibility(View.INVISIBLE);
            faceView.setVisibility(View.VISIBLE);
            mIsBackVisible = false;
        } else {
            // The context must be an Activity, because it is cast for the analytics call.
            Activity activity = (Activity) getContext();
            Bundle bundle = VolumesAnalyticsUtils.getBlockTypeBundle("Q");
            // The points-remaining event is sent only when the seal is revealed, and only when a
            // bundle comes back.
            if (bundle != null) {
                VolumesAnalyticsUtils.trackEvent(activity, "show_points_remaining", bundle);
            }
            faceView.setVisibility(View.INVISIBLE);
            sealView.setVisibility(View.VISIBLE);
            mIsBackVisible = true;
        }
    }

    public void flipView() {
        if (mIsBackVisible) {
            // The out animation turns away the panel on display while the in animation brings in
            // the other; both start together so the two turns overlap.
            mSetRightOut.setTarget(sealView);
            mSetLeftIn.setTarget(faceView);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = false;
        } else {
            mSetRightOut.setTarget(faceView);
            mSetLeftIn.setTarget(sealView);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = true;
        }
    }

    public void setCircleProgress(float progress, boolean animate) {
        // The gradient is turned off at 100 or more and turned on below it.
        if (progress >= 100f) {
            circleProgress.setGradientEnable(false);
        } else {
            circleProgress.setGradientEnable(true);
        }

        if (animate) {
            // Counts the ring from 0 up to progress over 2000 ms.
            mProgressAnimator = ValueAnimator.ofFloat(0, progress);
            mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    circleProgress.setProgress(progress);
                }
            });
            mProgressAnimator.setDuration(2000);
            mProgressAnimator.setInterpolator(mInterpolator);
            mProgressAnimator.start();
        } else {
            // A running animation is ended first so its later frames cannot overwrite the value
            // set below.
            if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
                mProgressAnimator.end();
            }
            circleProgress.setProgress(progress);
        }
    }

    public void setColors(int color1, int color2, int color3) {
        circleProgress.setColors(color1, color2, color3);
    }

    public void setFaceAmountText(int mainAmount, boolean animate) {
        applyAmountValue((TextView) faceView.findViewById(R.id.face_main_amount), mainAmount, animate);
    }

    public void setFaceHeaderText(CharSequence header) {
        ((TextView) faceView.findViewById(R.id.face_header_label)).setText(header);
    }

    public void setFaceFooterText(CharSequence footer) {
        ((TextView) faceView.findViewById(R.id.face_footer_label)).setText(footer);
    }

    public void setSealAmountText(int mainAmount, boolean animate) {
        applyAmountValue((TextView) sealView.findViewById(R.id.seal_main_amount), mainAmount, animate);
    }

    public void setSealHeaderText(CharSequence header) {
        ((TextView) sealView.findViewById(R.id.seal_header_label)).setText(header);
    }

    public void setSealFooterText(CharSequence footer) {
        ((TextView) sealView.findViewById(R.id.seal_footer_label)).setText(footer);
    }

    /**
     * With animate, the text counts from 0 to value over 2000 ms and rounds each frame, e.g. 250
     * passes through 0..250; without it the value is shown at once. Each call builds a new
     * animator.
     */
    public final void applyAmountValue(final TextView view, int value, boolean animate) {
        if (animate) {
            ValueAnimator amountAnimator = ValueAnimator.ofFloat(0, value);
            amountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    view.setText(String.valueOf(Math.round(animatedValue)));
                }
            });
            amountAnimator.setDuration(2000);
            amountAnimator.setInterpolator(mInterpolator);
            amountAnimator.start();
        } else {
            view.setText(String.valueOf(value));
        }

    }
}
