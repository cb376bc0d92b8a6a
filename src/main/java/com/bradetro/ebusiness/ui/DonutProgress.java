/*
 * Text view drawing a progress ring around its centred text, with an optional thinner outer ring
 * for a second value. Both values change through two ValueAnimators played together in one
 * AnimatorSet; each update writes its field and invalidates, so onDraw draws every intermediate
 * value. setup() builds the paints, the concentric inner and outer rectangles and then shrinks the
 * text to fit through correctWidth. Inner values of 100 or more draw a full ring plus an overflow
 * arc. setup() calls made before the constructor finishes are deferred through mReady and
 * mSetupPending.
 */
package com.bradetro.ebusiness.ui;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.bradetro.ebusiness.R;

public class DonutProgress extends AppCompatTextView {
    /**
     * Copy of mMonthRect; onDraw uses only its centre as the rotation pivot, which both concentric
     * rects share.
     */
    public final RectF mDrawableRect = new RectF();
    /**
     * Inner ring path, inset by the outer ring width, the spacing and half the inner stroke.
     */
    public final RectF mBorderRect = new RectF();
    /**
     * Outer ring path, inset by half the outer stroke width.
     */
    public final RectF mMonthRect = new RectF();
    public final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mOuterProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mBorderColor = Color.BLACK;
    /**
     * Colour of the overflow arc drawn once the inner value reaches 100.
     */
    public int mExtraBorderColor = Color.BLACK;
    public int mOuterProgressColor = Color.GRAY;
    public int mBorderWidth = 0;
    public int mOuterSpaceWidth = 0;
    public int mOuterProgressWidth = 0;
    public int mProgressColor = Color.BLUE;
    /**
     * Inner percentage; values from 100 to 200 draw the overflow arc, and setValuesAnimated folds
     * larger targets into that range.
     */
    public float mProgressValue = 0.0f;
    public float mOuterProgressValue = 0.0f;
    public Interpolator mInterpolator = new DecelerateInterpolator(1.5f);
    /**
     * Duration in milliseconds applied to the AnimatorSet.
     */
    public int animationTime = 2500;
    public ValueAnimator mProgressAnimator;
    public ValueAnimator mOuterProgressAnimator;
    public AnimatorSet mAnimatorSet;
    public float mBaseStartAngle = 0.0f;

    public boolean mReady;
    public boolean mSetupPending;

    /**
     * The chained constructor has already set mReady and run any pending setup, so this block
     * finds mSetupPending false.
     */
    public DonutProgress(Context context) {
        this(context, null);
        mReady = true;
        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DonutProgress, defStyle, 0);

        // attribute indices within R.styleable.DonutProgress
        mBorderWidth = a.getDimensionPixelSize(1,
                0);
        mOuterProgressWidth = a.getDimensionPixelSize(
                3, 0);
        mOuterSpaceWidth = a.getDimensionPixelSize(5,
                0);
        mBorderColor = a.getColor(0, Color.BLACK);
        mExtraBorderColor = a.getColor(2, Color.BLACK);
        mOuterProgressColor = a.getColor(4, Color.GRAY);
        mProgressColor = a.getColor(6, Color.BLUE);
        mBaseStartAngle = a.getFloat(7, 0.0f);

        // Both animators start as 0→0 here; setValuesAnimated gives them real ranges before each
        // start.
        mProgressAnimator = ValueAnimator.ofFloat(0, mProgressValue);
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mProgressValue = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        mOuterProgressAnimator = ValueAnimator.ofFloat(0, mOuterProgressValue);
        mOuterProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mOuterProgressValue = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(animationTime);
        mAnimatorSet.setInterpolator(mInterpolator);
        // Playing together makes both rings share one duration and interpolator.
        mAnimatorSet.playTogether(mProgressAnimator, mOuterProgressAnimator);

