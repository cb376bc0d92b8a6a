/*
 * Shows a horizontal progress bar split into numbered blocks. The constructor inflates the layout
 * and uses the drawable from the view's styled attributes as the bar's progress drawable.
 * setLinearProgress sets or animates the bar value, capped at 100. setSections rebuilds the block
 * dividers and the labels under the bar.
 */
package com.bradetro.ebusiness.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class LinearProgressView extends RelativeLayout {

    public Drawable gradientDrawable;
    public ProgressBar linearProgress;
    public Interpolator mInterpolator = new DecelerateInterpolator(2.0f);
    public ValueAnimator mProgressAnimator;

    public LinearProgressView(Context context) {
        this(context, null);
    }

    public LinearProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.linear_progress_view, this, true);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LinearProgressView);
        // Index 0 is the first attribute of the LinearProgressView styleable; getDrawable returns
        // null when it is not set.
        gradientDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
        linearProgress = findViewById(R.id.linear);
        linearProgress.setProgressDrawable(gradientDrawable);
    }

    public void setLinearProgress(int progress, boolean animate) {
        // Values above 100 are capped, e.g. 140 is shown as 100.
        if (progress > 100) {
            progress = 100;
        }
        if (animate) {
            // Animates an int from 0 to the capped value over 2000 ms; the animator is kept so a
            // later non-animated call can end it.
            mProgressAnimator = ValueAnimator.ofInt(0, progress);
            mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    linearProgress.setProgress(progress);
                }
            });
            mProgressAnimator.setDuration(2000);
            mProgressAnimator.setInterpolator(mInterpolator);
            mProgressAnimator.start();
        } else {
            // A running animation is ended first so its later frames cannot overwrite the value
            // set here.
            if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
                mProgressAnimator.end();
            }
            linearProgress.setProgress(progress);
        }
    }

    /**
     * Clears both rows, then adds for each section a weighted spacer, a 5 px divider and an
     * equal-width label. Only the size of the list is read, so the labels are the positions 1..n.
     * With three sections and the prefix "Block" the labels are "Block 1", "2" and "3"; a null
     * prefix becomes empty and gives " 1".
     */
    public void setSections(ArrayList<String> sections, String labelPrefix) {
        LinearLayout progressSection = findViewById(R.id.progress_section);
        LinearLayout labelSection = findViewById(R.id.block_label_section);
        progressSection.removeAllViews();
        labelSection.removeAllViews();
        for (int i = 0; i < sections.size(); i++) {
            Space space = new Space(getContext());
            space.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            space.setBackgroundColor(Color.BLACK);
            progressSection.addView(space);

            View divider = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5, LinearLayout.LayoutParams.MATCH_PARENT);
            divider.setBackgroundColor(Color.WHITE);
            divider.setLayoutParams(layoutParams);
            progressSection.addView(divider);

            if (labelPrefix == null) {
                labelPrefix = "";
            }

            final TextView blockLabel = new TextView(getContext());
            blockLabel.setText(i + 1 == 1 ? labelPrefix + " " + String.valueOf(i + 1) : String.valueOf(i + 1));
            blockLabel.setGravity(Gravity.CENTER);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            blockLabel.setLayoutParams(params);
            blockLabel.setTextColor(getContext().getResources().getColor(R.color.gray));
            // Labels stay on one line and end with an ellipsis when their space is too narrow.
            blockLabel.setLines(1);
            blockLabel.setEllipsize(TextUtils.TruncateAt.END);
            labelSection.addView(blockLabel);
        }
    }
}
