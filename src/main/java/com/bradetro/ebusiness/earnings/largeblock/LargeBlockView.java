/*
 * Renders a block with a title and three mutually exclusive states: loading spinner, no-data
 * message or content. The content holds a circular progress ring, optional top and bottom labels,
 * and a centre section with two sides, face and seal. Tapping the centre switches sides, either
 * with the flip animator sets or with an instant visibility swap, depending on mFlipAnimation at
 * tap time. mIsBackVisible records which side is showing. An embedded BlockGoalEditionView is
 * configured through setupGoalEdition, and later goal updates and error resets are relayed to it.
 */
package com.bradetro.ebusiness.earnings.largeblock;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bradetro.android.module.volumesgroup.earnings.largeblock.EditBlockGoalListener;
import com.bradetro.android.module.volumesgroup.earnings.largeblock.LargeBlockViewContract;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.CircularProgress;

public class LargeBlockView extends LinearLayoutCompat implements LargeBlockViewContract {

    /**
     * Stored by setupGoalEdition and sent to analytics when the seal is revealed without
     * animation.
     */
    public String blockType;

    public AppCompatTextView mTitleTextView;
    public View mContentView;
    public ProgressBar mLoadingProgressBar;
    public AppCompatTextView mNoDataMessageTextView;

    /**
     * Chooses animated flip or instant swap. It is read in the constructor, where it still holds
     * its default false, and on each tap.
     */
    public boolean mFlipAnimation;
    /**
     * One interpolator (factor 2) is shared by the progress ring and the amount count-ups.
     */
    public Interpolator mInterpolator = new DecelerateInterpolator(2.0f);
    /**
     * Loaded once; each tap retargets the same two sets, so the out-set animates whichever side is
     * leaving and the in-set the side arriving.
     */
    public AnimatorSet mSetRightOut;
    public AnimatorSet mSetLeftIn;
    /**
     * True while the seal side is the one shown.
     */
    public boolean mIsBackVisible = false;
    public View mFaceView;
    public View mSealView;

    /**
     * Kept so a non-animated setProgress can end an animation still running.
     */
    public ValueAnimator mProgressAnimator;
    public BlockGoalEditionView blockGoalEditionView;

    public LargeBlockView(Context context) {
        this(context, null);
    }

