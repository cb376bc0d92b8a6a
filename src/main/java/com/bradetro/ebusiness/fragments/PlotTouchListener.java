/*
 * Watches touches on a plot and, when a finger lifts, passes the tap point to
 * GraphBuilder.onPlotClicked together with the stored popup, plot, resources and labels. The
 * popup's text view is looked up in the main layout on each release.
 */
package com.bradetro.ebusiness.fragments;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.bradetro.ebusiness.R;

public class PlotTouchListener implements View.OnTouchListener {
    private final RelativeLayout mMainView;
    private final float gridPadding;
    private final RelativeLayout mPopup;
    private final XYPlot mPlot;
    private final Resources res;
    private final String[] displayedValues;

    public PlotTouchListener(final RelativeLayout mainView,
                             final float gridPadding,
                             final RelativeLayout popup,
                             final XYPlot plot,
                             final Resources res,
                             String[] displayedValues) {
        mMainView = mainView;
        this.gridPadding = gridPadding;
        mPopup = popup;
        mPlot = plot;
        this.res = res;
        this.displayedValues = displayedValues;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Get clicked point
            TextView mPopupText = mMainView.findViewById(R.id.textView_popup);

            // 11 is the padding in dp that moveBubbleTo converts and subtracts when it places the
            // bubble above the point.
            GraphBuilder.onPlotClicked(
                    new PointF(event.getX(), event.getY()),
                    gridPadding,
                    mPopup,
                    mPopupText,
                    mPlot,
                    res,
                    11,
                    displayedValues);
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the later
        // ACTION_UP.
        return true;
    }
}
