package com.bradetro.ebusiness.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import com.bradetro.ebusiness.ui.DonutProgress;

/**
 * The volume donut on the dashboard. It is DonutProgress under the name the dashboard layout uses.
 */
public class DashboardDonutProgress extends DonutProgress {

    public DashboardDonutProgress(Context context) {
        super(context);
    }

    public DashboardDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardDonutProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