    public LargeBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.large_block_view, this, true);

        mTitleTextView = findViewById(R.id.large_block_title);
        mContentView = findViewById(R.id.large_block_content);
        mLoadingProgressBar = findViewById(R.id.large_block_loading);
        mNoDataMessageTextView = findViewById(R.id.large_block_no_data);
        blockGoalEditionView = findViewById(R.id.blockGoalEditionView);

        mFaceView = findViewById(R.id.face);
        mSealView = findViewById(R.id.seal);

        // Must run before the click listener can fire, since the animated branch uses both sets
        // directly.
        ensureFlipAnimationSet();

        mContentView.findViewById(R.id.center_section).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mFlipAnimation) {
                    if (mIsBackVisible) {
                        // Returning to the face: the seal flips out while the face flips in, both
                        // started together.
                        AnimatorSet set1 = mSetRightOut;
                        set1.setTarget(mSealView);
                        AnimatorSet set2 = mSetLeftIn;
                        set2.setTarget(mFaceView);

                        set1.start();
                        set2.start();

                        mIsBackVisible = false;
                    } else {
                        // Revealing the seal: the face flips out and the seal flips in. The flag
                        // then records that the back is showing.
                        AnimatorSet set1 = mSetRightOut;
                        set1.setTarget(mFaceView);
                        AnimatorSet set2 = mSetLeftIn;
                        set2.setTarget(mSealView);

                        set1.start();
                        set2.start();

                        mIsBackVisible = true;
                    }
                } else {
                    if (mIsBackVisible) {
                        mSealView.setVisibility(INVISIBLE);
                        mFaceView.setVisibility(VISIBLE);

                        mIsBackVisible = false;
                    } else {
                        // Analytics is tracked only on this branch, when the seal is revealed
                        // without animation; the animated reveal does not track it.
                        VolumesAnalyticsUtils.trackShowPointsRemaining((Activity) getContext(), blockType);
                        mFaceView.setVisibility(INVISIBLE);
                        mSealView.setVisibility(VISIBLE);

                        mIsBackVisible = true;
                    }
                }
            }
        });

        // In the constructor the flag is still false, so the seal starts INVISIBLE, matching
        // mIsBackVisible false. The alpha path hides it while leaving it visible for the
        // animators.
        if (mFlipAnimation) {
            mSealView.setAlpha(0.0f);
        } else {
            mSealView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Relays to the editor, restoring its baseline value and reopening editing.
     */
    public void onErrorEditionGoal() {
        blockGoalEditionView.onErrorEdition();
    }

    //region Large Block
    public void setTitle(String title) {
        // A null title leaves the previous text; an empty string still clears it.
        if (title != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * The circular view is looked up on each call. At 100 or more the gradient is turned off, e.g.
     * 150 shows a plain ring.
     */
    public void setProgress(float progress, boolean animate) {
        final CircularProgress circleProgress = (CircularProgress) mContentView.findViewById(R.id.circular);

        if (progress >= 100) {
            circleProgress.setGradientEnable(false);
        } else {
            circleProgress.setGradientEnable(true);
        }

        if (animate) {
            // Each animated call counts from 0 to progress over 2000 ms, not from the current
            // value. Only the latest animator is kept in the field.
            mProgressAnimator = ValueAnimator.ofFloat(0.0f, progress);
            mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Float value = (Float) animation.getAnimatedValue();
                    circleProgress.setProgress(value);
                }
            });
            mProgressAnimator.setDuration(2000);
            mProgressAnimator.setInterpolator(mInterpolator);
            mProgressAnimator.start();
        } else {
            // end() jumps a running animator to its final value, so its last update cannot
            // overwrite the value set just after.
            if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
                mProgressAnimator.end();
            }
            circleProgress.setProgress(progress);
        }
    }

    /**
     * Passes the colors straight to the ring.
     */
    public void setColors(int color1, int color2, int bgColor) {
        final CircularProgress circleProgress = (CircularProgress) mContentView.findViewById(R.id.circular);
        circleProgress.setColors(color1, color2, bgColor);
    }

    public void setNoDataMessage(CharSequence message) {
        mNoDataMessageTextView.setText(message);
    }

    /**
     * Font type 0 selects the normal style and any other value the bold one. A null or empty label
     * hides its view with GONE.
     */
    public void initTopLabels(CharSequence topLabel,
                              int topLabelFontType,
                              CharSequence topSecondaryLabel,
                              int topSecondaryLabelFontType) {

        AppCompatTextView LargeBlockTopLabel = mContentView.findViewById(R.id.large_block_top);
        LargeBlockTopLabel.setText(topLabel);
        LargeBlockTopLabel.setVisibility(TextUtils.isEmpty(topLabel) ? GONE : VISIBLE);
        LargeBlockTopLabel.setTextAppearance(getContext(), topLabelFontType == 0 ? R.style.VolumesTheme_LargeBlockNormal : R.style.VolumesTheme_LargeBlockBold);

        AppCompatTextView topLabelSecondary = mContentView.findViewById(R.id.large_block_top_secondary);
        topLabelSecondary.setText(topSecondaryLabel);
        topLabelSecondary.setVisibility(TextUtils.isEmpty(topSecondaryLabel) ? GONE : VISIBLE);
        topLabelSecondary.setTextAppearance(getContext(), topSecondaryLabelFontType == 0 ? R.style.VolumesTheme_LargeBlockNormal : R.style.VolumesTheme_LargeBlockBold);
    }

    /**
     * Same rules as the top labels: empty hides, 0 is normal, anything else is bold.
     */
    public void initBottomLabels(CharSequence bottomLabel,
                                 int bottomLabelFontType,
                                 CharSequence bottomSecondaryLabel,
                                 int bottomSecondaryLabelFontType) {

        AppCompatTextView LargeBlockBottomLabel = mContentView.findViewById(R.id.large_block_bottom);
        LargeBlockBottomLabel.setText(bottomLabel);
        LargeBlockBottomLabel.setVisibility(TextUtils.isEmpty(bottomLabel) ? GONE : VISIBLE);
        LargeBlockBottomLabel.setTextAppearance(getContext(), bottomLabelFontType == 0 ? R.style.VolumesTheme_LargeBlockNormal : R.style.VolumesTheme_LargeBlockBold);

        AppCompatTextView bottomLabelSecondary = mContentView.findViewById(R.id.large_block_bottom_secondary);
        bottomLabelSecondary.setText(bottomSecondaryLabel);
        bottomLabelSecondary.setVisibility(TextUtils.isEmpty(bottomSecondaryLabel) ? GONE : VISIBLE);
        bottomLabelSecondary.setTextAppearance(getContext(), bottomSecondaryLabelFontType == 0 ? R.style.VolumesTheme_LargeBlockNormal : R.style.VolumesTheme_LargeBlockBold);
    }

    /**
     * Fills the face side. The amount goes through applyAmountValue so it can count up.
     */
    public void initFaceViewLabels(CharSequence headerLabel,
                                   int mainAmount,
                                   CharSequence footerLabel,
                                   boolean animate) {

        AppCompatTextView headerLabelTextView = mFaceView.findViewById(R.id.face_header_label);
        headerLabelTextView.setText(headerLabel);

        AppCompatTextView mainLabelTextView = mFaceView.findViewById(R.id.face_main_amount);

        applyAmountValue(mainLabelTextView, mainAmount, animate);

        AppCompatTextView footerLabelTextView = mFaceView.findViewById(R.id.face_footer_label);
        footerLabelTextView.setText(footerLabel);
    }

    /**
     * Same as the face labels, but for the seal side's views.
     */
    public void initSealViewLabels(CharSequence headerLabel,
                                   int mainAmount,
                                   CharSequence footerLabel,
                                   boolean animate) {

        AppCompatTextView headerLabelTextView = mSealView.findViewById(R.id.seal_header_label);
        headerLabelTextView.setText(headerLabel);

        AppCompatTextView mainAmountTextView = mSealView.findViewById(R.id.seal_main_amount);

        applyAmountValue(mainAmountTextView, mainAmount, animate);

        AppCompatTextView footerLabelTextView = mSealView.findViewById(R.id.seal_footer_label);
        footerLabelTextView.setText(footerLabel);
    }

    /**
     * When animated, counts from 0 to value over 2000 ms and rounds each frame, e.g. 18.6 shows
     * "19". The animator is a local and is not kept, so later calls cannot stop it.
     */
    public final void applyAmountValue(final AppCompatTextView mainAmountTextView, int value, boolean animate) {
        if (animate) {
            ValueAnimator valueLabelAnimator = ValueAnimator.ofFloat(0.0f, value);
            valueLabelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    mainAmountTextView.setText(String.valueOf(Math.round(value)));
                }
            });
            valueLabelAnimator.setDuration(2000);
            valueLabelAnimator.setInterpolator(mInterpolator);
            valueLabelAnimator.start();
        } else {
            mainAmountTextView.setText(String.valueOf(value));
        }
    }

    /**
     * The three state methods each leave exactly one of spinner, message or content visible.
     * Content uses INVISIBLE so it keeps its size while the others use GONE.
     */
    @Override
    public void showNoDataMessage() {
        mNoDataMessageTextView.setVisibility(VISIBLE);
        mContentView.setVisibility(INVISIBLE);
        mLoadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void showLoading() {
        mLoadingProgressBar.setVisibility(VISIBLE);
        mContentView.setVisibility(INVISIBLE);
        mNoDataMessageTextView.setVisibility(GONE);
    }

    @Override
    public void showContent() {
        mContentView.setVisibility(VISIBLE);
        mNoDataMessageTextView.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void showBottomSection(boolean toShow) {
        // Shows or hides the information section inside the content.
        mContentView.findViewById(R.id.gsv_information).setVisibility(toShow ? VISIBLE : GONE);
    }

    /**
     * Inflates the out and in flip sets from animator resources. Each call replaces the previous
     * sets.
     */
    private void ensureFlipAnimationSet() {
        mSetRightOut =
                (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_out_animation);
        mSetLeftIn =
                (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_in_animation);
    }
    //endregion

    public void setupGoalEdition(EditBlockGoalListener listener, String blockType, int editedGoal, int minRange, int maxRange) {
        // Stores the type, wires the editor and makes it visible. A blockType equal to "S" selects
        // the sub-block title key; any other value, including null, selects the main one. setData
        // runs before setBounds, so the value is set before the range, filter and error message.
        this.blockType = blockType;

        blockGoalEditionView.setType(blockType);
        blockGoalEditionView.setListener(listener);
        blockGoalEditionView.setVisibility(View.VISIBLE);

        String title = "S".equals(blockType) ? "title_earningsMySubBlockGoal" : "title_earningsMyBlockGoal";

        blockGoalEditionView.setData(title, editedGoal);
        blockGoalEditionView.setBounds(minRange, maxRange);
    }

    /**
     * Updates the editor's shown value and baseline, e.g. after the listener has saved a new goal.
     */
    public void setEditedGoal(int goal){
        blockGoalEditionView.setGoal(goal);
    }
}
