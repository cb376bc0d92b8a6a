/*
 * Builds the whole stepper in code. Builder.init passes the options to
 * initialiseVerticalStepperForm, which makes one step per title plus the confirmation step. It
 * adds the steps to a scroll view, optionally adds a bottom navigation bar, and opens step 0. Two
 * fields hold all the state: mCompletedSteps and mActiveStep. goToStep and the setActiveStep
 * methods change that state, and each then calls refreshViews, which recomputes circle colors,
 * check marks, enabled headers and buttons, and progress from it. The VerticalStepperForm supplies
 * each data step's content, is told when a data step opens, and is asked to send the data. init
 * must run before the other methods, because the step arrays are null until then.
 */
package com.bradetro.ebusiness.ui.vertical_stepper;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

/**
 * Vertical stepper form. Each step has a numbered header and a body holding the content the
 * VerticalStepperForm creates for it, an error line and a button to the next step. After the
 * data steps comes a confirmation step whose button sends the data.
 *
 * Only the active step is open. The form marks the active step completed or not; the next button
 * is enabled only for a completed step, and a step can be opened (by its header or the bottom
 * navigation) only when every step before it is completed. Configure it with
 * {@link Builder#newInstance} and {@link Builder#init()}.
 */
public class VerticalStepperFormLayout extends LinearLayout {

    /**
     * DISABLED_COLOR fills the circles of steps that cannot be opened and the background of
     * disabled buttons. refreshViews switches between the two title colors, and ERROR_COLOR is
     * used for each step's error line.
     */
    public static final int DISABLED_COLOR = 0xFFBDBDBD;
    public static final int TITLE_COLOR = 0xDE000000;
    public static final int DISABLED_TITLE_COLOR = 0x61000000;
    public static final int ERROR_COLOR = 0xFFD32F2F;

    public VerticalStepperForm mForm;
    public Activity mActivity;
    public String[] mStepTitles;
    public String mNextButtonLabel;
    public String mDoneButtonLabel;
    public String mConfirmStepTitle;
    public int mPrimaryColor;
    public int mPrimaryDarkColor;
    public boolean mDisplayBottomNavigation;

    /** Data steps plus the confirmation step, which is the last. */
    public int mStepCount;
    /**
     * Indexed by step number, with one entry per step. The last entry is the confirmation step's:
     * it is set true when that step opens and false while the data is being sent.
     */
    public boolean[] mCompletedSteps;
    /**
     * -1 means no step is open, which is only the case until the first goToStep(0) in
     * initialiseVerticalStepperForm.
     */
    public int mActiveStep = -1;

    public ScrollView mScrollView;
    public LinearLayout mStepsContainer;
    public StepViews[] mStepViews;
    public LinearLayout mBottomNavigation;
    public AppCompatButton mPreviousStepButton;
    public AppCompatButton mNextStepButton;
    public ProgressBar mProgressBar;

    /**
     * Each constructor only sets the orientation. All child views are created later, by
     * initialiseVerticalStepperForm.
     */
    public VerticalStepperFormLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalStepperFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public VerticalStepperFormLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Views of one step.
     */
    public static class StepViews {
        public LinearLayout root;
        public LinearLayout header;
        public AppCompatTextView number;
        public AppCompatTextView title;
        public LinearLayout body;
        public AppCompatTextView error;
        public FrameLayout content;
        public AppCompatButton button;
    }

    /**
     * Collects the options and builds the form on init().
     */
    public static class Builder {
        public final VerticalStepperFormLayout mLayout;
        public final String[] mSteps;
        public final VerticalStepperForm mForm;
        public final Activity mActivity;
        /**
         * A label left null falls back to the platform's android.R.string.ok text when the form is
         * built. A null confirmation title becomes an empty string.
         */
        public String mNextButtonLabel;
        public String mDoneButtonLabel;
        public String mConfirmStepTitle;
        /**
         * These colors are used unless primaryColor or primaryDarkColor is called.
         */
        public int mPrimaryColor = 0xFF3F51B5;
        public int mPrimaryDarkColor = 0xFF303F9F;
        public boolean mDisplayBottomNavigation = true;

        public Builder(VerticalStepperFormLayout layout, String[] steps, VerticalStepperForm form, Activity activity) {
            mLayout = layout;
            mSteps = steps;
            mForm = form;
            mActivity = activity;
        }

        /**
         * Nothing is built here. The layout stays empty until init.
         */
        public static Builder newInstance(VerticalStepperFormLayout layout, String[] steps,
                                          VerticalStepperForm form, Activity activity) {
            return new Builder(layout, steps, form, activity);
        }

        public Builder nextButtonLabel(String label) {
            mNextButtonLabel = label;
            return this;
        }

        public Builder doneButtonLabel(String label) {
            mDoneButtonLabel = label;
            return this;
        }

