/*
 * Styles androidplot XY graphs and shows a speech-bubble popup over the sample nearest a tap.
 * applyDefaultConfig sets the look of a plot once. A series added with MyBarFormatter is drawn by
 * MyBarRenderer. A touch listener calls onPlotClicked, which checks the tap against the grid
 * rectangle, picks the closest sample across all series and converts it to pixels. It then calls
 * moveBubbleTo twice: once right away and once after the popup text has been laid out again,
 * because the bubble's width depends on the new text. The caller passes in the popup, its text
 * view and the plot.
 */
package com.bradetro.ebusiness.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidplot.LineRegion;
import com.androidplot.Plot;
import com.androidplot.ui.AnchorPosition;
import com.androidplot.ui.SeriesRenderer;
import com.androidplot.util.ValPixConverter;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.R;

public class GraphBuilder {
    public static String TAG = "GraphBuilder";
    public static View mGridBorder;

    /**
     * Bar formatter whose only change is the renderer it asks for: the plot reads getRendererClass
     * and getRendererInstance to choose a renderer, so any series added with this formatter is
     * drawn by MyBarRenderer.
     */
    public static class MyBarFormatter extends BarFormatter {

        public MyBarFormatter(int fillColor, int borderColor) {
            super(fillColor, borderColor);
        }

        @Override
        public Class<? extends SeriesRenderer> getRendererClass() {
            return MyBarRenderer.class;
        }

        @Override
        public SeriesRenderer getRendererInstance(XYPlot plot) {
            return new MyBarRenderer(plot);
        }
    }

    /**
     * Renderer paired with MyBarFormatter; it narrows the formatter type so bar drawing gets a
     * MyBarFormatter.
     */
    public static class MyBarRenderer extends BarRenderer<MyBarFormatter> {

        /**
         * Create a new BarRenderer for the supplied xyPlot.
         *
         * @param plot plot which this renderer is associated
         */
        public MyBarRenderer(XYPlot plot) {
            super(plot);
        }

        /**
         * The sample index is ignored, so every bar in a series is drawn with that series' single
         * formatter.
         */
        @Override
        public MyBarFormatter getFormatter(int index, XYSeries series) {
            return getFormatter(series);
        }

        public MyBarFormatter getFormatter(XYSeries series) {
            // The cast holds only for series registered with a MyBarFormatter; a series added with
            // another formatter type makes it throw ClassCastException.
            return (MyBarFormatter) super.getFormatter(series);
        }
    }

    /**
     * Tap listener for the bar graphs. Same behaviour as PlotTouchListener: on finger up it
     * shows the popup for the sample nearest the tap.
     */
    public static class TapTouchListener extends PlotTouchListener {

        public TapTouchListener(RelativeLayout mainView, float gridPadding, RelativeLayout popup,
                                XYPlot plot, Resources res, String[] displayedValues) {
            super(mainView, gridPadding, popup, plot, res, displayedValues);
        }
    }

    /**
     * Applies the shared look to a plot: white plot and grid backgrounds, a square filled border,
     * gray 1-pixel grid lines, transparent origin lines, and label paints taken from the app's
     * colors and dimensions. It only sets paints and layout values. Margins are given in dp and
     * converted to pixels with the activity's display metrics.
     */
    public static void applyDefaultConfig(XYPlot graph, Activity act) {
        graph.getGraphWidget().getRangeLabelPaint().setColor(act.getResources().getColor(R.color.textColorPrimary));
        graph.getGraphWidget().getRangeLabelPaint()
                .setTextSize(act.getResources().getDimension(R.dimen.volumes_range_axis_labels_font_size));
        graph.getGraphWidget().getDomainLabelPaint().setColor(act.getResources().getColor(R.color.textColorPrimary));
        graph.getGraphWidget().getDomainLabelPaint()
                .setTextSize(act.getResources().getDimension(R.dimen.volumes_domain_axis_labels_font_size));

        graph.getLegendWidget().getPositionMetrics().setAnchor(AnchorPosition.RIGHT_BOTTOM);

        graph.getRangeLabelWidget().getLabelPaint().setColor(act.getResources().getColor(R.color.white));
        
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL);
        graph.setBackgroundPaint(bgPaint);
        graph.getGraphWidget().setBackgroundPaint(bgPaint);

