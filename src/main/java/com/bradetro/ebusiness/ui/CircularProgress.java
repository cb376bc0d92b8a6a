/*
 * Draws a ring: a full border circle, then a sweep-gradient arc whose length follows a 0–100
 * progress value, all rotated by a base start angle. setup() computes the paints, the square ring
 * rectangle and extraAngle, and onMeasure, onSizeChanged and setBorderWidth all call it. onDraw
 * only reads what setup left behind. A setup() call made before the constructor sets mReady only
 * sets mSetupPending, and the constructor then runs the deferred setup. Setters for colour,
 * gradient and progress update state and invalidate.
 */
package com.bradetro.ebusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.bradetro.android.module.volumesgroup.R;

public class CircularProgress extends View {

    /**
     * Copy of mBorderRect made in setup; onDraw uses only its centre as the rotation pivot.
     */
    public final RectF mDrawableRect = new RectF();
    /**
     * Square ring path, inset by half the stroke width so the stroked ring stays inside the padded
     * content area.
     */
    public final RectF mBorderRect = new RectF();
    public final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mBorderColor = Color.BLACK;
    public int mBorderWidth = 0;
    public int mProgressStartColor = Color.BLUE;
    public int mProgressEndColor = Color.BLUE;
    /**
     * Percentage; setProgress caps it at 100 but leaves negative values, which onDraw draws as no
     * arc.
     */
    public float mProgressValue = 0.0f;
    public boolean isGradientEnable = true;
    public float mBaseStartAngle = 0.0f;
    /**
     * Angle covered by half the stroke width at the ring radius, set in setup; onDraw uses it as
     * the arc start and as the minimum sweep.
     */
    public float extraAngle = 0.0f;

    /**
     * mReady is false until a constructor finishes; mSetupPending records a setup() request made
     * before that.
     */
    public boolean mReady;
    public boolean mSetupPending;

    /**
     * This constructor does not chain to the attribute constructor, so it sets mReady itself and
     * keeps the field defaults.
     */
    public CircularProgress(Context context) {
        super(context);
        mReady = true;
        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indices below are raw positions in the styleable array; the fallbacks equal the field
        // defaults.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.BaseBlockProgress, defStyle, 0);

        // attribute indices within R.styleable.BaseBlockProgress
        mBorderWidth = a.getDimensionPixelSize(1,
                0);
        mBorderColor = a.getColor(0, Color.BLACK);
        mProgressStartColor = a.getColor(4, Color.BLUE);
        mProgressEndColor = a.getColor(2, Color.BLUE);
        mBaseStartAngle = a.getFloat(3, 0.0f);

        // Styled attribute arrays must be recycled once read.
        a.recycle();
        mReady = true;

        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Rotating about the ring centre moves angle 0 of every arc by mBaseStartAngle.
        canvas.rotate(mBaseStartAngle, mDrawableRect.centerX(), mDrawableRect.centerY());

        float totalProgress = 360;

        float currentProgressPositionStart = 0;

        canvas.drawArc(mBorderRect, currentProgressPositionStart, totalProgress, false, mBorderPaint);
        // Progress in degrees, e.g. 25 gives 90.
        float p = mProgressValue / 100 * totalProgress;
        if (mProgressValue >= 100.0f) {
            canvas.drawArc(mBorderRect, 0, 360, false, mGradientPaint);
        } else if (mProgressValue > 0.0f) {
            // The arc starts at extraAngle so the rounded start cap ends near angle 0, and the
            // sweep is shortened by the same angle so the end cap ends near p; the floor keeps
            // small values visible. With extraAngle 5: progress 25 gives an arc from 5 sweeping
            // 85, progress 1 gives p 3.6, rang -1.4, raised to 5.
            float ang2 = extraAngle;
            float rang = p - extraAngle;
            if (rang < extraAngle) rang = extraAngle;
            canvas.drawArc(mBorderRect, ang2, rang, false, mGradientPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The view is forced square using the smaller measured side; setup here may exit early
        // while the size is still zero, and onSizeChanged repeats it.
        int bounding = Math.min(width, height);

        setMeasuredDimension(bounding, bounding);
        setup();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        setup();
    }

    public void setColors(int progressStartColor, int progressEndColor, int borderColor) {
        this.mBorderColor = borderColor;
        this.mProgressStartColor = progressStartColor;
        this.mProgressEndColor = progressEndColor;

        mBorderPaint.setColor(mBorderColor);
        // Rebuilds the gradient shader with the new colours and invalidates.
        setGradientEnable(isGradientEnable);
    }

    public final void setGradient(Paint mPaint, int START_COLOR, int END_COLOR) {
        int[] colors = new int[2];
        colors[0] = START_COLOR;
        colors[1] = END_COLOR;
        // The sweep runs one full turn around the view pivot from START_COLOR to END_COLOR; with
        // null positions the two colours are spread evenly, and the canvas rotation in onDraw
        // turns the gradient with the arc.
        Shader shader = new SweepGradient(getPivotX(), getPivotY(), colors, null);
        mPaint.setShader(shader);
    }

    public void setGradientEnable(boolean isEnable) {
        this.isGradientEnable = isEnable;
        if (isGradientEnable) {
            setGradient(mGradientPaint, mProgressStartColor, mProgressEndColor);
        } else {
            // With the gradient off both stops use the end colour, giving a solid arc.
            setGradient(mGradientPaint, mProgressEndColor, mProgressEndColor);
        }
        invalidate();
    }

    public void setProgress(float progress) {
        mProgressValue = progress;
        if (mProgressValue > 100) {
            mProgressValue = 100;
        }
        invalidate();
    }

    public final void setup() {
        if (!mReady) {
            mSetupPending = true;
            return;
        }
        // Nothing can be laid out until the view has a size; only both dimensions being zero
        // skips.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);

        mGradientPaint.setAntiAlias(true);
        mGradientPaint.setStrokeWidth(mBorderWidth);
        mGradientPaint.setStrokeCap(Paint.Cap.ROUND);
        mGradientPaint.setStrokeJoin(Paint.Join.ROUND);
        mGradientPaint.setStyle(Paint.Style.STROKE);

        setGradientEnable(isGradientEnable);

        // calculate rectangle for drawing

        RectF mRect = mBorderRect;
        int width = getWidth();
        int height = getHeight();

        float contentWidth = width - getPaddingLeft() - getPaddingRight();
        float contentHeight = height - getPaddingTop() - getPaddingBottom();

        // radius holds the side of the largest square that fits the content area.
        float radius = Math.min(contentWidth, contentHeight);

        // Centres that square horizontally and vertically inside the padding.
        float dx = (contentWidth - radius) / 2 + getPaddingLeft();
        float dy = (contentHeight - radius) / 2 + getPaddingTop();

        // Integer division, so an odd width loses half a pixel: 5 gives 2.
        float bw = getBorderWidth() / 2;
        float dw = bw;
        mRect.set(new RectF((dx + dw),
                (dy + dw),
                (dx + radius - dw),
                (dy + radius - dw)));

        RectF mRect2 = mDrawableRect;

        mRect2.set(mBorderRect);

        float difference = getBorderWidth() / 2.0f;

        // angle covered by the rounded stroke cap
        extraAngle = (float) Math.toDegrees(Math.atan((double) difference / ((mBorderRect.width() - difference) / 2)));

        invalidate();
    }

}
