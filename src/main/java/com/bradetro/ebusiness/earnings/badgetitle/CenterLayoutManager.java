/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the centre of the list
 * instead of the nearest edge, and move more slowly. Each smoothScrollToPosition call starts a new
 * CenterSmoothScroller aimed at the given position.
 */
package com.bradetro.ebusiness.earnings.badgetitle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Utility class to maintain selected item in view
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(@NonNull Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that aligns the item's centre with the box's centre and ignores
            // snapPreference: for a box 0..1000 (centre 500) and an item 100..300 (centre 200) it
            // returns 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
            // The base value is milliseconds per pixel, so multiplying by 4 makes the same
            // distance take four times as long.
            return super.calculateSpeedPerPixel(displayMetrics) * 4; //this is the speed
        }
    }
}