        Paint borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(act, R.color.graph_border));
        borderPaint.setStyle(Paint.Style.FILL);
        graph.setBorderPaint(borderPaint);
        graph.setBorderStyle(Plot.BorderStyle.SQUARE, null, null);

        graph.getGraphWidget().getDomainOriginLinePaint().setColor(Color.TRANSPARENT);
        graph.getGraphWidget().getRangeOriginLinePaint().setColor(Color.TRANSPARENT);

        Paint gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(act, R.color.gray));
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);
        graph.getGraphWidget().setGridBackgroundPaint(gridPaint);

        // Hiding the widget alone would still leave room for it, so its height is also set to
        // zero; the title below gets the same treatment.
        graph.getRangeLabelWidget().setVisible(false);
        graph.getRangeLabelWidget().setHeight(0);

        graph.getTitleWidget().setVisible(false);
        graph.getTitleWidget().setHeight(0);

        // The origin labels get the very same Paint objects as the ordinary axis labels, so the
        // color and size set above apply to them too, and a later change to one affects both.
        Paint domainOriginLabelPaint = graph.getGraphWidget().getDomainLabelPaint();
        graph.getGraphWidget().setDomainOriginLabelPaint(domainOriginLabelPaint);

        Paint rangeOriginLabelPaint = graph.getGraphWidget().getRangeLabelPaint();
        graph.getGraphWidget().setRangeOriginLabelPaint(rangeOriginLabelPaint);

        DisplayMetrics displayMetrics = act.getResources().getDisplayMetrics();
        graph.getGraphWidget().setMarginTop(FileManager.convertDipToPixels(3, displayMetrics));
        graph.getGraphWidget().setMarginRight(FileManager.convertDipToPixels(3, displayMetrics));

        graph.getDomainLabelWidget().setMarginTop(FileManager.convertDipToPixels(10, displayMetrics));

        graph.setDrawDomainOriginEnabled(false);
        graph.setDrawRangeOriginEnabled(false);
    }



    /**
     * Places the popup next to a point given in pixels from the grid's top-left corner and picks
     * one of four bubble drawables. X starts 12dp left of the point. If the popup would start
     * above the view (negative Y), it is moved below the point by adding its height. If the text
     * doesn't fit between the point and the grid's right edge, the popup shifts left by the text
     * width. Example at 1px per dp: grid left 40, right 300, x 250 and text 80 give 278; 278+80
     * passes 300, so X becomes 278+12-80+4 = 214.
     */
    @SuppressLint("NewApi")
    public static void moveBubbleTo(int x, int y, RelativeLayout mPopup, TextView mPopupText, XYPlot mPlot, Resources res, int padding) {
        boolean upsideDown = false;
        String message = "";
        
        DisplayMetrics metrics = res.getDisplayMetrics();

        message = "Moving bubble to " + x + ", " + y;
        message += "\n   mPopup measures: " + mPopup.getHeight() + ", " + mPopup.getWidth();

        message += "\n   mPopupText measures: " + mPopupText.getHeight() + ", " + mPopupText.getWidth();
        // Measuring the string with the view's paint gives its drawn width even before the view
        // has been laid out with that text.
        float textWidth = mPopupText.getPaint().measureText(mPopupText.getText().toString());
        message += "\n   mPopupText measured text for " + mPopupText.getText() + ": " + textWidth;
        
        int calculatedX = (int) (mPlot.getGraphWidget().getGridRect().left -
                FileManager.convertDipToPixels(12, metrics) + x);
        // Y subtracts the grid top and the padding in dp and adds the widget's top padding. At 1px
        // per dp, grid top 10, padding 11, top padding 0 and y 5 give -16, which turns the bubble
        // upside down below.
        int calculatedY = (int) (-mPlot.getGraphWidget().getGridRect().top -
                FileManager.convertDipToPixels(padding, metrics) +
                mPlot.getGraphWidget().getPaddingTop() + y);
        
        if (calculatedY < 0) {
            upsideDown = true;
            // Continuing the example, a 40px popup turns -16 into 24 and selects the upside-down
            // drawables.
            calculatedY = (int) (calculatedY + mPopup.getHeight() +
                    FileManager.convertDipToPixels(0, metrics));
        }
        
        Drawable image = null;
        if ((calculatedX + textWidth) < mPlot.getGraphWidget().getGridRect().right) {
            if (upsideDown) {
                image = res.getDrawable(R.drawable.talk_bubble_upside_down_right);
            }
            else {
                image = res.getDrawable(R.drawable.talk_bubble_right);
            }
        }
        else {
            calculatedX = (int) (calculatedX + FileManager.convertDipToPixels(12, metrics) -
                    textWidth + FileManager.convertDipToPixels(4, metrics));
            if (upsideDown) {
                image = res.getDrawable(R.drawable.talk_bubble_upside_down_left);
            }
            else {
                image = res.getDrawable(R.drawable.talk_bubble_left);
            }
        }
        
        // The bubble drawable is the text view's background, so the arrow direction changes
        // without touching the popup's layout.
        mPopupText.setBackground(image);
        mPopupText.invalidate();
        
        // The new position is written as the left and top margins of the popup's existing
        // RelativeLayout parameters, and bringToFront raises it above its siblings.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPopup.getLayoutParams();
        params.setMargins(calculatedX, calculatedY, 0, 0);
        message += "\n   Moving bubble to " + calculatedX + ", " + calculatedY;
        mPopup.bringToFront();
    }

    /**
     * Handles a tap given in plot view coordinates. A tap inside the grid rectangle, whose right
     * edge is widened by gridPadding, selects the nearest sample over all series; a tap outside
     * hides the popup. The chosen sample's index picks its label from displayedValues, so that
     * array needs an entry for every index a series can have. The plot is redrawn in both cases.
     */
    public static void onPlotClicked(PointF point, float gridPadding, RelativeLayout mPopup, TextView mPopupText, XYPlot mPlot, Resources res, int padding, String... displayedValues) {
        String message = "User tap on: " + point.x + ", " + point.y;
        Pair<Integer, XYSeries> closestSeries = null;

        if (mPlot.getGraphWidget().getGridRect().left < point.x &&
                mPlot.getGraphWidget().getGridRect().right > point.x - gridPadding &&
                mPlot.getGraphWidget().getGridRect().top < point.y &&
                mPlot.getGraphWidget().getGridRect().bottom > point.y) {
            Number selX = mPlot.getXVal(point);
            Number selY = mPlot.getYVal(point);
            double relativeX = 0;
            double relativeY = 0;
            
            for (XYSeries series : mPlot.getSeriesSet()) {
                for (int i = 0; i < series.size(); i++) {
                    Number thisX = series.getX(i);
			        Number thisY = series.getY(i);
			        
			        if (thisX != null && thisY != null) {
			            double measureX = LineRegion.measure(selX, thisX).doubleValue(); 
						double measureY = LineRegion.measure(selY, thisY).doubleValue();
						
			            // The sample with the smallest X distance wins. On an X tie, a sample
			            // replaces the current choice only if it is closer in Y and its value is
			            // at or above the tapped value. Because the comparisons are strict,
			            // earlier samples win any tie that remains. Samples with a null X or Y are
			            // skipped.
			            if (closestSeries == null || measureX < relativeX
			            		|| (measureX == relativeX && 
			            				measureY < relativeY && 
			            				thisY.doubleValue() >= selY.doubleValue() ) ) {
			            	
			            	closestSeries = new Pair<Integer, XYSeries>(i, series);
			            	relativeX = measureX;
						    relativeY = measureY;

                        }
			        }
			    }
            }
        }
        else {
        	message = "User tap outside the graph " + mPlot.getGraphWidget().getGridRect().left;
            mPopup.setVisibility(View.GONE);

        }

        // closestSeries stays null when the tap is inside the grid but no sample has both values;
        // the popup is then left as it was.
        if (closestSeries != null) {
            final RelativeLayout mPopup2 = mPopup;
            final TextView mPopupText2 = mPopupText;
        	
			// Recomputing the bounds first means the value-to-pixel conversion uses the current
			// data range.
			mPlot.calculateMinMaxVals();
			
			final float finalYValue = ValPixConverter.valToPix(closestSeries.second.getY(closestSeries.first).doubleValue(),
					mPlot.getCalculatedMinY().doubleValue(), 
					mPlot.getCalculatedMaxY().doubleValue(),
					mPlot.getGraphWidget().getGridRect().height(),
					true);
			// X is converted from the sample's index, not from series.getX, against the calculated
			// X range; only the Y conversion passes the flag as true.
			final float finalXValue = ValPixConverter.valToPix(closestSeries.first.doubleValue(),
					mPlot.getCalculatedMinX().doubleValue(), 
					mPlot.getCalculatedMaxX().doubleValue(), 
					mPlot.getGraphWidget().getGridRect().width(),
					false);
        	
        	// The popup is shown and its text set before positioning, so moveBubbleTo measures the
        	// new label.
        	mPopup2.setVisibility(View.VISIBLE);
        	mPopupText2.setText(
        			displayedValues[closestSeries.first]);
        	
            // Manually invoke the layout to be calculated first.
        	// We have to calculate the right distance to make the left side of
        	// the bubble point to the point clicked, even though the bubble can 
        	// have different widths 
        	moveBubbleTo((int) finalXValue, (int) finalYValue, mPopup2, mPopupText2, mPlot, res, padding);
        	
        	// Then, when the bubble is laid out, fix the final position.
        	// Add a listener to take action when the laid-out phase is complete.
        	mPopupText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                	// Do this once: layout the bubble
                	moveBubbleTo((int) finalXValue, (int) finalYValue, mPopup2, mPopupText2, mPlot, res, padding);                	

                	// Remove own listener
                    mPopupText.removeOnLayoutChangeListener(this);
                }
            }); 

		}
        mPlot.redraw();
    }
}