        public Builder confirmStepTitle(String title) {
            mConfirmStepTitle = title;
            return this;
        }

        public Builder primaryColor(int color) {
            mPrimaryColor = color;
            return this;
        }

        public Builder primaryDarkColor(int color) {
            mPrimaryDarkColor = color;
            return this;
        }

        public Builder displayBottomNavigation(boolean display) {
            mDisplayBottomNavigation = display;
            return this;
        }

        /**
         * Each call rebuilds the form from scratch, so calling it again discards every completion
         * flag and reopens step 0.
         */
        public void init() {
            mLayout.initialiseVerticalStepperForm(this);
        }
    }

    public void initialiseVerticalStepperForm(Builder builder) {
        mForm = builder.mForm;
        mActivity = builder.mActivity;
        // Null steps give an empty array, leaving a form with only the confirmation step
        // (mStepCount 1).
        mStepTitles = builder.mSteps != null ? builder.mSteps : new String[0];
        mNextButtonLabel = builder.mNextButtonLabel != null
                ? builder.mNextButtonLabel : getContext().getString(android.R.string.ok);
        mDoneButtonLabel = builder.mDoneButtonLabel != null
                ? builder.mDoneButtonLabel : getContext().getString(android.R.string.ok);
        mConfirmStepTitle = builder.mConfirmStepTitle != null ? builder.mConfirmStepTitle : "";
        mPrimaryColor = builder.mPrimaryColor;
        mPrimaryDarkColor = builder.mPrimaryDarkColor;
        mDisplayBottomNavigation = builder.mDisplayBottomNavigation;

        // For example, three titles give mStepCount 4: steps 0 to 2 hold data and step 3 is the
        // confirmation step.
        mStepCount = mStepTitles.length + 1;
        mCompletedSteps = new boolean[mStepCount];
        mActiveStep = -1;

        // This removes any children from XML or from an earlier init before the new views are
        // added.
        removeAllViews();
        setOrientation(VERTICAL);

        mScrollView = new ScrollView(getContext());
        mScrollView.setFillViewport(true);
        // A height of 0 with weight 1 lets the scroll view take all the space that the
        // wrap-content bottom navigation leaves.
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mStepsContainer = new LinearLayout(getContext());
        mStepsContainer.setOrientation(VERTICAL);
        int padding = dp(16);
        mStepsContainer.setPadding(padding, padding, padding, padding);
        mScrollView.addView(mStepsContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mStepViews = new StepViews[mStepCount];
        for (int i = 0; i < mStepCount; i++) {
            // The form's createStepContentView runs here once per data step, in order from 0,
            // before any step is open.
            mStepViews[i] = createStepViews(i);
            mStepsContainer.addView(mStepViews[i].root);
        }

        if (mDisplayBottomNavigation) {
            // Without bottom navigation, mBottomNavigation stays null, and refreshViews checks for
            // that.
            addView(createBottomNavigation(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Step 0 has no earlier steps, so it can always be opened. This either reports it to the
        // form or, with no data steps, marks the confirmation step completed.
        goToStep(0);
    }

    public final StepViews createStepViews(final int stepNumber) {
        Context context = getContext();
        StepViews views = new StepViews();
        boolean isConfirmStep = stepNumber == mStepCount - 1;

        views.root = new LinearLayout(context);
        views.root.setOrientation(VERTICAL);
        views.root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        views.header = new LinearLayout(context);
        views.header.setOrientation(HORIZONTAL);
        views.header.setGravity(Gravity.CENTER_VERTICAL);
        views.header.setPadding(0, dp(8), 0, dp(8));
        // The click goes through goToStep, which ignores a step that is already active or not yet
        // openable. refreshViews also disables headers that cannot be opened.
        views.header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStep(stepNumber);
            }
        });
        views.root.addView(views.header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        views.number = new AppCompatTextView(context);
        views.number.setGravity(Gravity.CENTER);
        views.number.setTextColor(Color.WHITE);
        views.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // This is only the first text. refreshViews replaces it with a check mark for a completed
        // data step that is not active.
        views.number.setText(String.valueOf(stepNumber + 1));
        views.header.addView(views.number, new LayoutParams(dp(32), dp(32)));

        views.title = new AppCompatTextView(context);
        views.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Only data steps index mStepTitles, whose length is mStepCount - 1, so the index stays in
        // range.
        views.title.setText(isConfirmStep ? mConfirmStepTitle : mStepTitles[stepNumber]);
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = dp(16);
        views.header.addView(views.title, titleParams);

        views.body = new LinearLayout(context);
        views.body.setOrientation(VERTICAL);
        views.body.setPadding(dp(48), 0, 0, dp(8));
        // Every body starts hidden. goToStep shows the active step's body and hides the previous
        // one.
        views.body.setVisibility(GONE);
        views.root.addView(views.body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        views.content = new FrameLayout(context);
        views.body.addView(views.content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The confirmation step gets no content from the form. Its body holds only the error line
        // and the done button.
        if (!isConfirmStep && mForm != null) {
            View stepContent = mForm.createStepContentView(stepNumber);
            if (stepContent != null) {
                views.content.addView(stepContent);
            }
        }

        views.error = new AppCompatTextView(context);
        views.error.setTextColor(ERROR_COLOR);
        views.error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        views.error.setVisibility(GONE);
        LayoutParams errorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = dp(4);
        views.body.addView(views.error, errorParams);

        views.button = new AppCompatButton(context);
        views.button.setText(isConfirmStep ? mDoneButtonLabel : mNextButtonLabel);
        views.button.setTextColor(Color.WHITE);
        ViewCompat.setBackgroundTintList(views.button, buttonColors());
        // Buttons start disabled. refreshViews enables one when its step is marked completed.
        views.button.setEnabled(false);
        views.button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // goToStep checks again that the next step can be opened, so a stale click cannot
                // skip ahead.
                if (stepNumber == mStepCount - 1) {
                    sendData();
                } else {
                    goToStep(stepNumber + 1);
                }
            }
        });
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(8);
        views.body.addView(views.button, buttonParams);

        return views;
    }

    public final View createBottomNavigation() {
        Context context = getContext();
        mBottomNavigation = new LinearLayout(context);
        mBottomNavigation.setOrientation(HORIZONTAL);
        mBottomNavigation.setGravity(Gravity.CENTER_VERTICAL);
        mBottomNavigation.setPadding(dp(8), dp(4), dp(8), dp(4));

        mPreviousStepButton = new AppCompatButton(context);
        mPreviousStepButton.setText("\u25B2");
        mPreviousStepButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousStep();
            }
        });
        mBottomNavigation.addView(mPreviousStepButton, new LayoutParams(dp(56), LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The maximum is the number of data steps, but at least 1. With three data steps the bar
        // fills in thirds as each one is completed. With none, the maximum stays 1.
        mProgressBar.setMax(Math.max(mStepCount - 1, 1));
        mProgressBar.setProgressTintList(ColorStateList.valueOf(mPrimaryColor));
        LayoutParams progressParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        progressParams.leftMargin = dp(8);
        progressParams.rightMargin = dp(8);
        mBottomNavigation.addView(mProgressBar, progressParams);

        mNextStepButton = new AppCompatButton(context);
        mNextStepButton.setText("\u25BC");
        mNextStepButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextStep();
            }
        });
        mBottomNavigation.addView(mNextStepButton, new LayoutParams(dp(56), LayoutParams.WRAP_CONTENT));

        return mBottomNavigation;
    }

    /**
     * True when every step before stepNumber is completed.
     */
    public boolean isStepOpenable(int stepNumber) {
        // These checks also cover calls made before init, when mCompletedSteps is still null, and
        // any out-of-range step such as -1 from goToPreviousStep on step 0.
        if (mCompletedSteps == null || stepNumber < 0 || stepNumber >= mStepCount) {
            return false;
        }
        // For example, with completion flags true, false, false, false, steps 0 and 1 can be
        // opened but steps 2 and 3 cannot.
        for (int i = 0; i < stepNumber; i++) {
            if (!mCompletedSteps[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the step, closing the active one, if every step before it is completed. Opening a data
     * step reports it to the form; opening the confirmation step makes it ready to send.
     */
    public void goToStep(int stepNumber) {
        // Reopening the active step does nothing, so the form is not told about the same opening
        // twice.
        if (!isStepOpenable(stepNumber) || stepNumber == mActiveStep) {
            return;
        }
        if (mActiveStep >= 0) {
            mStepViews[mActiveStep].body.setVisibility(GONE);
        }
        mActiveStep = stepNumber;
        mStepViews[stepNumber].body.setVisibility(VISIBLE);

        if (stepNumber == mStepCount - 1) {
            // Opening the confirmation step marks it completed, which is what enables its done
            // button in refreshViews.
            mCompletedSteps[stepNumber] = true;
            mStepViews[stepNumber].error.setVisibility(GONE);
        } else if (mForm != null) {
            // mActiveStep is already this step, so a setActiveStepAsCompleted or
            // setActiveStepAsUncompleted call made by the form inside onStepOpening applies to it.
            // The refresh below then shows the result.
            mForm.onStepOpening(stepNumber);
        }
        refreshViews();

        final View header = mStepViews[stepNumber].root;
        // The scroll is posted so it runs after layout has applied the new body visibility. Only
        // then does the step's top position hold the value after the change.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, header.getTop());
            }
        });
    }

    public void goToNextStep() {
        // Moving forward requires the active step to be completed. The target's openability is
        // checked again in goToStep.
        if (mActiveStep >= 0 && mCompletedSteps[mActiveStep]) {
            goToStep(mActiveStep + 1);
        }
    }

    public void goToPreviousStep() {
        // Any earlier step can be opened, because opening the active one already required every
        // step before it to be completed. From step 0 the target -1 is rejected.
        goToStep(mActiveStep - 1);
    }

    public int getActiveStepNumber() {
        return mActiveStep;
    }

    public boolean isActiveStepCompleted() {
        return mActiveStep >= 0 && mCompletedSteps[mActiveStep];
    }

    /**
     * Marks the active step completed: its error is hidden and its button enabled.
     */
    public void setActiveStepAsCompleted() {
        if (mActiveStep < 0) {
            return;
        }
        // Besides enabling this step's button, completing it can make the following steps openable
        // again. refreshViews recomputes that for each header.
        mCompletedSteps[mActiveStep] = true;
        mStepViews[mActiveStep].error.setVisibility(GONE);
        refreshViews();
    }

    /**
     * Marks the active step not completed and shows errorMessage under it, unless it is empty. The
     * steps after it cannot be opened until it is completed again.
     */
    public void setActiveStepAsUncompleted(String errorMessage) {
        if (mActiveStep < 0) {
            return;
        }
        // Later steps keep their own flags. Completing this step again therefore restores how far
        // ahead the user may jump.
        mCompletedSteps[mActiveStep] = false;
        AppCompatTextView error = mStepViews[mActiveStep].error;
        if (errorMessage != null && !errorMessage.isEmpty()) {
            error.setText(errorMessage);
            error.setVisibility(VISIBLE);
        } else {
            error.setVisibility(GONE);
        }
        refreshViews();
    }

    /**
     * The confirmation button: disabled while sending, then the form sends the data. A call to
     * setActiveStepAsCompleted (or reopening the step) enables it again, for example after an error.
     */
    public void sendData() {
        // The call returns silently if any data step is not completed. The confirmation step's own
        // flag is not required here.
        for (int i = 0; i < mStepCount - 1; i++) {
            if (!mCompletedSteps[i]) {
                return;
            }
        }
        // Clearing the confirmation flag disables its button through refreshViews, so a second tap
        // cannot send again while the form is sending.
        mCompletedSteps[mStepCount - 1] = false;
        refreshViews();
        if (mForm != null) {
            mForm.sendData();
        }
    }

    public final void refreshViews() {
        // This counts completed data steps only, and the count drives the progress bar. The
        // confirmation step's flag is never counted.
        int completedDataSteps = 0;
        for (int i = 0; i < mStepCount; i++) {
            StepViews views = mStepViews[i];
            boolean completed = mCompletedSteps[i];
            boolean active = i == mActiveStep;
            boolean openable = isStepOpenable(i);
            if (completed && i < mStepCount - 1) {
                completedDataSteps++;
            }

            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // An active step uses the primary color. A completed step that is not active uses the
            // dark color. An openable but uncompleted step uses the primary color, and any other
            // step is grey. For example, with step 1 active and step 0 completed, the circles are
            // dark, primary, grey and grey.
            circle.setColor(active || openable ? (completed && !active ? mPrimaryDarkColor : mPrimaryColor) : DISABLED_COLOR);
            views.number.setBackground(circle);
            // The confirmation step always keeps its number and never shows a check mark.
            views.number.setText(completed && !active && i < mStepCount - 1 ? "\u2713" : String.valueOf(i + 1));

            views.title.setTextColor(active || openable ? TITLE_COLOR : DISABLED_TITLE_COLOR);
            views.title.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
            // A disabled header receives no clicks, so a closed step cannot be tapped open.
            views.header.setEnabled(openable);

            views.button.setEnabled(completed);
        }

        if (mBottomNavigation != null) {
            // Previous works from step 1 onward. Next works only on a completed data step, never
            // on the confirmation step, which has nothing after it.
            mPreviousStepButton.setEnabled(mActiveStep > 0);
            mNextStepButton.setEnabled(mActiveStep >= 0 && mActiveStep < mStepCount - 1
                    && mCompletedSteps[mActiveStep]);
            mProgressBar.setProgress(completedDataSteps);
        }
    }

    public final ColorStateList buttonColors() {
        // A ColorStateList uses the first state set that matches, so the disabled entry comes
        // first and keeps a pressed disabled button grey. The empty set matches every state, so it
        // must come last as the default.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{DISABLED_COLOR, mPrimaryDarkColor, mPrimaryColor});
    }

    public final int dp(int value) {
        // The result is rounded to whole pixels. At a density of 2.0, dp(16) returns 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