        setGravity(Gravity.CENTER);
        a.recycle();
        mReady = true;

        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    public void correctWidth() {
        int correction = (int) Utils.dp2px(getResources(), 8);
        int allowedWidth = getWidth() - getPaddingLeft() - getPaddingRight() - getBorderWidth() * 2
                - getOuterProgressWidth() * 2 - getOuterSpaceWidth() * 2 - correction;

        String txt = getText().toString();

        Rect textBounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTypeface(getTypeface());

        float textSize = getTextSize();
        textPaint.setTextSize(textSize);
        // Only the first line is measured.
        txt = txt.split("\n")[0];
        textPaint.getTextBounds(txt, 0, txt.length(), textBounds);

        while (textBounds.width() > allowedWidth && textSize > 1.f) {
            textSize -= 1.f;
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(txt, 0, txt.length(), textBounds);
        }


        setTextSize(COMPLEX_UNIT_PX, textSize);
        // Keeps the view at least as tall as it is wide.
        setMinHeight(getWidth());
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public int getOuterProgressWidth() {
        return mOuterProgressWidth;
    }

    public int getOuterSpaceWidth() {
        return mOuterSpaceWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.rotate(mBaseStartAngle, mDrawableRect.centerX(), mDrawableRect.centerY());
        float totalProgress = 360;

        float currentProgressPositionStart = 0;

        // The outer arc is skipped when its width is zero and uses butt caps, so its length is
        // exactly the value share of 360.
        if (mOuterProgressWidth > 0) {
            float realOuterProgress = mOuterProgressValue / 100 * totalProgress;
            canvas.drawArc(mMonthRect, currentProgressPositionStart, realOuterProgress, false, mOuterProgressPaint);
        }
        float p = mProgressValue / 100 * totalProgress;

        // At 100 or more the whole ring is drawn in the progress colour, then the overflow arc in
        // mExtraBorderColor at a stroke 2 px narrower, then the indicator over it. Example at 150:
        // overflow from 0.2 sweeping (50.2/100)*360 = 180.72, indicator from -0.5 sweeping 178.2,
        // so the indicator covers most of the overflow arc.
        if (mProgressValue >= 100) {
            mBorderPaint.setColor(mProgressColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawArc(mBorderRect, currentProgressPositionStart, 360, false, mBorderPaint);

            mBorderPaint.setColor(mExtraBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth - 2);
            float rang = ((mProgressValue - 100.f + 0.2f) / 100) * 360;
            canvas.drawArc(mBorderRect, 0.2f, rang, false, mBorderPaint);
            canvas.drawArc(mBorderRect, -0.5f, ((mProgressValue - 100.f - 0.5f) / 100) * 360, false, mIndicatorPaint);
        } else {
            // Colour and width are reset on each draw because the other branch changes both on the
            // shared paint.
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawArc(mBorderRect, currentProgressPositionStart, 360, false, mBorderPaint);
            canvas.drawArc(mBorderRect, currentProgressPositionStart, p, false, mIndicatorPaint);
        }

        canvas.restore();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Unlike the ring rects, the measured square uses the larger side.
        int bounding = width > height ? width : height;

        setMeasuredDimension(bounding, bounding);
        setup();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
        // Takes effect on the next start of the set.
        mAnimatorSet.setDuration(animationTime);
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        setup();
    }


    /**
     * secondProgressColor becomes the background ring colour and mInnerBackgroundColor the
     * overflow colour; the last parameter shadows the field, hence the this. prefix.
     */
    public void setColors(int progressColor, int secondProgressColor, int mInnerBackgroundColor, int mOuterProgressColor) {

        this.mBorderColor = secondProgressColor;
        this.mProgressColor = progressColor;

        this.mBorderColor = secondProgressColor;
        this.mExtraBorderColor = mInnerBackgroundColor;
        this.mOuterProgressColor = mOuterProgressColor;

        mBorderPaint.setColor(mBorderColor);
        mOuterProgressPaint.setColor(mOuterProgressColor);
        mIndicatorPaint.setColor(mProgressColor);

        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        mAnimatorSet.setInterpolator(interpolator);
    }


    public void setOuterProgressWidth(int outerProgressWidth) {
        if (outerProgressWidth == mOuterProgressWidth) {
            return;
        }

        mOuterProgressWidth = outerProgressWidth;

        setup();
    }

    public void setOuterSpaceWidth(int outerSpaceWidth) {
        if (outerSpaceWidth == mOuterSpaceWidth) {
            return;
        }

        mOuterSpaceWidth = outerSpaceWidth;
        setup();
    }

    public void setValuesAnimated(float progress, float outerProgress) {
        // Cancelling first lets the new animation start from whatever value is currently drawn.
        if (mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }

        float progressValue = progress;

        // keep values above 200 within the range 100..200
        if (progress > 200) {
            int multiplier = (int) progress / 100 - 1;
            progressValue = progress - multiplier * 100.0f;
        }

        mProgressAnimator.setFloatValues(mProgressValue, progressValue);
        mOuterProgressAnimator.setFloatValues(mOuterProgressValue, outerProgress);

        mAnimatorSet.start();
    }


    public final void setup() {
        if (!mReady) {
            mSetupPending = true;
            return;
        }

        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);

        mOuterProgressPaint.setStyle(Paint.Style.STROKE);
        mOuterProgressPaint.setAntiAlias(true);
        mOuterProgressPaint.setColor(mOuterProgressColor);
        mOuterProgressPaint.setStrokeWidth(mOuterProgressWidth);
        mOuterProgressPaint.setStrokeCap(Paint.Cap.BUTT);

        mIndicatorPaint.setStyle(Paint.Style.STROKE);
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setColor(mProgressColor);
        mIndicatorPaint.setStrokeWidth(mBorderWidth);
        mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        // calculate rectangle for drawing

        final RectF _rect = mBorderRect;
        int width = getWidth();
        int height = getHeight();

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        int bounding = Math.min(contentWidth, contentHeight);

        float dx = (contentWidth - bounding) / 2.0f;
        dx += getPaddingLeft();

        float dy = (contentHeight - bounding) / 2.0f;
        dy += getPaddingTop();

        // Integer division, as in the other ring: an odd border width loses half a pixel.
        float bw = getBorderWidth() / 2;
        float extra = getOuterSpaceWidth() + bw;
        float doubleOutSize = extra + getOuterProgressWidth();

        // Example: bounding 200, border 10, outer width 6, spacing 4 gives inset 15 and a 170 px
        // rect. The outer rect is inset 3, so the gap between the two strokes is exactly the
        // spacing, 4.
        _rect.set(new RectF((dx + doubleOutSize),
                (dy + doubleOutSize),
                (dx + bounding - doubleOutSize),
                (dy + bounding - doubleOutSize)));

        RectF monthRect = mMonthRect;
        int width1 = getWidth();
        int height1 = getHeight();

        int finalWidth = width1 - getPaddingLeft() - getPaddingRight();
        int finalHeight = height1 - getPaddingTop() - getPaddingBottom();

        int finalBounding = Math.min(finalWidth, finalHeight);

        float finalDx = (finalWidth - finalBounding) / 2.0f;
        finalDx += getPaddingLeft();

        float finalDy = (finalHeight - finalBounding) / 2.0f;
        finalDy += getPaddingTop();

        float doubleOutSide = getOuterProgressWidth() / 2;
        float finalDoubleOutSide = doubleOutSide;
        monthRect.set(new RectF((finalDx + finalDoubleOutSide),
                (finalDy + finalDoubleOutSide),
                (finalDx + finalBounding - finalDoubleOutSide),
                (finalDy + finalBounding - finalDoubleOutSide)));
        // Runs after the rects are set; it reads the current width and ring sizes to resize the
        // text.
        correctWidth();
        mDrawableRect.set(mMonthRect);
        invalidate();
    }
}
