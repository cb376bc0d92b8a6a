/*
 * Clips the image to an oval the size of the view. onSizeChanged keeps mBounds at the view's size.
 * onDraw then draws a black oval into an offscreen layer. It draws the image into a second layer
 * over it, and restoring merges the two onto the canvas.
 */
package com.bradetro.ebusiness.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose content is masked to the oval inscribed in the view, used for round avatars
 * and profile pictures.
 */
public class BezelImageView extends AppCompatImageView {

    public final RectF mBounds = new RectF();
    public final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mMaskedPaint = new Paint();

    public BezelImageView(Context context) {
        this(context, null);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaskPaint.setColor(Color.BLACK);
        mMaskPaint.setStyle(Paint.Style.FILL);
        // The content layer keeps only the pixels that fall on the mask.
        mMaskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change mBounds is empty, so nothing is drawn, not even the image.
        if (mBounds.width() <= 0 || mBounds.height() <= 0) {
            return;
        }
        int saveCount = canvas.saveLayer(mBounds, null);
        canvas.drawOval(mBounds, mMaskPaint);
        // When this layer is restored it is merged with mMaskedPaint's SRC_IN mode, so image
        // pixels outside the oval are dropped.
        canvas.saveLayer(mBounds, mMaskedPaint);
        super.onDraw(canvas);
        // Restoring to the first save count pops both layers, inner one first.
        canvas.restoreToCount(saveCount);
    }
}
