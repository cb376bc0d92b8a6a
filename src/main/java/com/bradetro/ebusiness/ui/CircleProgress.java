package com.bradetro.ebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Score card ring. It is CircularProgress drawn in a single solid colour.
 */
public class CircleProgress extends CircularProgress {

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Paints the progress arc in one colour; the border ring keeps its colour.
     */
    public void setColor(int color) {
        setColors(color, color, mBorderColor);
    }
}
