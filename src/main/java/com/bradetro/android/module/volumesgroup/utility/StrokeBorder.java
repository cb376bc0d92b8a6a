/*
 * A custom view that draws a border rectangle around a plot's graph area and a short vertical line
 * to its left. Every public field must be set before the first draw, since onDraw reads them
 * without checks.
 */
package com.bradetro.android.module.volumesgroup.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.androidplot.xy.XYPlot;

public class StrokeBorder extends View {

  public float mWidth;
  public Paint mFixPaint;
  public float mGridPadding;
  public XYPlot mPlotReference;
  public RectF mRect;

  public StrokeBorder(Context context) {
    super(context);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float paddingBottom = mPlotReference.getGraphWidget().getPaddingBottom();
    float paddingTop = mPlotReference.getGraphWidget().getPaddingTop();
    float paddingLeft = mPlotReference.getGraphWidget().getPaddingLeft();
    float paddingRight = mPlotReference.getGraphWidget().getPaddingRight();

    //draw stroke borders
    canvas.drawRect(mRect.left - paddingLeft,
        mRect.top - paddingTop,
        mRect.right + paddingRight,
        mRect.bottom + paddingBottom,
        mPlotReference.getGraphWidget().getRangeGridLinePaint());

    //draw small line the left of big Y axis.
    canvas.drawLine(mRect.left - paddingLeft - mWidth,
        mRect.top - paddingTop,
        mRect.left - mGridPadding - mWidth,
        mRect.bottom + paddingBottom, mFixPaint);
  }
}
